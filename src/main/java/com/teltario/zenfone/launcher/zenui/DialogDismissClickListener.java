/*
 * Cancel-button handler for a delete dialog; a click only dismisses the dialog and leaves the drop
 * target untouched.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

final class DialogDismissClickListener implements View.OnClickListener {
    final DeleteDropTarget target;
    private final ConfirmDialog2 dialog;

    DialogDismissClickListener(final DeleteDropTarget target, final ConfirmDialog2 dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
