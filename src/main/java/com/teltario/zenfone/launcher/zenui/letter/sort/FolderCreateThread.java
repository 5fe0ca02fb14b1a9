/*
 * Builds a new folder on a background thread from the apps picked in
 * LetterSortCreateFolderActivity, then finishes that activity on the UI thread. run reads the
 * activity's appList, titleView, adapter and selectedApps. It saves the folder and each picked app
 * to the launcher database, marks each picked app's key in the model's cachedItemMap, and adds the
 * folder to LauncherModel.holder's items and folders lists. When appList is empty, run does
 * nothing and the activity stays open, because the finisher is posted only inside the size check.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.FolderInfo;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherModel;
import com.teltario.zenfone.launcher.zenui.ShortcutInfo;
import com.teltario.zenfone.launcher.zenui.bean.ItemBean;

final class FolderCreateThread extends Thread {

  final LetterSortCreateFolderActivity activity;

  private final LauncherApplication application;

  FolderCreateThread(LetterSortCreateFolderActivity activity, LauncherApplication application) {
    this.activity = activity;
    this.application = application;
  }

  public final void run() {
    int size = activity.appList.size();
    if (size > 0) {
      FolderInfo folderInfo = new FolderInfo();
      folderInfo.itemType = 2;
      folderInfo.mTitle = activity.titleView.getText().toString();
      // The folder is saved before the loop, and the loop passes folderInfo.itemId as each picked
      // app's container id.
      LauncherModel.addItemToDatabase(activity, folderInfo, -101L, -1, -1, -1, false);
      for (int index = 0; index < size; index ++) {
        if (activity.adapter != null) {
          ItemBean appBean = (ItemBean) activity.appList.get(index);
          ShortcutInfo info = null;
          // Only items backed by an AppInfo produce a ShortcutInfo; for the others, info stays
          // null and the key is not taken from a component.
          if (appBean.themeItem instanceof AppInfo)
            info = ((AppInfo) appBean.themeItem).toShortcutInfo();
          String key = "";
          if (info != null)
            key = info.intent.getComponent().flattenToString();
          // Only apps whose component key is in selectedApps go into the folder.
          if (activity.selectedApps.contains(key)) {
            folderInfo.addItem(info);
            // The key is flagged in the model's shared cache as well as saved, so the model sees
            // the app as placed.
            application.getModel().cachedItemMap.put(key, true);
            LauncherModel.addItemToDatabase(activity, info, folderInfo.itemId, -1, -1, -1, false);
          }
        }
      }
      // The drawer's list and the list of drawer folders both take it, as the loader builds them.
      LauncherModel.holder.items.add(folderInfo);
      LauncherModel.holder.folders.add(folderInfo);
      // The finisher is posted only after every database call above has been made, so the result
      // is set after the folder and its apps are written.
      activity.runOnUiThread(new FolderCreateFinisher(this));
    }
  }
}
