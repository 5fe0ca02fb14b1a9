/*
 * Holds the rename dialog's text field and its launcher. cancelRename dismisses dialog id 2,
 * clears mWaitingForResult and drops mFolderInfo. The button, cancel and confirm listeners all
 * finish through it.
 */
package com.teltario.zenfone.launcher.zenui;

import android.widget.EditText;

final class FolderRenameDialog
{
  EditText input;
  final Launcher launcher;
  
  private FolderRenameDialog(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  FolderRenameDialog(Launcher paramLauncher, byte paramByte)
  {
    this(paramLauncher);
  }
  
  final void cancelRename()
  {
    this.launcher.dismissDialog(2);
    this.launcher.mWaitingForResult = false;
    this.launcher.mFolderInfo = null;
  }
}
