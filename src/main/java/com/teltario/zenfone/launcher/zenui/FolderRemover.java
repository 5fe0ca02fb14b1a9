/*
 * Deletes the folder's dragged item only if it is still in the model's cached item map. The cache
 * entry and the database row are removed, and then FolderRemoveCallback runs on the UI thread.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderRemover implements Runnable
{
  final Folder folder;
  private final LauncherApplication application;
  
  FolderRemover(Folder folder, LauncherApplication application)
  {
    this.folder = folder;
    this.application = application;
  }
  
  public final void run()
  { 
    if(folder.draggedItem == null)
      return; 
    else 
    {
      String key = ItemKeys.getKey(folder.draggedItem);
      // With no cache entry there is nothing to remove, so the UI cleanup is skipped as well.
      if(application.getModel().cachedItemMap.get(key) == null) 
        return;
      else
      {
        application.getModel().cachedItemMap.remove(key);
        if(folder.draggedItem != null)
          LauncherModel.removeItemFromDatabase(folder.launcher, folder.draggedItem);
        folder.launcher.runOnUiThread(new FolderRemoveCallback(this));
      }
    }
  }
}
