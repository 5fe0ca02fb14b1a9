/*
 * Holds directory paths under a jalmelio folder on external storage. Each is computed once, when
 * the class initializes, from Environment.getExternalStorageDirectory(), so a later change of
 * storage root is not reflected. Only the strings are built here; no directory is created.
 */
package com.jalmelio.launcher.manager.theme;

import android.os.Environment;

public final class StoragePaths {
    /**
     * Each path ends in a slash, so file names append directly: root "/sdcard" gives
     * "/sdcard/jalmelio/themes/".
     */
    public static final String themesDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/jalmelio/themes/").toString();
    /**
     * Built like themesDir; this and the remaining fields differ only in their last folder name.
     */
    public static final String picDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/jalmelio/pic/").toString();
    public static final String hprofDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/jalmelio/hprof/").toString();
    public static final String thWallpaperDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/jalmelio/thwallpaper/").toString();
    public static final String wallpaperDir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/jalmelio/wallpaper/").toString();
}
