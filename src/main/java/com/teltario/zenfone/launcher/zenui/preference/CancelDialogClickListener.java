/*
 * Click handler that cancels the AlertDialog it was built with; the preference activity is kept in
 * a field, but the click touches only the dialog.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.app.AlertDialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener
{
    final JalmeLioDeskTopSettingPreference preference;
    private final AlertDialog dialog;
    
    CancelDialogClickListener(final JalmeLioDeskTopSettingPreference preference, final AlertDialog dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.cancel();
    }
}
