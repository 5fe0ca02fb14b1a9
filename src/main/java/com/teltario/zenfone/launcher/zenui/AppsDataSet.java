package com.teltario.zenfone.launcher.zenui;

/**
 * The order the drawer shows its apps in: by name, by install time (newest or oldest first) or by
 * theme effect.
 */
public enum AppsDataSet {
    Title,
    InstallDate,
    InstallDateForAfter,
    ThemeEffect;
}
