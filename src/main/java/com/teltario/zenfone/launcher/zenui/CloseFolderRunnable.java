/*
 * Posted by FolderUpdateThread in mode 1. On the UI thread it closes the open folder and replaces
 * the folder with a single item.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;

final class CloseFolderRunnable implements Runnable {
    final FolderUpdateThread task;
    private final ArrayList items;

    CloseFolderRunnable(FolderUpdateThread t, ArrayList l) {
        task = t;
        items = l;
    }

    @Override
    public final void run() {
        task.folder.launcher.closeFolder();
        int size = items.size();
        // The first resolved item is used when there is one. Otherwise the folder's first other
        // child is used, and nothing is replaced when both lists are empty.
        if (size > 0) {
            ShortcutInfo info = (ShortcutInfo) items.get(0);
            Folder.replaceFolderWithItem(task.folder, info);
        } else {
            size = task.folder.otherChildren.size();
            if (size > 0) {
                ShortcutInfo info = (ShortcutInfo) task.folder.otherChildren.get(0);
                Folder.replaceFolderWithItem(task.folder, info);
            }
        }
    }
}
