/*
 * Handles taps on the main-menu grid. The tapped item comes from the launcher's bodyAdapter, and
 * its icon resource id selects the action: app management, wallpaper, folder creation, hiding
 * apps, the sort menu or themes. Every item with data also ends with a custom activity transition.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.menu.MenuItem2;

final class BodyMenuItemClickListener
  implements AdapterView.OnItemClickListener
{
  final Launcher launcher;
  
  BodyMenuItemClickListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    MenuItem2 localMenuItem = (MenuItem2)this.launcher.bodyAdapter.getItem(paramInt);
    // A position with no item is ignored completely, including the transition at the end.
    if (localMenuItem != null)
    {
      this.launcher.hideUninstall();
      int i = localMenuItem.iconRes;
      // The sort item leaves the main menu open and only shows the sort menu; every other item
      // closes the main menu first.
      if (i != R.drawable.main_menu_icon_sort) {
        this.launcher.MainmenuClose();
      }
      switch (i)
      {
      case R.drawable.main_menu_icon_app_manage:
        this.launcher.appManage();
        break;
      case R.drawable.main_menu_icon_wallpaper:
        this.launcher.settingBG();
        break;
      case R.drawable.main_menu_icon_create_folder:
        this.launcher.createFolder();
        break;
      case R.drawable.main_menu_icon_hide_apps:
        this.launcher.hideApp();
        break;
      case R.drawable.main_menu_icon_sort:
        this.launcher.isSortMenuShow(true);
        break;
      case R.drawable.main_menu_icon_theme:
        // If the theme package is installed, its own launch intent starts. Otherwise OpenTheme
        // opens with from=3, which ThemeOpenClickListener2 turns into openTheme(theme, 5).
        if (DensityUtils.isPackageInstalled(this.launcher, DensityUtils.themePackage))
        {
          Intent localIntent = this.launcher.getPackageManager().getLaunchIntentForPackage(DensityUtils.themePackage);
          this.launcher.startActivity(localIntent);
          break;
        }
        Intent themeIntent = new Intent(this.launcher, OpenTheme.class);
        Bundle localBundle = new Bundle();
        localBundle.putInt("from", 3);
        themeIntent.putExtras(localBundle);
        this.launcher.startActivity(themeIntent);
        break;
      default:
        break;
      }
      this.launcher.overridePendingTransition(com.google.android.gms.R.color.common_google_signin_btn_text_light_default, com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled);
    }
  }
}
