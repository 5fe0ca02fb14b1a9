/*
 * Positive-button handler of the delete confirmation shown while a download runs. It stops the
 * row's progress timer, detaches the row view and cancels the download unit.
 */
package com.jalmelio.launcher.manager.download;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener parent;
    private final T_DownloadUnit downloadUnit;

    ConfirmCancelListener(ConfirmDialogClickListener confirmdialogclicklistener,
                          T_DownloadUnit t_downloadunit) {
        parent = confirmdialogclicklistener;
        downloadUnit = t_downloadunit;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (parent.holder.timer != null) {
            parent.holder.timer.cancel();
        }
        // Any exception from removing the view is swallowed, so the download is still cancelled.
        try {
            parent.holder.container.removeView(parent.holder.itemView);
        } catch (Exception e) {
        }
        downloadUnit.cancel();
    }
}
