/*
 * Back or cancel handler that finishes the desktop folder-creation activity and sets no result of
 * its own.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class DesktopFolderFinishClickListener implements View.OnClickListener {
    final DesktopCreateFolderActivity activity;

    DesktopFolderFinishClickListener(final DesktopCreateFolderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        this.activity.finish();
    }
}
