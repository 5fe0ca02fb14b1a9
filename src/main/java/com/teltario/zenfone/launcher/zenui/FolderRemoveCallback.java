/*
 * UI-thread step of FolderRemover: clears the folder's dragged item and view, then refreshes the
 * apps view.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderRemoveCallback implements Runnable
{
  final FolderRemover removeTask;
  
  FolderRemoveCallback(FolderRemover removeTask)
  {
    this.removeTask = removeTask;
  }
  
  public final void run()
  {
    Folder.clearDraggedItem(removeTask.folder, null);
    Folder.clearDraggedView(removeTask.folder, null);
    removeTask.folder.launcher.updateAppsCustomizePagedView();
  }
}
