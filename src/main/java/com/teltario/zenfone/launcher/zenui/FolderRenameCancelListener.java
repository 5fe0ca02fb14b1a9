/*
 * Sends a cancel of the folder rename dialog, such as a back press, to cancelRename, which closes
 * the dialog and clears the pending folder.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.DialogInterface;

final class FolderRenameCancelListener
  implements DialogInterface.OnCancelListener
{
  final FolderRenameDialog renameDialog;
  
  FolderRenameCancelListener(FolderRenameDialog paramFolderRenameDialog)
  {
    this.renameDialog = paramFolderRenameDialog;
  }
  
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.renameDialog.cancelRename();
  }
}
