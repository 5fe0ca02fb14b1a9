/*
 * Reads and writes a few values in the jalmelio.launcher.manager.preferences SharedPreferences
 * file. markFirstDownSaved stores 1 under isfirstdownsave, which isFirstDownSaved reads back with
 * default 0. markFirstIntentDone stores false under firstintent, and getImageQuality reads
 * imageQuality with default 1.
 */
package com.jalmelio.launcher.manager.theme;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;

public final class SettingsPrefs {
    public static void markFirstDownSaved(Context context, int val) {
        SharedPreferences settings = context.getSharedPreferences("jalmelio.launcher.manager.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = settings.edit();
        localEditor.putInt("isfirstdownsave", 1);
        // commit writes the change synchronously before the method returns.
        localEditor.commit();
    }

    public static int getImageQuality(Context context) {
        // With a null context preferences stays null, getInt then throws, and the empty catch
        // leaves the default 1.
        SharedPreferences preferences = (context != null) ? context.getSharedPreferences("jalmelio.launcher.manager.preferences", 0) : null;
		
        int result = 1;
        try {
            result = preferences.getInt("imageQuality", result);
        } catch (Exception e) { }
        return result;
    }

    public static int isFirstDownSaved(Context context) {
        SharedPreferences settings = context.getSharedPreferences("jalmelio.launcher.manager.preferences", Context.MODE_PRIVATE);
        return settings.getInt("isfirstdownsave", 0);
    }

    public static void markFirstIntentDone(Context context, boolean val) {
    	
        // Uses LauncherApplication.getConMode() as the file mode, while the other methods pass
        // MODE_PRIVATE or its value 0.
        SharedPreferences settings = context.getSharedPreferences("jalmelio.launcher.manager.preferences",
                LauncherApplication.getConMode());
        
        SharedPreferences.Editor localEditor = settings.edit();
        localEditor.putBoolean("firstintent", false);
        localEditor.commit();
    }
}
