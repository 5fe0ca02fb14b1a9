/*
 * The last UI-thread step in mode -1. It redraws the folder icon, and first refreshes the
 * apps-customize view when the folder is not on the workspace.
 */
package com.teltario.zenfone.launcher.zenui;

final class InvalidateFolderRunnable implements Runnable {
    final FolderUpdateThread task;

    InvalidateFolderRunnable(FolderUpdateThread t) {
        task = t;
    }

    @Override
    public final void run() {
        if (task.folder.folderInfo.isOnWorkspace()) {
            task.folder.folderIcon.invalidate();
        } else {
            task.folder.launcher.updateAppsCustomizePagedView();
            task.folder.folderIcon.invalidate();
        }
    }
}
