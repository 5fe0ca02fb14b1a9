/*
 * Runs on the UI thread once FolderCreateThread is done. It returns result code -1
 * (Activity.RESULT_OK) with an isRefresh extra set to true, and then closes the activity.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.content.Intent;

final class FolderCreateFinisher implements Runnable {

  final FolderCreateThread thread;

  FolderCreateFinisher(FolderCreateThread thread) {
    this.thread = thread;
  }

  public final void run() {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("isRefresh", true);
    thread.activity.setResult(-1, resultIntent);
    thread.activity.finish();
  }
}
