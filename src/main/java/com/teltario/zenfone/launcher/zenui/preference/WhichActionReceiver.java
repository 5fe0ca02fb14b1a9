/*
 * Broadcast receiver that refreshes the desktop settings screen according to the WHICH extra.
 * Value 0 refreshes and, if this app is not the default launcher, shows the default-launcher
 * dialog with 0; value 1 only refreshes.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

final class WhichActionReceiver extends BroadcastReceiver
{
    final JalmeLioDeskTopSettingPreference preference;
    
    private WhichActionReceiver(final JalmeLioDeskTopSettingPreference preference) {
        this.preference = preference;
    }

    WhichActionReceiver(final JalmeLioDeskTopSettingPreference preference, final byte b) {
        this(preference);
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A missing WHICH extra reads as 3, which matches no case, so such a broadcast is ignored.
        switch (intent.getIntExtra("WHICH", 3)) {
            case 0: {
                this.preference.refresh();
                if (!DensityUtils.isDefaultLauncher(context)) {
                    this.preference.showDefaultLauncherDialog(0);
                    break;
                }
                break;
            }
            case 1: {
                this.preference.refresh();
            }
        }
    }
}
