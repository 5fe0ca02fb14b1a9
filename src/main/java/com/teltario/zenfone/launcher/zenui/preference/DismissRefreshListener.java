/*
 * Dismiss callback that calls resetPendingSetup(true) on the owning main-menu settings activity
 * each time the attached dialog closes, however it was closed.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.content.DialogInterface;

final class DismissRefreshListener implements DialogInterface.OnDismissListener
{
    final JalmeLioMainMenuSettingPreference preference;
    
    DismissRefreshListener(final JalmeLioMainMenuSettingPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        JalmeLioMainMenuSettingPreference.resetPendingSetup(this.preference, true);
    }
}
