/*
 * Negative-button handler of the delete confirmation shown while a download runs. It only
 * dismisses the dialog, so the download keeps going.
 */
package com.jalmelio.launcher.manager.download;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final ConfirmDialogClickListener parent;

    DismissDialogListener(ConfirmDialogClickListener confirmdialogclicklistener) {
        parent = confirmdialogclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
