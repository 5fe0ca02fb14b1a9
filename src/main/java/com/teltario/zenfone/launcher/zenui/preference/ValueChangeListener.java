/*
 * Parses the new preference value as an integer and passes it to updateDrawerState with true;
 * returning true lets the preference store the new value. Non-numeric input throws
 * NumberFormatException.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.preference.Preference;

final class ValueChangeListener implements Preference.OnPreferenceChangeListener
{
    final JalmeLioMainMenuSettingPreference preference;
    
    ValueChangeListener(final JalmeLioMainMenuSettingPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        final int int1 = Integer.valueOf(o.toString());
        this.preference.updateDrawerState(int1, true);
        return true;
    }
}
