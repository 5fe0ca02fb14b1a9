/*
 * Positive-button handler of the delete-folder dialog: removes the folder from the launcher, posts
 * the folder update, deletes the folder's database row, takes its view off the current workspace
 * page and closes the dialog.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

final class DeleteFolderConfirmClickListener implements View.OnClickListener
{
  final DeleteItemClickListener parent;
  private final FolderInfo folder;
  private final View view;
  private final int count;
  private final ConfirmDialog2 dialog;
  
  DeleteFolderConfirmClickListener(DeleteItemClickListener which, int count, FolderInfo folder, View view, ConfirmDialog2 dialog)
  {
    this.parent = which;
    this.count = count;
    this.folder = folder;
    this.view = view;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    for(int i = 0; i < this.count; i++)
    {
      ItemKeys.getKey((ShortcutInfo)folder.mContents.get(i));
    }
    parent.launcher.removeFolder(folder);
    LauncherModel.postFolderUpdate(parent.launcher, folder);
    LauncherModel.removeItemFromDatabase(parent.launcher, folder);
    // Only the page shown now is searched for the view; if that page is null, the view stays in
    // place but the database row is already gone.
    CellLayout layout = (CellLayout)Launcher.mWorkspace.getChildAt(parent.launcher.getCurrentWorkspaceScreen());
    if(layout != null)
      layout.removeView(this.view);
    dialog.dismiss();
  }
}
