/*
 * Handles the two buttons of the style dialog held by a JalmeLioMainMenuSettingPreference. The OK
 * id dismisses the dialog, turns the checked radio button into an index, saves it and refreshes
 * the ranks summary, while the cancel id only dismisses. The handler reads and writes the
 * activity's fields directly, so those fields must be set before the dialog is shown.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.view.View;
import com.teltario.zenfone.launcher.zenui.R;

final class ChoiceDialogClickListener implements View.OnClickListener
{
    final JalmeLioMainMenuSettingPreference preference;
    
    ChoiceDialogClickListener(final JalmeLioMainMenuSettingPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.jalmelio_hide_app_ok: {
                this.preference.styleDialog.dismiss();
                // The four radio buttons map in order to indexes 0 to 3. If none of them matches,
                // for example when nothing is checked and the id is -1, selectedCount keeps its
                // previous value.
                final int checkedRadioButtonId = this.preference.styleRadioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == this.preference.styleRadioButton1.getId()) {
                    this.preference.selectedCount = 0;
                }
                if (checkedRadioButtonId == this.preference.styleRadioButton2.getId()) {
                    this.preference.selectedCount = 1;
                }
                if (checkedRadioButtonId == this.preference.styleRadioButton3.getId()) {
                    this.preference.selectedCount = 2;
                }
                if (checkedRadioButtonId == this.preference.styleRadioButton4.getId()) {
                    this.preference.selectedCount = 3;
                }
                // Saves the index through the activity's static helper before the summary is
                // rebuilt.
                JalmeLioMainMenuSettingPreference.saveRanksChoice(this.preference, this.preference.selectedCount);
                // The summary is updated only when the ranks screen exists. The row count comes
                // from getDrawerRowsLandscape, which adds one in large system icon mode.
                if (this.preference.ranksPreferenceScreen != null) {
                    final int drawerRowsLandscape = LauncherPrefs.getDrawerRowsLandscape(this.preference);
                    final int drawerColumnsLandscape = LauncherPrefs.getDrawerColumnsLandscape(this.preference);
                    this.preference.ranksPreferenceScreen.setSummary(this.preference.buildRanksSummary(false, drawerRowsLandscape, drawerColumnsLandscape));
                    return;
                }
                return;
            }
            case R.id.jalmelio_hide_app_cancel: {
                this.preference.styleDialog.dismiss();
                return;
            }
            // Clicks from any other view id are ignored.
            default: {}
        }
    }
}
