/*
 * When run, removes one shortcut from the sync thread's folder model, first setting its container
 * to -1 so it no longer refers to the folder.
 */
package com.teltario.zenfone.launcher.zenui;

final class RemoveItemRunnable2 implements Runnable {
    final FolderSyncThread owner;
    private final ShortcutInfo item;

    RemoveItemRunnable2(FolderSyncThread folderSyncThread, ShortcutInfo shortcutInfo) {
        this.owner = folderSyncThread;
        this.item = shortcutInfo;
    }

    @Override
    public final void run() {
        this.item.container = -1;
        this.owner.task.folder.folderInfo.remove(this.item);
    }
}
