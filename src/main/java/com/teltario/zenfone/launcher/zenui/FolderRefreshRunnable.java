/*
 * Posted to the UI thread by FolderSaveThread once the folder is stored; it returns RESULT_OK (-1)
 * with isRefresh set to true and finishes the activity.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;

final class FolderRefreshRunnable implements Runnable {
    final FolderSaveThread thread;

    FolderRefreshRunnable(final FolderSaveThread saveThread) {
        this.thread = saveThread;
    }

    public final void run() {
        final Intent data = new Intent();
        data.putExtra("isRefresh", true);
        this.thread.owner.activity.setResult(-1, data);
        this.thread.owner.activity.finish();
    }
}
