/*
 * A PageCallback that finishes the folder's pending drag exit each time the page changes.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderRefreshCallback implements PageCallback {
    final Folder folder;

    FolderRefreshCallback(Folder f) {
        folder = f;
    }

    @Override
    public final void onPageChanged() {
        folder.completeDragExit();
    }
}
