package com.teltario.zenfone.launcher.zenui.widget.time;

import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;

/**
 * One clock tick: reads the time again, sets the digit images and comes back on the clock's
 * handler at the next whole second, until the clock is detached.
 */
final class TickRunnable implements Runnable {
    final LightDigitalClock clock;

    TickRunnable(LightDigitalClock clock) {
        super();
        this.clock = clock;
    }

    @Override
    public final void run() {
        if(this.clock.detached) {
            return;
        }

        // The calendar keeps its zone until ClockTimeZoneReceiver replaces it; only the time is
        // read again, so a changed clock shows at the next tick.
        this.clock.calendar.setTimeInMillis(System.currentTimeMillis());
        this.clock.amPm = this.clock.calendar.get(9);
        this.clock.hour = this.clock.calendar.get(10);
        this.clock.adjustHourForAmPm(this.clock.amPm);
        this.clock.minute = this.clock.calendar.get(12);
        this.clock.second = this.clock.calendar.get(13);
        this.clock.year = this.clock.calendar.get(1);
        this.clock.month = this.clock.calendar.get(2) + 1;
        this.clock.day = this.clock.calendar.get(5);
        this.clock.weekday = this.clock.calendar.get(7) - 1;
        if(this.clock.hour / 10 == 0) {
            this.clock.hourTensView.setVisibility(View.GONE);
        }
        else {
            this.clock.hourTensView.setVisibility(View.VISIBLE);
        }

        // While the colour screen previews a digit colour, the desktop clock keeps its own.
        if(ThemeUtils.digitClockUpdateAllowed) {
            this.clock.updateColors();
        }
        this.clock.hourTensView.setImageResource(this.clock.colorDigitIds[this.clock.hour / 10]);
        this.clock.hourOnesView.setImageResource(this.clock.colorDigitIds[this.clock.hour % 10]);
        this.clock.minuteTensView.setImageResource(this.clock.colorDigitIds[this.clock.minute / 10]);
        this.clock.minuteOnesView.setImageResource(this.clock.colorDigitIds[this.clock.minute % 10]);
        this.clock.yearThousandsView.setImageResource(this.clock.digitIds[this.clock.year / 1000]);
        this.clock.yearHundredsView.setImageResource(this.clock.digitIds[this.clock.year % 1000 / 100]);
        this.clock.yearTensView.setImageResource(this.clock.digitIds[this.clock.year % 100 / 10]);
        this.clock.yearOnesView.setImageResource(this.clock.digitIds[this.clock.year % 10]);
        this.clock.monthTensView.setImageResource(this.clock.digitIds[this.clock.month / 10]);
        this.clock.monthOnesView.setImageResource(this.clock.digitIds[this.clock.month % 10]);
        this.clock.dayTensView.setImageResource(this.clock.digitIds[this.clock.day / 10]);
        this.clock.dayOnesView.setImageResource(this.clock.digitIds[this.clock.day % 10]);
        this.clock.weekdayView.setImageResource(this.clock.weekdayIds[this.clock.weekday]);
        // Runs again at the start of the next second, so the minute turns over on time.
        this.clock.handler.postDelayed(this, 1000L - System.currentTimeMillis() % 1000L);
    }
}
