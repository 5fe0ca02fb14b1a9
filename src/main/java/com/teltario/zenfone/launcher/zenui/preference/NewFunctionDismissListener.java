package com.teltario.zenfone.launcher.zenui.preference;

import android.content.DialogInterface;

import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

/**
 * Once the drawer style's new-feature dialog has been seen and closed, the drawer style item is set
 * up again, which drops its "new" mark.
 */
final class NewFunctionDismissListener implements DialogInterface.OnDismissListener
{
    final JalmeLioMainMenuSettingPreference preference;

    NewFunctionDismissListener(final JalmeLioMainMenuSettingPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        DensityUtils.setupNewFunctionPreference(this.preference, android.support.v7.appcompat.R.layout.categories_style_select,
                android.support.v7.appcompat.R.layout.categories_style_listview, "newfunctionwithdrawerstyle",
                this.preference.drawerStylePreference);
    }
}
