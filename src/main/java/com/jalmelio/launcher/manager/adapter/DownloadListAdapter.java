/*
 * Handles a tap on a local download's operate button, choosing a dialog by the unit's state.
 * Pause, Err and Downloading each show the same delete title, message and button texts, but each
 * state attaches its own confirm and dismiss listeners, both given this object and, for confirm,
 * the unit. Any other state shows nothing.
 */
package com.jalmelio.launcher.manager.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class DownloadListAdapter implements View.OnClickListener {
    /**
     * Supplies the context that builds the dialog and its strings.
     */
    final LocalThemeAdapter adapter;

    private final T_DownloadUnit unit;

    DownloadListAdapter(LocalThemeAdapter localThemeAdapter, T_DownloadUnit unit) {
        super();
        this.adapter = localThemeAdapter;
        this.unit = unit;
    }

    @Override
    public final void onClick(View arg0) {
        // unit.getState() is an enum switch, so a null state throws NullPointerException.
        switch (unit.getState()) {
            case Pause:
                new AlertDialog.Builder(adapter.context)
                .setTitle(R.string.delete_title)
                .setMessage(adapter.context.getResources().getString(
                        R.string.delete_message))
                .setPositiveButton(R.string.delete,
                        new ConfirmDeleteListener(DownloadListAdapter.this, unit))
                .setNegativeButton(R.string.dialog_cancel,
                        new DismissDialogListener(DownloadListAdapter.this))
                        .show();

                break;
            case Err:
                new AlertDialog.Builder(adapter.context)
                        .setTitle(R.string.delete_title)
                        .setMessage(adapter.context.getResources().getString(
                                R.string.delete_message))
                        .setPositiveButton(R.string.delete,
                                new ConfirmCancelListener(DownloadListAdapter.this, unit))
                        .setNegativeButton(R.string.dialog_cancel,
                                new DismissAlertListener(DownloadListAdapter.this))
                        .show();
                break;
            case Downloading:
                new AlertDialog.Builder(adapter.context)
                        .setTitle(R.string.delete_title)
                        .setMessage(adapter.context.getResources().getString(
                                R.string.delete_message))
                        .setPositiveButton(R.string.delete,
                                new ConfirmDeleteAllListener(DownloadListAdapter.this, unit))
                        .setNegativeButton(R.string.dialog_cancel,
                                new DismissPromptListener(DownloadListAdapter.this))
                        .show();
                break;
            // Any other state ignores the tap.
            default:
                break;
        }

    }

}
