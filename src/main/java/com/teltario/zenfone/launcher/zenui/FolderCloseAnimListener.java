/*
 * Tracks a folder's close animation through openMode: 1 while it runs and 3 if it is cancelled,
 * and only an uncancelled run finishes with onCloseComplete.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderCloseAnimListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderCloseAnimListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Folder.sendAccessibilityAnnouncement(this.folder, 32, this.folder.getContext().getString(R.string.folder_closed));
        this.folder.openMode = 1;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Mode 3 comes from onAnimationCancel, which Android calls before onAnimationEnd, so a
        // cancelled close skips completion.
        if (this.folder.openMode != 3) {
            this.folder.onCloseComplete();
        }
        // The layer and anim count are reset whether or not the close was cancelled.
        this.folder.setLayerType(0, null);
        Folder.resetAnimCount(this.folder, 1);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.folder.openMode = 3;
    }
}
