package com.teltario.zenfone.launcher.zenui;

import android.view.View;

/**
 * Confirm-button listener for deleting a folder: it starts an UninstallThread with the folder, the
 * application and a count of entries, then closes the dialog at once without waiting for the
 * thread.
 */
final class UninstallClickListener implements View.OnClickListener {
    private final FolderInfo info;
    private final LauncherApplication application;
    /**
     * Passed to UninstallThread as the number of folder entries to remove, starting from index 0.
     */
    private final int position;
    final AppsCustomizePagedView view;

    UninstallClickListener(AppsCustomizePagedView view, int i, FolderInfo folderInfo, LauncherApplication launcherApplication) {
        this.view = view;
        this.position = i;
        this.info = folderInfo;
        this.application = launcherApplication;
    }

    @Override
    public final void onClick(View clickView) {
        new UninstallThread(this, this.position, this.info, this.application).start();
        view.confirmDialog.dismiss();
    }
}
