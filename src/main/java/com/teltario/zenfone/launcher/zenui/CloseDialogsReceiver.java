/*
 * Calls the launcher's closeSystemDialogs for every broadcast it receives. It never reads the
 * intent, so the filter used at registration decides when this runs.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseDialogsReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;
  
  private CloseDialogsReceiver(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  CloseDialogsReceiver(Launcher paramLauncher, byte paramByte)
  {
    this(paramLauncher);
  }
  
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.launcher.closeSystemDialogs();
  }
}
