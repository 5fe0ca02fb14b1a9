/*
 * Click handler that dismisses the shared folder dialog and then starts a FolderSyncThread, so the
 * picker's selections are applied off the UI thread.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderDeleteClickListener implements View.OnClickListener {
    final Folder folder;
    private final LauncherApplication app;

    FolderDeleteClickListener(Folder f, LauncherApplication a) {
        folder = f;
        app = a;
    }

    @Override
    public final void onClick(View view) {
        Folder.dialog.dismiss();

        FolderSyncThread thread = new FolderSyncThread(this, app);
        thread.start();
    }
}
