package com.teltario.zenfone.launcher.zenui.widget.time;

import android.os.Handler;
import android.os.Message;

import com.teltario.zenfone.launcher.zenui.R;

import java.util.Date;

/**
 * Handles message 1 by refreshing the weekday and date texts of the clock and weather widget, as
 * ClockUpdateHandler does for the digital one. Other codes are ignored.
 */
final class WidgetHandler extends Handler {
    final aJalmeLioClockWeatherWidgetView widget;

    WidgetHandler(aJalmeLioClockWeatherWidgetView widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what != 1) {
            return;
        }

        this.widget.currentDate = new Date();
        if(this.widget.currentDate.getDay() != this.widget.lastDay) {
            String formattedTime = this.widget.timeFormat.format(this.widget.currentDate);
            // Repeated messages within a minute leave the views alone.
            if(!this.widget.lastDateText.equals(formattedTime)) {
                this.widget.dateText = formattedTime;
                // Sunday is 0 and takes the seventh weekday string.
                int day = this.widget.currentDate.getDay();
                int[] weekdays = { R.string.aiJalmeLio_week_7, R.string.aiJalmeLio_week_1, R.string.aiJalmeLio_week_2,
                        R.string.aiJalmeLio_week_3, R.string.aiJalmeLio_week_4, R.string.aiJalmeLio_week_5,
                        R.string.aiJalmeLio_week_6 };
                this.widget.weekdayText = this.widget.getResources().getString(weekdays[day]);
                this.widget.timeText = this.widget.dateFormat.format(this.widget.currentDate);
                this.widget.lastDateText = formattedTime;
                this.widget.weekdayView.setText(this.widget.weekdayText);
                this.widget.timeView.setText(this.widget.timeText);
            }
        }
    }
}
