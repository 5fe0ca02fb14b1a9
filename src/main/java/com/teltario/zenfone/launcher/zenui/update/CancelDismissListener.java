/*
 * Handles the cancel-download dialog's cancel button: it only dismisses the dialog and finishes
 * the activity, and no stop request is sent.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
    final CancelDownDialogActivity activity;

    CancelDismissListener(CancelDownDialogActivity cancelDownDialogActivity) {
        this.activity = cancelDownDialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
       activity.finish();

    }
}
