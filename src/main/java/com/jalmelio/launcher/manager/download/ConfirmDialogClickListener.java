/*
 * Handles a click on a download row's delete control by showing a confirmation dialog. The title,
 * message and buttons are the same in every state; only the positive-button listener differs,
 * chosen from the download unit's current state. Each listener gets this object, so it reaches the
 * row's timer, container and item view through holder. The negative button only dismisses the
 * dialog.
 */
package com.jalmelio.launcher.manager.download;

import android.app.AlertDialog;
import android.view.View;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.model.download.DownloadState;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class ConfirmDialogClickListener implements android.view.View.OnClickListener {
    /**
     * Row whose context builds the dialog and whose timer and views the confirm listeners tear
     * down.
     */
    final DownloadingItemView holder;
    private final T_DownloadUnit downloadUnit;

    ConfirmDialogClickListener(DownloadingItemView downloadingitemview,
                               T_DownloadUnit t_downloadunit) {
        holder = downloadingitemview;
        downloadUnit = t_downloadunit;
    }

    public final void onClick(View paramView) {
        if (downloadUnit.getState() == DownloadState.Downloading) {
            new AlertDialog.Builder(holder.context)
                    .setTitle(R.string.os_dm_tip)
                    .setMessage(holder.context.getResources().getString(R.string.os_dm_delete_confirmTip2))
                    .setPositiveButton(R.string.os_ok, new ConfirmCancelListener(this, downloadUnit)).
                    setNegativeButton(R.string.os_cancel, new DismissDialogListener(this)).show();
        } else if (downloadUnit.getState() == DownloadState.Pause) {
            new AlertDialog.Builder(holder.context)
                    .setTitle(R.string.os_dm_tip)
                    .setMessage(holder.context.getResources().getString(R.string.os_dm_delete_confirmTip2))
                    .setPositiveButton(R.string.os_ok, new PauseConfirmListener(this, downloadUnit)).
                    setNegativeButton(R.string.os_cancel, new DismissPauseDialogListener(this)).show();
        } else {
            // Any state other than Downloading or Pause lands here.
            new AlertDialog.Builder(holder.context)
                    .setTitle(R.string.os_dm_tip)
                    .setMessage(holder.context.getResources().getString(R.string.os_dm_delete_confirmTip2))
                    .setPositiveButton(R.string.os_ok, new ActiveConfirmListener(this, downloadUnit)).
                    setNegativeButton(R.string.os_cancel, new DismissActiveDialogListener(this)).show();
        }

    }
}
