package com.jalmelio.launcher.manager.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.List;

/**
 * Utility methods for working with shared preferences.
 */
public final class PreferenceUtils {

    /**
     * Every method here uses this one file, so all keys share a single namespace.
     */
    private static String prefName = "com.jalmelio";

    /**
     * Mode used for the generic preferences.
     */
    private static final int COM_JALMELIO_MODE_PRIVATE = Context.MODE_PRIVATE;

    /**
     * Generic helper method which retrieves a preference with a specified "key", returning a Boolean
     * result.
     * 
     * @param key the key which the preference was saved with
     * @param context any Android context, required for retrieving the preferences 
     * @return a saved preference, denoted by the argument "key"
     */
    public static Boolean getBooleanPreference(String key, Context context) {
        SharedPreferences settings = getPrefs(context);
        // Returns false for an unset key; a key stored with another type throws
        // ClassCastException.
        return settings.getBoolean(key, false);
    }
    /**
     * 根据Key值得到保存数据的field
     *
     * @param context
     * @return
     */
    public static Boolean isNewUserFirstDay(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getBoolean("newuserfirstday", false);
    }

    /**
     * 根据Key值得到保存数据的field
     *
     * @param context
     * @return
     */
    public static Boolean isNewUserFirstDayNewSuccess(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getBoolean("newuserfirstdaynewsuccess", false);
    }

    /**
     * 根据Key值得到保存数据的field
     *
     * @param context
     * @return
     */
    public static Boolean isNewUserFirstDayHotSuccess(Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return settings.getBoolean("newuserfirstdayhotsuccess", false);
    }
    /**
     * 根据Key值设置数据的field
     *
     * @param bool
     * @param context
     */
    public static void setNewUserFirstDay(Boolean bool, Context context) {
        // Uses the same file as getPrefs(), so "newuserfirstday" can also be read with
        // getBooleanPreference().
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null bool is unboxed here and throws NullPointerException.
        editor.putBoolean("newuserfirstday", bool);
        // commit() writes to disk synchronously on the calling thread; its result is ignored.
        editor.commit();
    }

    /**
     * 根据Key值设置数据的field
     *
     * @param bool
     * @param context
     */
    public static void setNewUserFirstDayNewSuccess(Boolean bool, Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("newuserfirstdaynewsuccess", bool);
        editor.commit();
    }

    /**
     * 根据Key值设置数据的field
     *
     * @param bool
     * @param context
     */
    public static void setNewUserFirstDayHotSuccess(Boolean bool, Context context) {
        SharedPreferences settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("newuserfirstdayhotsuccess", bool);
        editor.commit();
    }
    

    /**
     * Generic helper method which sets a boolean preference results for specified key.
     * 
     * @param key the key to store a preference against
     * @param value the value to associate with the preference
     * @param context any Android context, required for retrieving the preferences
     */
    public static void setBooleanPreference(String key, Boolean value, Context context) {
        SharedPreferences settings = getPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        // A null value is unboxed and throws NullPointerException.
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * Generic helper method which retrieves a preference with a specified "key", returning a long
     * result.
     * 
     * @param key the key which the preference was saved with
     * @param context any Android context, required for retrieving the preferences 
     * @return a saved preference, denoted by the argument "key"
     */
    public static Long getLongPreference(String key, Context context) {
        SharedPreferences settings = getPrefs(context);
        // Returns 0 for an unset key, so a stored 0 cannot be told apart from a missing key.
        return settings.getLong(key, 0);
    }

    /**
     * Generic helper method which sets a long preference results for specified key.
     * 
     * @param key the key to store a preference against
     * @param value the value to associate with the preference
     * @param context any Android context, required for retrieving the preferences
     */
    public static void setLongPreference(String key, Long value, Context context) {
        SharedPreferences settings = getPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        // A null value is unboxed and throws NullPointerException.
        editor.putLong(key, value);
        editor.commit();
    }


    /**
     * Generic helper method which retrieves a preference with a specified "key", returning a String
     * result.
     * 
     * @param key the key which the preference was saved with
     * @param context any Android context, required for retrieving the preferences 
     * @return a saved preference, denoted by the argument "key"
     */
    public static String getStringPreference(String key, Context context) {
        SharedPreferences settings = getPrefs(context);
        // Never returns null for a missing key, because a non-null default is passed.
        return settings.getString(key, "");
    }

    /**
     * Generic helper method which sets a preference results for specified key.
     * 
     * @param key the key to store a preference against
     * @param value the value to associate with the preference
     * @param context any Android context, required for retrieving the preferences
     */
    public static void setStringPreference(String key, String value, Context context) {
        SharedPreferences settings = getPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /** 
    *    
    * 计算key的次数 
    *    
    * @param context 
    * @param key 
    */ 
       public static void incrementCounter(Context context, String key)
    {
      try
      {
          //获取到SharedPreferences 
          SharedPreferences mSharedPreferences =context.getSharedPreferences(prefName,
                 Context.MODE_PRIVATE); 
          //获取key对应的value，默认为1 
          int count = mSharedPreferences.getInt(key, 1); 
          // Read and write are separate steps, so two threads calling at once can both store the
          // same count.
          mSharedPreferences.edit().putInt(key, count + 1).commit(); 
        }
        catch (OutOfMemoryError localOutOfMemoryError) 
        {
        }
    } 
    
    /** 
    * 返回key对应的次数 
    * @param context 
    * @param key 
    */ 
         public static int getCounter(Context context, String key)
    {
          //获取到SharedPreferences 
          SharedPreferences mSharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

          //获取key对应的value，默认为1 
        return mSharedPreferences.getInt(key, 1); 
     }
         
       /**
        * 用DescendingComparator对list排序并返回
        * @param list
        * @return
        */
         public static List sortList(List list)
         {
             Collections.sort(list, new DescendingComparator());
             return list;
         }

  
    /**
     * Get the shared preference used by the generic helpers of this android app.
     * 
     * @param context any Android context
     * @return the preferences for the application
     */
    private static SharedPreferences getPrefs(Context context) {
        // The helpers read and write only this one private preferences file.
        return context.getSharedPreferences(prefName, COM_JALMELIO_MODE_PRIVATE);
    }
}
