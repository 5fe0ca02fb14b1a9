/*
 * Static accessors over several named SharedPreferences files; each call opens its file by name,
 * so a reader and a writer of a key meet only if they use the same file name and key. Most calls
 * open files with mode 0 (MODE_PRIVATE), while three setters use the mode from
 * LauncherApplication.getConMode(). Getters return the stored value or a fixed default when the
 * key is absent; setters write through an editor and commit, which saves synchronously on the
 * calling thread and whose result is ignored.
 */
package com.teltario.zenfone.launcher.zenui.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.main.common.DeviceInfo;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;

public final class LauncherPrefs {
  public static int getAllAppsScreen(Context context) {
    // Returns 2 when the key has never been stored.
    return context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0).getInt("allappsscreen", 2);
  }

  public static int getApplyThemeTimes(Context context, String themeName) {
    // The theme name is itself the key, so each theme keeps its own count, 0 until one is stored.
    int times = context.getSharedPreferences("jalmelio.launcher.apply.theme.times.preferences", 0).getInt(themeName, 0);

    return times;
  }

  public static int getGestureSettings(Context context) {
    return context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0).getInt("gesture_settings", 2);
  }

  public static boolean getHideAppFlag(Context context, String packageName) {
    // Keys are package names; a package never stored counts as not hidden.
    return context.getSharedPreferences("jalmelio.launcher.hideapp.preferences", 0).getBoolean(packageName, false);
  }

  public static String getJustInstallValue(Context context, String name) {
    // Returns an empty string when nothing was stored under this name.
    return context.getSharedPreferences("jalmelio.launcher.just.install.preferences", 0).getString(name, "");
  }

  public static float getTextFontSize(Context context) {
    // 13.0 is the size until setTextFontSize stores another.
    return context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0).getFloat("text_font_size", 13.0F);
  }

  public static void disableShowDialog(Context context, boolean enableShow) {
    // Writes false under is_show_dialog, so isShowDialog afterwards returns false.
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.apply.theme.times.preferences", 0).edit();
    editor.putBoolean("is_show_dialog", false);
    editor.commit();
  }

  public static boolean getFolderAddFlag(Context context, long folderId, String packageName) {
    // Each folder has its own file, named by appending its id: folderId 7 opens
    // jalmelio.launcher.folderadd.preferences7. Keys inside are package names.
    return context.getSharedPreferences("jalmelio.launcher.folderadd.preferences" + folderId, 0).getBoolean(packageName, false);
  }

  public static Long getFirstIntoLauncher(Context context) {
    // Boxed Long, 0 until a value is stored.
    return context.getSharedPreferences("jalmelio.launcher.hiderecommand.preferences", 0).getLong("firstintolauncher", 0L);
  }


  /**
   * Picks a default by key name, then reads the int under that name from the main menu file.
   * Position keys default to -1, color keys to ThemeIcons.getThemeIconSize(context) (or -1 on
   * older SDKs for some), and unknown keys to 0; so an unset selected_position yields -1 and an
   * unset foo yields 0.
   */
  public static int getSelectionState(Context context, String name) {
    int defaultColor = 0;
    int resolvedDefault = -1;

    SharedPreferences preferences = context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0);

    if ("selected_position".equals(name)) {
      defaultColor = -1;
    }

    if ("selected_color".equals(name)) {
      defaultColor = ThemeIcons.getThemeIconSize(context);
    }

    if ("switch_selected_position".equals(name)) {
      defaultColor = -1;
    }

    if ("switch_selected_color".equals(name)) {
      // On sdkVersion below 8 the color default falls back to -1.
      defaultColor = DeviceInfo.sdkVersion >= 8 ? ThemeIcons.getThemeIconSize(context) : -1;
    }

    if ("digit_selected_position".equals(name)) {
      defaultColor = -1;
    }

    if ("digit_selected_color".equals(name)) {
      defaultColor = DeviceInfo.sdkVersion >= 8 ? ThemeIcons.getThemeIconSize(context) : -1;
    }

    if ("search_selected_position".equals(name)) {
      defaultColor = -1;
    }

    // This key bypasses defaultColor: resolvedDefault starts at -1 and takes the theme value only
    // when sdkVersion is at least 8, while every other key takes defaultColor in the else branch.
    if ("search_selected_color".equals(name)) {
      if (DeviceInfo.sdkVersion >= 8) {
        resolvedDefault = ThemeIcons.getThemeIconSize(context);
      }
    } else {
      resolvedDefault = defaultColor;
    }
    return preferences.getInt(name, resolvedDefault);
  }

  public static boolean isShowDialog(Context context) {
    return context.getSharedPreferences("jalmelio.launcher.apply.theme.times.preferences", 0).getBoolean("is_show_dialog", false);
  }

  public static boolean isFirstNotifi(Context context) {
    // Defaults to true until a false value is stored.
    return context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0).getBoolean("firstnotifi", true);
  }

  public static boolean isGuideShown(Context context) {
    // Kept in the separate "guide" file under the key boolean.
    return context.getSharedPreferences("guide", 0).getBoolean("boolean", false);
  }

  public static boolean isManually(Context context) {
    return context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0).getBoolean("manually", false);
  }

  public static boolean isWhichFirstState(Context context) {
    return context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0).getBoolean("which_first_state", false);
  }

  public static String getFirstYymmdd(Context context) {
    return context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0).getString("firstyymmdd", "");
  }

  public static void setTextFontSize(Context context, float size) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0).edit();
    editor.putFloat("text_font_size", size);
    editor.commit();
  }

  public static void setCmLockerType(Context context, Boolean type) {
    SharedPreferences.Editor editor = context.getSharedPreferences("cmlocker", 0).edit();
    // The Boolean is unboxed here, so passing null throws NullPointerException.
    editor.putBoolean("type", type);
    editor.commit();
  }

  public static void setGestureSettings(Context context, int gestureSettings) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0).edit();
    editor.putInt("gesture_settings", gestureSettings);
    editor.commit();
  }

  public static void setGuideShown(Context context, boolean isGuideShown) {
    SharedPreferences.Editor editor = context.getSharedPreferences("guide", 0).edit();
    // Always stores true, which isGuideShown then reads back.
    editor.putBoolean("boolean", true);
    editor.commit();
  }

  public static void setHideAppFlag(Context context, String packageName, boolean value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.hideapp.preferences", 0).edit();
    editor.putBoolean(packageName, value);
    editor.commit();
  }

  public static void setJustInstallValue(Context context, String packageName, String value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.just.install.preferences", 0).edit();
    editor.putString(packageName, value);
    editor.commit();
  }

  public static void setManually(Context context, boolean value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0).edit();
    editor.putBoolean("manually", value);
    editor.commit();
  }

  public static void setMenuInt(Context context, String int_key, int i) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0).edit();
    // Writes any int key into the main menu file, the same file getSelectionState reads.
    editor.putInt(int_key, i);
    editor.commit();
  }

  public static void setPreferencesChanged(Context context, boolean isChanged) {
    // This file name is used nowhere else in the class, and the value stored is always true.
    SharedPreferences.Editor editor = context.getSharedPreferences("com.teltario.zenfone.launcher.zenui_preferences", 0).edit();
    editor.putBoolean("preferences_changed", true);
    editor.commit();
  }

  public static void setMenuRefresh(Context context, boolean isChanged) {
    // Opened with the mode from LauncherApplication.getConMode() instead of 0, as are
    // setWhichBgState and setWhichFirstState.
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", LauncherApplication.getConMode()).edit();
    editor.putBoolean("refresh", isChanged);
    editor.commit();
  }

  public static void setClearPackageFlag(Context context, String packageName, boolean value) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.clear.preferences", 0).edit();
    editor.putBoolean(packageName, value);
    String clearName = "ClearPackageName";
    // Besides the per-package flag, the package name itself goes under ClearPackageName, which
    // thus holds the last package passed; a single commit saves both.
    editor.putString(clearName, packageName);
    editor.commit();
  }

  public static void setWhichBgState(Context context, int state) {
    SharedPreferences.Editor editor = context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", com.teltario.zenfone.launcher.zenui.LauncherApplication.getConMode()).edit();
    editor.putInt("which_bg_state", state);
    editor.commit();
  }

	public static void setWhichFirstState(Context mContext, boolean state) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences("jalmelio.launcher.main.menu.preferences", LauncherApplication.getConMode()).edit();
		// Same file and key that isWhichFirstState reads.
		editor.putBoolean("which_first_state", state);
		editor.commit();
	}

}
