/*
 * Saves a hide flag for each app in LetterSortHideActivity.allApps on a background thread, then
 * posts HideAppsFinisher to close the activity. Items not backed by an AppInfo pass a null
 * ShortcutInfo to ItemKeys.keyOf. An entry is skipped when its key is null or when the activity's
 * adapter is null. Unlike the folder thread, this thread posts the finisher even when allApps is
 * empty.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.ItemKeys;
import com.teltario.zenfone.launcher.zenui.ShortcutInfo;
import com.teltario.zenfone.launcher.zenui.bean.ItemBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

final class HideAppsThread extends Thread {

  final LetterSortHideActivity activity;

  HideAppsThread(LetterSortHideActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    int size = activity.allApps.size();
    for (int index = 0; index < size; index ++) {
      ItemBean holder = (ItemBean) activity.allApps.get(index);
      ShortcutInfo info = null;
      if (holder.themeItem instanceof AppInfo)
        info = ((AppInfo) holder.themeItem).toShortcutInfo();
      String key = ItemKeys.keyOf(info);
      // Each app that has a key gets a flag written: true if it is in selectedApps, false
      // otherwise, so deselected apps are unhidden.
      if (activity.adapter != null && key != null) {
        if (activity.selectedApps.contains(key)) {
          LauncherPrefs.setHideAppFlag(activity, key, true);
        } else {
          LauncherPrefs.setHideAppFlag(activity, key, false);
        }
      }
    }
    // The finisher is posted after the loop, so every flag write has been issued before the
    // activity closes.
    activity.runOnUiThread(new HideAppsFinisher(this));
  }
}
