/*
 * Closes the delete-confirmation dialog opened by ScreensAdapter.deleteScreen and leaves the
 * screen list and the workspace unchanged.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.app.AlertDialog;
import android.view.View;

final class CancelDeleteListener implements View.OnClickListener {
    final ScreensAdapter adapter;

    CancelDeleteListener(ScreensAdapter screensAdapter, AlertDialog dialog) {
        this.adapter = screensAdapter;
        this.dialog = dialog;
    }

    private final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }
}
