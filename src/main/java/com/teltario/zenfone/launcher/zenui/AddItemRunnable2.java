/*
 * Wraps one shortcut so that adding it to the owning sync thread's folder model can run later as a
 * Runnable.
 */
package com.teltario.zenfone.launcher.zenui;

final class AddItemRunnable2 implements Runnable {
    final FolderSyncThread owner;
    private final ShortcutInfo item;

    AddItemRunnable2(FolderSyncThread folderSyncThread, ShortcutInfo shortcutInfo) {
        this.owner = folderSyncThread;
        this.item = shortcutInfo;
    }

    @Override
    public final void run() {
        this.owner.task.folder.folderInfo.add(this.item);
    }
}
