/*
 * Confirm-button handler for a delete dialog: a click asks the drop target to delete the given
 * folder, then dismisses the dialog.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

final class DeleteConfirmClickListener implements View.OnClickListener {
    final DeleteDropTarget target;
    private final FolderInfo itemInfo;
    private final ConfirmDialog2 dialog;

    DeleteConfirmClickListener(final DeleteDropTarget target, final FolderInfo itemInfo, final ConfirmDialog2 dialog) {
        this.target = target;
        this.itemInfo = itemInfo;
        this.dialog = dialog;
    }

    public final void onClick(final View view) {
        this.target.deleteFolder(this.itemInfo);
        // Dismissing after the delete keeps the dialog up until deleteFolder returns.
        this.dialog.dismiss();
    }
}
