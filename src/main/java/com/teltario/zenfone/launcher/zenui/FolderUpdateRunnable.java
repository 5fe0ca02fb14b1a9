/*
 * When run, refreshes the launcher's apps-customize paged view through the folder's launcher.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderUpdateRunnable implements Runnable {
    final Folder folder;

    FolderUpdateRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        this.folder.launcher.updateAppsCustomizePagedView();
    }
}
