/*
 * Runs one statistics report off the UI thread: when started, it passes the launcher's application
 * context and a fixed action record to LauncherUtils.sendStatistics.
 */
package com.teltario.zenfone.launcher.zenui;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

final class ActionReportThread
  extends Thread
{
  final Launcher launcher;
  
  ActionReportThread(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void run()
  {
    LauncherUtils.sendStatistics(this.launcher.getApplicationContext(), "actionname=ms_and_103\r\n");
  }
}
