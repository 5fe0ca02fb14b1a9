package com.teltario.zenfone.launcher.zenui.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the settings host on "com.jalmelio.action.settings.finish", sent when a database import
 * has replaced the launcher's data.
 */
final class FinishReceiver extends BroadcastReceiver
{
    final JalmeLioSettingsActivity activity;

    private FinishReceiver(final JalmeLioSettingsActivity activity) {
        this.activity = activity;
    }

    FinishReceiver(final JalmeLioSettingsActivity activity, final byte b) {
        this(activity);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        this.activity.finish();
    }
}
