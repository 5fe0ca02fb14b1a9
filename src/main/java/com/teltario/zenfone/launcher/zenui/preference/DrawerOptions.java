package com.teltario.zenfone.launcher.zenui.preference;

import android.content.Context;

/**
 * Whether the drawer's paged options (looping, grid, scrolling effect) apply. As on the drawer
 * settings page, they do for every drawer style but 0, the plain all-apps list.
 */
public final class DrawerOptions
{
    public static boolean isEnabled(final Context context) {
        return LauncherPrefs.getDrawerStyle(context) != 0;
    }
}
