/*
 * Adds a resize frame for the view from the given CellInfo on the current page, then closes the
 * shared launcher dialog.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class ResizeFrameClickListener implements View.OnClickListener
{
  final Launcher launcher;
  boolean hotseat;
  CellLayout layout;
  long container;
  final View view;

  ResizeFrameClickListener(Launcher launcher, CellInfo info)
  {
    this.launcher = launcher;
    
    // The page, the hotseat check and the container (-200 for the hotseat layout, -100 otherwise)
    // are fixed when the listener is built, not when it is clicked.
    layout = (CellLayout) Launcher.mWorkspace.getChildAt(launcher.getCurrentWorkspaceScreen());
    hotseat = launcher.isHotseatLayout(layout);
    container = (hotseat ? -200 : -100);
    view = info.view;
  }
  
  @Override
  public final void onClick(View view)
  {
    Launcher.mWorkspace.addResizeFrame(layout, this.view, this.container, launcher.getCurrentWorkspaceScreen());
    if(Launcher.dialog != null && Launcher.dialog.isShowing())
      Launcher.dialog.dismiss();
  }
}
