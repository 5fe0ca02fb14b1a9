/*
 * Replaces a folder that holds exactly one item with that item. For a folder without a valid id
 * and with no installed items, the item is moved to the folder's container, screen and cell in the
 * model. The folder is then dropped from the model's folder lists and the database, the item's
 * cache entry is removed and the apps view is refreshed. For a saved folder, the icon and its drop
 * target leave the cell layout and the item takes the folder's place and row. A new shortcut view
 * then fills the same cell with the folder's span.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderDismantler
  implements Runnable
{
  final Folder folder;
  
  FolderDismantler(Folder folder)
  {
    this.folder = folder;
  }
  
  public final void run()
  {
    ItemInfo item = null;
    if (folder.getItemCount() == 1) 
      item = ((ItemInfo)folder.folderInfo.mContents.get(0));
    // Any item count other than one leaves item null, so the run ends here without changes.
    if (folder.folderInfo == null || item == null)
      return;
    if (!folder.folderInfo.hasValidId())
    {
      if (!folder.hasInstalledItems())
      {
        LauncherApplication newInstance = (LauncherApplication) folder.launcher.getApplicationContext();
        LauncherModel.addOrMoveItem(folder.launcher, item, folder.folderInfo.container, folder.folderInfo.screen, folder.folderInfo.cellX, folder.folderInfo.cellY);
        LauncherModel.holder.folders.remove(folder.folderInfo);
        folder.launcher.getAppsCustomizeView();
        AppsCustomizePagedView.folderInfoById.remove(Long.valueOf(folder.folderInfo.itemId));
        LauncherModel.removeItemFromDatabase(folder.launcher, folder.folderInfo);
        newInstance.getModel().cachedItemMap.remove(ItemKeys.getKey((ShortcutInfo) item));
        ((AppsCustomizePagedView) folder.launcher.getAppsCustomizeView()).updateAppsInUiThread(true, true);
      }
      return;
    }

    CellLayout cellLayout = folder.launcher.getCellLayout(folder.folderInfo.container, folder.folderInfo.screen);
    if (cellLayout == null)
      return;
    cellLayout.removeView(folder.folderIcon);
    if ((folder.folderIcon instanceof DragTargetView))
      folder.dragController.removeDropTarget((DragTargetView)folder.folderIcon);
    folder.launcher.removeFolder(folder.folderInfo);
    if (item != null)
    {
      LauncherModel.addOrMoveItem(folder.launcher, item, folder.folderInfo.container, folder.folderInfo.screen, folder.folderInfo.cellX, folder.folderInfo.cellY);
    }
    LauncherModel.removeItemFromDatabase(folder.launcher, folder.folderInfo);
    if (item != null)
    {
      View shortcutView = folder.launcher.createShortcut(com.google.android.gms.R.string.common_google_play_services_enable_title, cellLayout, (ShortcutInfo) item);
      folder.launcher.getWorkspace().addInScreen(shortcutView, folder.folderInfo.container, folder.folderInfo.screen, folder.folderInfo.cellX, folder.folderInfo.cellY, folder.folderInfo.spanX, folder.folderInfo.spanY);
    } 
  }
}
