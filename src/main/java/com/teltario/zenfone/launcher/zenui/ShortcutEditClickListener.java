/*
 * Starts editing the given item's icon, then dismisses the shared launcher dialog if it is still
 * showing.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class ShortcutEditClickListener implements View.OnClickListener
{
  final Launcher launcher;
  private final ItemInfo info;
  
  ShortcutEditClickListener(Launcher launcher, ItemInfo info)
  {
    this.launcher = launcher;
    this.info = info;
  }
  
  @Override
  public final void onClick(View view)
  {
    launcher.editShortcutIcon(this.info);
    if(Launcher.dialog != null && Launcher.dialog.isShowing())
      Launcher.dialog.dismiss();
  }
}
