/*
 * Cancels the folder rename through FolderRenameDialog.cancelRename, whichever dialog button this
 * listener is attached to.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.DialogInterface;

final class FolderRenameButtonListener
  implements DialogInterface.OnClickListener
{
  final FolderRenameDialog renameDialog;
  
  FolderRenameButtonListener(FolderRenameDialog paramFolderRenameDialog)
  {
    this.renameDialog = paramFolderRenameDialog;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.renameDialog.cancelRename();
  }
}
