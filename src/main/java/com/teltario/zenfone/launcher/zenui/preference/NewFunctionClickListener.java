/*
 * Preference click handler that opens the drawer-style new-feature dialog through
 * DensityUtils.showNewFeatureDialog. It passes the dialog layout, the key
 * newfunctionwithdrawerstyle and the activity's newFunctionListener.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.preference.Preference;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

final class NewFunctionClickListener implements Preference.OnPreferenceClickListener
{
    final JalmeLioMainMenuSettingPreference preference;
    
    NewFunctionClickListener(final JalmeLioMainMenuSettingPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        DensityUtils.showNewFeatureDialog(this.preference, R.layout.new_function_drawer_style_dialog, "newfunctionwithdrawerstyle", this.preference.newFunctionListener);
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }
}
