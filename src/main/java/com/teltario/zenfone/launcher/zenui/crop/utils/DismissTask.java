package com.teltario.zenfone.launcher.zenui.crop.utils;

/*
 * Tells a ProgressTask to dismiss itself
 */
final class DismissTask implements Runnable {

  /**
   * The actual ProgressTask to dismiss
   */
  final ProgressTask owner;

  /**
   * Creates the DismissTask
   *
   * @param progressTask
   *       - task to focus on dismissing
   */
  DismissTask(ProgressTask progressTask) {
    owner = progressTask;
  }

  /**
   * Unregisters the task from its activity and, if the dialog has a window,
   * dismisses it
   */
  @Override
  public final void run() {
    // Unregistering first stops later start and stop events from showing or hiding this dialog.
    owner.activity.removeListener(owner);
    // dismiss is called only when the dialog has a window.
    if (owner.progressDialog.getWindow() != null) {
      owner.progressDialog.dismiss();
    }
  }
}
