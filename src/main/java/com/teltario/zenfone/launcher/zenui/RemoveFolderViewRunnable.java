/*
 * The UI-thread step for FolderUpdateThread mode 0. It finds the CellLayout for the folder's
 * container and screen and removes the folder icon from it.
 */
package com.teltario.zenfone.launcher.zenui;

final class RemoveFolderViewRunnable implements Runnable {
    final FolderUpdateThread task;

    RemoveFolderViewRunnable(FolderUpdateThread t) {
        task = t;
    }

    @Override
    public final void run() {
        CellLayout cell = task.folder.launcher.getCellLayout(task.folder.folderInfo.container,
                                                             task.folder.folderInfo.screen);
        cell.removeView(task.folder.folderIcon);
    }
}
