/*
 * Drives a folder's open animation. At the start it cancels any close animation and announces the
 * grid size; at the end it marks the folder open and focuses its first cell.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.UnknownFormatConversionException;

final class FolderOpenAnimListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderOpenAnimListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.folder.closeAnimator != null) {
            // Cancelling here stops a close that is still running when the folder reopens.
            this.folder.closeAnimator.cancel();
        }
        // If String.format rejects the localized pattern, the announcement is skipped instead of
        // the animation start failing.
        try {
            // The localized string is filled with the column count and then the row count, for
            // example 4 and 3.
            Folder.sendAccessibilityAnnouncement(this.folder, 32, String.format(this.folder.getContext().getString(R.string.folder_opened), new Object[]{Integer.valueOf(this.folder.cellLayout.getCountX()), Integer.valueOf(this.folder.cellLayout.getCountY())}));
        } catch (UnknownFormatConversionException e) {
        }
        this.folder.openMode = 1;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Mode 2 is reached only when the open animation runs to its end.
        this.folder.openMode = 2;
        Folder.clearEnabled(this.folder, false);
        this.folder.focusFirstCell();
        this.folder.setLayerType(0, null);
    }
}
