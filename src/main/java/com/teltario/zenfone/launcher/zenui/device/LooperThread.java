/*
 * Prepares a Looper on a new thread and then runs its message loop, which blocks until that Looper
 * is quit.
 */
package com.teltario.zenfone.launcher.zenui.device;

import android.os.Looper;

final class LooperThread extends Thread {

  final CrashHandler owner;

  LooperThread(CrashHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    Looper.prepare();
    Looper.loop();
  }
}
