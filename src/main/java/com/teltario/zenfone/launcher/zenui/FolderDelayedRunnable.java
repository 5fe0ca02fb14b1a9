/*
 * When posted to run later, starts the folder's child entry animation, passing 10 and true.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderDelayedRunnable implements Runnable {
    final Folder folder;

    FolderDelayedRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        Folder.animateChildrenIn(this.folder, 10, true);
    }
}
