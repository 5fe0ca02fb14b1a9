/*
 * Static helpers over three SharedPreferences files. One file takes boolean flags, another is only
 * read for a stored package name and activity name, and a third holds a theme flag. The setters
 * are synchronized on the class and write with commit, so each one blocks until its file is saved.
 */
package com.teltario.zenfone.launcher.zenui.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class LauncherPrefs {
    private final static String LAUNCHER_PERSONALIZE = "launcher_personalize";
    private final static String RECOMMAND = "recommand";
    private final static String SHORTCUT = "shortcut";
    public static synchronized void setRecommandFlag(Context mContext, boolean flag) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(LAUNCHER_PERSONALIZE,
                Context.MODE_APPEND).edit();
        editor.putBoolean(RECOMMAND, true);
        // commit writes synchronously, so this call returns only after the file is saved.
        editor.commit();
    }
    public static synchronized void setShortcutFlag(Context mContext, boolean flag) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(LAUNCHER_PERSONALIZE,
                Context.MODE_APPEND).edit();
        editor.putBoolean(SHORTCUT, true);
        editor.commit();
    }
    
    /**
     * These are public, so code outside this class can name the same file and keys the two getters
     * read.
     */
    public final static String LAUNCHER_SHORT = "launcher_short";
    public final static String ACTIVITY_NAME = "activityname";
    public final static String PACKAGE_NAME = "packname";
    /**
     * This reads the private-mode launcher_short file, which no code in this class writes, and
     * returns an empty string when the key is absent.
     */
    public static String getActivityName(Context mContext) {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(LAUNCHER_SHORT, Context.MODE_PRIVATE);
        return sharedPrefs.getString(ACTIVITY_NAME, "");
    }
    
    public static String getPackName(Context mContext) {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(LAUNCHER_SHORT, Context.MODE_PRIVATE);
        return sharedPrefs.getString(PACKAGE_NAME, "");
    }
    /**
     * The theme flag lives in its own file under the key "newtheme", apart from the personalize
     * file.
     */
    private static final String NEW_THEME = "launcher_changertheme";
    public static synchronized void setNewThemeFlag(Context mContext, boolean flag) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(NEW_THEME,
                Context.MODE_APPEND).edit();
        editor.putBoolean("newtheme", flag);
        editor.commit();
    }
    		
}
