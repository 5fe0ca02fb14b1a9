/*
 * The UI-thread step for FolderUpdateThread mode -1. It removes one item from the folder's info.
 */
package com.teltario.zenfone.launcher.zenui;

final class RemoveItemRunnable implements Runnable {
    final FolderUpdateThread task;
    private final ShortcutInfo item;

    RemoveItemRunnable(FolderUpdateThread t, ShortcutInfo i) {
        task = t;
        item = i;
    }

    @Override
    public final void run() {
        task.folder.folderInfo.remove(item);
    }
}
