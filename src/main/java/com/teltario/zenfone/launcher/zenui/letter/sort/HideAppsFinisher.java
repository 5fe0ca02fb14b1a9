/*
 * Runs on the UI thread once HideAppsThread is done. It sets result code -1 (RESULT_OK) with an
 * empty intent and closes the activity.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.content.Intent;

final class HideAppsFinisher implements Runnable {

  final HideAppsThread thread;

  HideAppsFinisher(HideAppsThread thread) {
    this.thread = thread;
  }

  public final void run() {
    Intent resultIntent = new Intent();
    thread.activity.setResult(-1, resultIntent);
    thread.activity.finish();
  }
}
