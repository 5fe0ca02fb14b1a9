package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import java.util.TimeZone;

/**
 * Redraws the analog clock when the time is set or the zone changes. A zone change gives the
 * clock a Time in the new zone.
 */
final class TimeChangeReceiver extends BroadcastReceiver {
    final AnalogClock clock;

    TimeChangeReceiver(AnalogClock clock) {
        super();
        this.clock = clock;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if("android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction())) {
            String zone = intent.getStringExtra("time-zone");
            this.clock.timezone = TimeZone.getTimeZone(zone).getID();
            this.clock.time = new Time(this.clock.timezone);
        }

        this.clock.updateTime();
        this.clock.invalidate();
    }
}
