/*
 * Refreshes the weekday and time text of an AiJalmeLioDigitalClockWeather when it receives message
 * 1, and ignores every other message code. The views change only when the time text formatted by
 * timeFormat differs from the stored lastDateText, so repeated messages within one minute change
 * nothing.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import com.teltario.zenfone.launcher.zenui.R;

final class ClockUpdateHandler extends Handler {
    final AiJalmeLioDigitalClockWeather weather;

    ClockUpdateHandler(AiJalmeLioDigitalClockWeather weather) {
        super();
        this.weather = weather;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1: {
                this.weather.currentDate = new Date();
                // Date.getDay returns 0 for Sunday through 6 for Saturday. With lastDay at its
                // starting 8, this check passes.
                if(this.weather.currentDate.getDay() != this.weather.lastDay) {
                    String formattedTime = this.weather.timeFormat.format(this.weather.currentDate);
                    // If the stored text is "09:41" and the new one is also "09:41", nothing below
                    // runs.
                    if(!this.weather.lastDateText.equals(formattedTime)) {
                        this.weather.dateText = this.weather.timeFormat.format(this.weather.currentDate);
                        int day = this.weather.currentDate.getDay();
                        // Days 1 to 6 map to week_1 to week_6 and day 0 maps to week_7, so the
                        // string resources run from Monday to Sunday.
                        if(day == 1) {
                            this.weather.weekdayText = this.weather.getResources().getString(R.string.aiJalmeLio_week_1);
                        }
                        else if(day == 2) {
                            this.weather.weekdayText = this.weather.getResources().getString(R.string.aiJalmeLio_week_2);
                        }
                        else if(day == 3) {
                            this.weather.weekdayText = this.weather.getResources().getString(R.string.aiJalmeLio_week_3);
                        }
                        else if(day == 4) {
                            this.weather.weekdayText = this.weather.getResources().getString(R.string.aiJalmeLio_week_4);
                        }
                        else if(day == 5) {
                            this.weather.weekdayText = this.weather.getResources().getString(R.string.aiJalmeLio_week_5);
                        }
                        else if(day == 6) {
                            this.weather.weekdayText = this.weather.getResources().getString(R.string.aiJalmeLio_week_6);
                        }
                        else if(day == 0) {
                            this.weather.weekdayText = this.weather.getResources().getString(R.string.aiJalmeLio_week_7);
                        }

                        this.weather.timeText = this.weather.dateFormat.format(this.weather.currentDate);
                        this.weather.lastDateText = formattedTime;
                        // weekdayView and timeView must already be set, or these calls throw
                        // NullPointerException after lastDateText has been updated.
                        this.weather.weekdayView.setText(this.weather.weekdayText);
                        this.weather.timeView.setText(this.weather.timeText);
                    }
                }

                break;
            }

            default: {
                break;
            }
        }

    }
}
