/*
 * Starts renaming for a shortcut or a folder; any other item type does nothing. An exception from
 * the rename call is printed and swallowed, so the shared dialog is still dismissed afterwards.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class ShortcutRenameClickListener implements View.OnClickListener
{
  final Launcher launcher;
  private final ItemInfo info;
  
  ShortcutRenameClickListener(Launcher launcher, ItemInfo info)
  {
    this.launcher = launcher;
    this.info = info;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      if(this.info instanceof ShortcutInfo)
      {
        launcher.renameShirtcut((ShortcutInfo)info);
      }
      else
      if(this.info instanceof FolderInfo)
      {
        launcher.renameFolder((FolderInfo)info);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if(Launcher.dialog != null && Launcher.dialog.isShowing())
      Launcher.dialog.dismiss();
  }
}
