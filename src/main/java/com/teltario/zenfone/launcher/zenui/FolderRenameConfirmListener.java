/*
 * Applies a folder rename when the dialog is confirmed. A non-empty title is stored on the folder
 * and written to the database. The label is then updated on screen if the folder icon is found;
 * otherwise the model reloads. Empty input and every other path end in cancelRename.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.DialogInterface;
import android.text.TextUtils;

final class FolderRenameConfirmListener
  implements DialogInterface.OnClickListener
{
  final FolderRenameDialog renameDialog;
  
  FolderRenameConfirmListener(FolderRenameDialog paramFolderRenameDialog)
  {
    this.renameDialog = paramFolderRenameDialog;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    FolderRenameDialog localFolderRenameDialog = this.renameDialog;
    String str = localFolderRenameDialog.input.getText().toString();
    if (!TextUtils.isEmpty(str))
    {
      // Swaps in the folder held in Launcher.sFolders under the same item id, so the new title
      // lands on the launcher's own instance.
      localFolderRenameDialog.launcher.mFolderInfo = Launcher.sFolders.get(localFolderRenameDialog.launcher.mFolderInfo.itemId);
      localFolderRenameDialog.launcher.mFolderInfo.mTitle = str;
      LauncherModel.updateItemInDatabase(localFolderRenameDialog.launcher, localFolderRenameDialog.launcher.mFolderInfo);
      // While the workspace is loading, a fresh load picks up the new label: all apps are locked
      // and the loader restarts.
      if (localFolderRenameDialog.launcher.mWorkspaceLoading)
      {
        localFolderRenameDialog.launcher.lockAllApps();
        localFolderRenameDialog.launcher.mModel.startLoader(localFolderRenameDialog.launcher, false);
      }
      else
      {
        FolderIcon localFolderIcon = (FolderIcon)Launcher.mWorkspace.getViewForTag(localFolderRenameDialog.launcher.mFolderInfo);
        if (localFolderIcon != null)
        {
          localFolderIcon.setLabelText(str);
          localFolderRenameDialog.launcher.getWorkspace().requestLayout();
        }
        else
        {
          localFolderRenameDialog.launcher.lockAllApps();
          localFolderRenameDialog.launcher.mWorkspaceLoading = true;
          localFolderRenameDialog.launcher.mModel.startLoader(localFolderRenameDialog.launcher, false);
        }
      }
    }
    localFolderRenameDialog.cancelRename();
  }
}
