/*
 * Applies the sort order picked from the sort menu after closing the main menu. Positions 1, 2 and
 * 3 select install date, install date after and theme effect; any other position sorts by title.
 * The sort id and key are saved, and the apps view switches mode.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

final class SortMenuClickListener
  implements AdapterView.OnItemClickListener
{
  final Launcher launcher;
  
  SortMenuClickListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i = 0;
    this.launcher.MainmenuClose();
    // If applications have not loaded yet, nothing changes and a short toast says so.
    if (Launcher.isLoadedApplication)
    {
      // Choosing a sort clears the manually flag, which ReorderEndListener sets again when a
      // reorder animation ends.
      LauncherPrefs.setManually(this.launcher, false);
      String str;
      AppsDataSet sortType;
      switch (paramInt)
      {
      case 1:
        i = 1;
        str = "time";
        sortType = AppsDataSet.InstallDate;
        break;
      case 2:
        i = 2;
        str = "timeafter";
        sortType = AppsDataSet.InstallDateForAfter;
        break;
      case 3:
        i = 3;
        str = "themeeffect";
        sortType = AppsDataSet.ThemeEffect;
        break;
      default:
        str = "name";
        sortType = AppsDataSet.Title;
        break;
      }
      com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.setSortId(this.launcher, i);
      ItemKeys.saveSortKey(this.launcher, str);
      this.launcher.mAppsCustomizeContent.setMode(sortType);
    }
    else
    {
      Toast.makeText(this.launcher, this.launcher.getResources().getString(R.string.jalmelio_apps_unloaded_info), 0).show();
    }
  }
}
