/*
 * Click handler for the default-launcher dialogs. It dismisses both dialogs, then acts on which: 0
 * clears this package's preferred-activity defaults and refreshes the screen, and 1 asks the
 * activity to set this launcher as the default.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.view.View;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

final class PreferredActivityClickListener implements View.OnClickListener
{
    final JalmeLioDeskTopSettingPreference preference;
    private int which;
    
    public PreferredActivityClickListener(final JalmeLioDeskTopSettingPreference preference, final int which) {
        this.preference = preference;
        this.which = 0;
        this.which = which;
    }

    @Override
    public final void onClick(final View view) {
        this.preference.firstDialog.dismiss();
        this.preference.secondDialog.dismiss();
        // Any other value of which only dismisses the dialogs.
        switch (this.which) {
            case 0: {
                // Any exception while clearing the defaults shows a failure toast instead of
                // propagating; refresh still runs afterwards.
                try {
                    this.preference.getPackageManager().clearPackagePreferredActivities(DensityUtils.getPackageName(this.preference.context));
                }
                catch (Exception ex) {
                    DensityUtils.showToast(this.preference, R.string.jalmelio_clear_default_launcher_fail, 0);
                }
                this.preference.refresh();
                break;
            }
            case 1: {
                this.preference.setAsDefaultLauncher();
                break;
            }
        }
    }
}
