package com.teltario.zenfone.launcher.zenui.main.common;

import android.content.Context;

import java.io.File;

/** Clears what the launcher kept from an older database when the database is made anew. */
public class AppDataManager {

    /** The saved instance state the launcher writes beside its database. */
    public static void clearSavedState(Context context) {
        context.deleteFile("launcher.preferences");
    }

    /** The cached files (icons, thumbnails) of the old data. */
    public static void clearCachedData(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteChildren(f);
            f.delete();
        }
    }
}
