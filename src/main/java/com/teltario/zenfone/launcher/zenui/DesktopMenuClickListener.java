/*
 * Handles taps on the desktop menu list. Positions 0 to 5 open the add dialog, wallpaper, theme,
 * desk editing, settings or preferences. Every tap, matched or not, then runs the menu's close
 * animation with false.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;
import android.widget.AdapterView;

final class DesktopMenuClickListener
  implements AdapterView.OnItemClickListener
{
  final Launcher launcher;
  
  DesktopMenuClickListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    switch (paramInt)
    {
    case 0:
      Launcher.isShowAddDialog = true;
      this.launcher.showAddDialog();
      break;
    case 1:
      this.launcher.startWallpaper();
      break;
    case 2:
      this.launcher.startJalmelioTheme();
      break;
    case 3:
      this.launcher.editDesk();
      break;
    case 4:
      this.launcher.startSettings();
      break;
    case 5:
      this.launcher.startPreference();
      break;
    default:
      break;
    }
    this.launcher.DesktopMenuColoseAnim(false);
  }
}
