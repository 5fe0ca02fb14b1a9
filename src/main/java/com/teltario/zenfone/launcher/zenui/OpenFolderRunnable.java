/*
 * Posted by FolderSyncThread when exactly one item remains in a workspace folder. On the UI thread
 * it replaces the folder with the first selected item.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;

final class OpenFolderRunnable implements Runnable {
    final FolderSyncThread sync;
    private final ArrayList items;

    OpenFolderRunnable(FolderSyncThread t, ArrayList l) {
        sync = t;
        items = l;
    }

    @Override
    public final void run() {
        int size = items.size();
        // With no selections, the folder's first other child is used instead. If that list is also
        // empty, nothing is replaced.
        if (size > 0) {
            ShortcutInfo info = (ShortcutInfo) items.get(0);
            Folder.replaceFolderWithItem(sync.task.folder, info);
        } else {
            size = sync.task.folder.otherChildren.size();
            if (size > 0) {
                ShortcutInfo info = (ShortcutInfo) sync.task.folder.otherChildren.get(0);
                Folder.replaceFolderWithItem(sync.task.folder, info);
            }
        }
    }
}
