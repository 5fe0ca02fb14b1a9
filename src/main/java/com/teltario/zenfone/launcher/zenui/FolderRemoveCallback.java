package com.teltario.zenfone.launcher.zenui;

final class FolderRemoveCallback implements Runnable
{
  final FolderRemover removeTask;
  
  FolderRemoveCallback(FolderRemover removeTask)
  {
    this.removeTask = removeTask;
  }
  
  /**
   * Clears the drag and folder state before the apps view is refreshed.
   */
  public final void run()
  {
    Folder.setDraggedItem(removeTask.folder, null);
    Folder.setFolderInfo(removeTask.folder, null);
    removeTask.folder.launcher.updateAppsCustomizePagedView();
  }
}
