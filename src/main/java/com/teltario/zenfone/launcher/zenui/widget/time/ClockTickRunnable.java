package com.teltario.zenfone.launcher.zenui.widget.time;

final class ClockTickRunnable implements Runnable {
    final AnalogClock clock;

    ClockTickRunnable(AnalogClock clock) {
        super();
        this.clock = clock;
    }

    @Override
    public final void run() {
        // This redraws and then reposts itself every 1000 ms until the clock is detached.
        this.clock.postInvalidate();
        this.clock.handler.postDelayed(this.clock.tickRunnable, 1000L);
    }
}
