/*
 * Preference click handler that opens the main-menu activity's style dialog only while its
 * pendingSetup flag is set; otherwise it does nothing, and it returns false either way.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.preference.Preference;

final class OptionalRefreshClickListener implements Preference.OnPreferenceClickListener
{
    final JalmeLioMainMenuSettingPreference preference;
    
    OptionalRefreshClickListener(final JalmeLioMainMenuSettingPreference preference) {
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        if (this.preference.pendingSetup) {
            JalmeLioMainMenuSettingPreference.showStyleDialog(this.preference);
        }
        return false;
    }
}
