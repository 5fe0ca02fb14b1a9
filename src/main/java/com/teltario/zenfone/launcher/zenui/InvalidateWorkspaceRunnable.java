/*
 * Redraws a synced folder's icon; when the folder is not on the desktop, it first refreshes the
 * launcher's apps-customize view.
 */
package com.teltario.zenfone.launcher.zenui;

final class InvalidateWorkspaceRunnable implements Runnable {
    final FolderSyncThread owner;

    InvalidateWorkspaceRunnable(FolderSyncThread folderSyncThread) {
        this.owner = folderSyncThread;
    }

    @Override
    public final void run() {
        if (this.owner.task.folder.folderInfo.isOnDesktop()) {
            this.owner.task.folder.folderIcon.invalidate();
        } else {
            this.owner.task.folder.launcher.updateAppsCustomizePagedView();
            this.owner.task.folder.folderIcon.invalidate();
        }
    }
}
