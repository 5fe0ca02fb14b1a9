/*
 * Negative-button handler of the delete confirmation for a paused download. It only dismisses the
 * dialog, leaving the row and the download as they are.
 */
package com.jalmelio.launcher.manager.download;

import android.content.DialogInterface;

final class DismissPauseDialogListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener parent;

    DismissPauseDialogListener(ConfirmDialogClickListener confirmdialogclicklistener) {
        parent = confirmdialogclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
