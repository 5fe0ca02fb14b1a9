/*
 * Forwards every content change notification to the launcher's onAppWidgetReset. Its Handler is
 * created on the constructing thread, so callbacks arrive on that thread's looper.
 */
package com.teltario.zenfone.launcher.zenui;

import android.database.ContentObserver;
import android.os.Handler;

final class AppWidgetObserver
  extends ContentObserver
{
  final Launcher launcher;
  
  public AppWidgetObserver(Launcher paramLauncher)
  {
    super(new Handler());
    this.launcher = paramLauncher;
  }
  
  public final void onChange(boolean paramBoolean)
  {
    this.launcher.onAppWidgetReset();
  }
}
