/*
 * Positive-button handler of the delete confirmation for a download that is neither downloading
 * nor paused. It stops the row's progress timer if one exists, removes the row from its container,
 * then cancels the download unit.
 */
package com.jalmelio.launcher.manager.download;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class ActiveConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmDialogClickListener parent;
    private final T_DownloadUnit downloadUnit;

    ActiveConfirmListener(ConfirmDialogClickListener confirmdialogclicklistener,
                          T_DownloadUnit t_downloadunit) {
        parent = confirmdialogclicklistener;
        downloadUnit = t_downloadunit;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (parent.holder.timer != null) {
            parent.holder.timer.cancel();
        }
        parent.holder.container.removeView(parent.holder.itemView);
        downloadUnit.cancel();
    }
}
