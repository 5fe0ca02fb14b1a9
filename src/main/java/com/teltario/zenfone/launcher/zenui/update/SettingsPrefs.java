/*
 * Reads and writes update settings in the private SharedPreferences file "ALauncher_settings".
 * Every setter uses commit, which writes synchronously, so the value is saved when the call
 * returns.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsPrefs {
	
	public static SharedPreferences getSettings(Context context)
    {
        return context.getSharedPreferences("ALauncher_settings", 0);
    }
	
	public static void setWifiUserCheck(Context context, int flag)
    {
        getEditor(context).putInt("when_wifi_and_user_check", flag).commit();
    }

    public static void setWhenWifi(Context context, boolean flag)
    {
        getEditor(context).putBoolean("when_wifi", flag).commit();
    }

    public static boolean isWhenWifi(Context context)
    {
        return getSettings(context).getBoolean("when_wifi", false);
    }

    public static void setWifiStateAutoDw(Context context, boolean flag)
    {
        int i;
        // The flag is stored as the int 1 or 0 rather than a boolean, under the key that
        // getWifiStateAutoDw reads.
        if (flag)
            i = 1;
        else
            i = 0;
        context.getSharedPreferences("ALauncher_settings", 0).edit().putInt("wifiStateAutoDW", i).commit();
    }

    public static int getWifiStateAutoDw(Context context)
    {
        // Returns -1 when the key was never written, so callers can tell a value that was never
        // set from a stored 0.
        return context.getSharedPreferences("ALauncher_settings", 0).getInt("wifiStateAutoDW", -1);
    }
    
    public static SharedPreferences.Editor getEditor(Context context)
    {
        return context.getSharedPreferences("ALauncher_settings", 0).edit();
    }
    
}
