package com.teltario.zenfone.launcher.zenui.settings;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Basic class for settings. add your own settings based on this class
 *
 */
public abstract class SettingsBase {

    /**
     * Holds the type code of the last saveInt or saveString call.
     */
    public int mode;

    public String prefsName = "";
    public int prefsMode = Context.MODE_PRIVATE;

    public final void saveInt(Context context, String name, int value) {
        mode = 1;
        save(context, name, null, value, false, 0L, 0.0F, 1);
    }

    public final void saveString(Context context, String name, String value) {
        mode = 0;
        save(context, name, value, 0, false, 0L, 0.0F, 0);
    }

    // flag selects the value type: 0 String, 1 int, 2 boolean, 3 float, 4 long
    public final synchronized void save(Context context, String name, String stringValue, int intValue, boolean booleanValue,
            long longValue, float floatValue, int flag) {
        // Reads and writes go to whatever file the last setPrefsFile call named.
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, prefsMode);
        // A flag outside 0..4 saves nothing and reports no error.
        switch (flag) {
        case 0:
            // Each case opens its own editor and commits it synchronously, blocking until written.
            prefs.edit().putString(name, stringValue).commit();
            break;
        case 1:
            prefs.edit().putInt(name, intValue).commit();
            break;
        case 2:
            prefs.edit().putBoolean(name, booleanValue).commit();
            break;
        case 3:
            prefs.edit().putFloat(name, floatValue).commit();
            break;
        case 4:
            prefs.edit().putLong(name, longValue).commit();
            break;
        default:
            break;
        }
    }

    /**
     * Sets the name of the preferences file. This will be needed to later get field values from the
     * preferences file
     *
     * @param prefsName Name of the preferences file
     * @param prefsMode Mode of the preferences
     */
    public final void setPrefsFile(String prefsName, int prefsMode) {
        this.prefsName = prefsName;
        this.prefsMode = prefsMode;
    }

    /**
     * Gets an int from the preference file.
     *
     * @param context The context to use when getting the preferences
     * @param name Name of the field.
     * @param defaultValue Value to return if object not found
     * @return The int with the name from the key file
     */

    public final int getInt2(Context context, String name, int defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, prefsMode);
        // SharedPreferences throws ClassCastException if the key holds a non-int value.
        return prefs.getInt(name, defaultValue);
    }

    /**
     * Gets a String from the preference file.
     *
     * @param context The context to use when getting the preferences
     * @param name Name of the field.
     * @param defaultValue Value to return if object not found
     * @return The String with the name from the key file
     */

    public final String getString2(Context context, String name, String defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(prefsName, prefsMode);
        // SharedPreferences throws ClassCastException if the key holds a non-String value.
        return prefs.getString(name, defaultValue);
    }

}
