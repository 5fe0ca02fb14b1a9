/*
 * Negative button of the cancel-download dialog: it only dismisses the dialog, leaving the
 * download and the detail screen as they were.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener parent;
    
    DialogDismissListener(final DeleteClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
