/*
 * Dialog button for the local detail screen that only dismisses the dialog; the detail field is
 * kept but never read here.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

final class LocalDialogDismissListener implements DialogInterface.OnClickListener
{
    final LocalDetail detail;
    
    LocalDialogDismissListener(final LocalDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
