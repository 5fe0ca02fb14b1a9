/*
 * Lazily creates one ThemeSettings per known file name and returns it. Each call sets that
 * instance's file and mode again, so every holder sees the mode from the latest call.
 */
package com.teltario.zenfone.launcher.zenui.settings;

import android.content.Context;

/*
 * Holds one shared settings object per known preferences file.
 * Unknown names return null.
 */
public final class SettingsRegistry {

    private static SettingsBase aplayThemeSettings = null;
    private static SettingsBase aLauncherSettings = null;

    public static SettingsBase getSettings(Context context, String name, int mode) {
        SettingsBase target = null;
        // A null name throws NullPointerException here, because equals is called on it.
        if (name.equals("aplay_theme_settings")) {
            if (aplayThemeSettings == null) {
                aplayThemeSettings = new ThemeSettings();
            }
            // This runs on every call, not only when the instance is created.
            aplayThemeSettings.setPrefsFile("aplay_theme_settings", mode);
            target = aplayThemeSettings;
        } else if (name.equals("ALauncher_settings")) {
            if (aLauncherSettings == null) {
                aLauncherSettings = new ThemeSettings();
            }
            aLauncherSettings.setPrefsFile("ALauncher_settings", mode);
            target = aLauncherSettings;
        }
        return target;
    }

}
