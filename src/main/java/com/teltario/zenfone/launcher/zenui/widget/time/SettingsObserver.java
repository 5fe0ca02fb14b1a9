package com.teltario.zenfone.launcher.zenui.widget.time;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system settings so the clock takes a new 12/24-hour choice; the next tick shows
 * the hours in it.
 */
final class SettingsObserver extends ContentObserver {
    final LightDigitalClock clock;

    SettingsObserver(LightDigitalClock clock) {
        super(new Handler());
        this.clock = clock;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.clock.updateTimeFormat();
    }
}
