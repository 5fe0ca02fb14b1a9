/*
 * On each broadcast it receives, replaces the clock's Calendar with a fresh one in the current
 * default zone and invalidates the view so it redraws.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

final class ClockTimeZoneReceiver extends BroadcastReceiver {
    final LightDigitalClock clock;

    ClockTimeZoneReceiver(LightDigitalClock clock) {
        super();
        this.clock = clock;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.clock.calendar = Calendar.getInstance();
        this.clock.invalidate();
    }
}
