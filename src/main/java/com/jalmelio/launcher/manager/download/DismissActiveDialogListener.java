/*
 * Negative-button handler of the delete confirmation for a download that is neither downloading
 * nor paused. It only dismisses the dialog, leaving the row and the download as they were.
 */
package com.jalmelio.launcher.manager.download;

import android.content.DialogInterface;

final class DismissActiveDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener parent;

    DismissActiveDialogListener(ConfirmDialogClickListener confirmdialogclicklistener) {
        parent = confirmdialogclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
