/*
 * Dismisses the shared launcher dialog first, then starts the colour change for this widget's
 * type, so the dialog is already closed when that step begins.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class WidgetColorClickListener implements View.OnClickListener
{
  final Launcher launcher;
  private final LauncherWidgetInfo info;
  
  WidgetColorClickListener(Launcher launcher, LauncherWidgetInfo info)
  {
    this.launcher = launcher;
    this.info = info;
  }
  
  @Override
  public final void onClick(View view)
  {
    if(Launcher.dialog != null && Launcher.dialog.isShowing())
      Launcher.dialog.dismiss();
    launcher.startWidgetColorChange(info.widgetType);
  }
}
