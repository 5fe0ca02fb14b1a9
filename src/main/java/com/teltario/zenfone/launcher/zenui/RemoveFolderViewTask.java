/*
 * The UI-thread step for FolderSyncThread's empty-folder case. It removes the folder icon from the
 * CellLayout at the folder's container and screen.
 */
package com.teltario.zenfone.launcher.zenui;

final class RemoveFolderViewTask implements Runnable {
    final FolderSyncThread sync;

    RemoveFolderViewTask(FolderSyncThread t) {
        sync = t;
    }

    @Override
    public final void run() {
        CellLayout cell = sync.task.folder.launcher.getCellLayout(sync.task.folder.folderInfo.container,
                                                                  sync.task.folder.folderInfo.screen);
        cell.removeView(sync.task.folder.folderIcon);
    }
}
