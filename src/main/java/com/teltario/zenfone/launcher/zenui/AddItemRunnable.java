/*
 * Posted by FolderUpdateThread in mode -1 to run on the UI thread. It sets the item's container to
 * -1 and then adds it to the folder's info.
 */
package com.teltario.zenfone.launcher.zenui;

final class AddItemRunnable implements Runnable {
    final FolderUpdateThread task;
    private final ShortcutInfo item;

    AddItemRunnable(FolderUpdateThread t, ShortcutInfo i) {
        task = t;
        item = i;
    }

    @Override
    public final void run() {
        item.container = -1L;
        task.folder.folderInfo.add(item);
    }
}
