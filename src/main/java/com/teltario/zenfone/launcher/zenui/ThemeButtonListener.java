/*
 * Opens themes from a button. It first sets the CmLockerType preference to true. It then launches
 * the theme package if it is installed, and otherwise opens OpenTheme with from=2, which
 * ThemeOpenClickListener2 turns into openTheme(theme, 4).
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

final class ThemeButtonListener
  implements View.OnClickListener
{
  final Launcher launcher;
  
  ThemeButtonListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void onClick(View paramView)
  {
    LauncherPrefs.setCmLockerType(this.launcher, Boolean.valueOf(true));
    if (DensityUtils.isPackageInstalled(this.launcher, DensityUtils.themePackage))
    {
      Intent launchIntent = this.launcher.getPackageManager().getLaunchIntentForPackage(DensityUtils.themePackage);
      this.launcher.startActivity(launchIntent);
      return;
    }
    Intent localIntent = new Intent(this.launcher, OpenTheme.class);
    Bundle localBundle = new Bundle();
    localBundle.putInt("from", 2);
    localIntent.putExtras(localBundle);
    this.launcher.startActivity(localIntent);
    LauncherPrefs.setCmLockerType(this.launcher, Boolean.valueOf(true));
  }
}
