/*
 * Carries out a deletion the user has confirmed in the dialog from ScreensAdapter.deleteScreen. It
 * removes the page at the index deleteScreen stored in positon, then closes the dialog.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.app.AlertDialog;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.Launcher;

final class ConfirmDeleteListener implements View.OnClickListener {

    final ScreensAdapter adapter;

    ConfirmDeleteListener(ScreensAdapter screensAdapter, AlertDialog warnDialog) {
        this.adapter = screensAdapter;
        this.dialog = warnDialog;
    }

    private final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        Launcher.mWorkspace.removeScreen(adapter.positon);
        adapter.removeScreen(adapter.positon);
        // When the list was full, dropping below nine entries brings back the spare add slot, as
        // deleteScreen does.
        if (adapter.isFull) {
            if (adapter.mScreens.size() < 9) {
                adapter.addSpaceItem();
                adapter.isFull = false;
            }
        }
        dialog.cancel();
    }
}
