package com.teltario.zenfone.launcher.zenui;

import android.content.ComponentName;
import android.content.Context;

import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;

/**
 * Keys the drawer and folders use for an app (its flattened component name), the drawer's sort
 * key, and the components kept out of the drawer.
 */
public final class ItemKeys {
    private static final String PREFS = "launcher.preferences.almostnexus";
    // The launcher's own home activity is never listed as an app.
    private static final String[] EXCLUDED = {
            "com.teltario.zenfone.launcher.zenui/com.teltario.zenfone.launcher.zenui.Launcher"
    };
    // Drawer style the apps were last loaded for; -1 before the first load.
    static int loadedDrawerStyle = -1;

    private ItemKeys() {
    }

    public static String getKey(ShortcutInfo info) {
        if (info == null || info.intent == null || info.intent.getComponent() == null) {
            return null;
        }
        return info.intent.getComponent().flattenToString();
    }

    public static String keyFor(ShortcutInfo info) {
        return getKey(info);
    }

    public static String keyOf(ShortcutInfo info) {
        return getKey(info);
    }

    public static String getComponentKey(ShortcutInfo info) {
        return getKey(info);
    }

    public static String toKey(ComponentName componentName) {
        return componentName != null ? componentName.flattenToString() : null;
    }

    /**
     * The drawer sort: "name", "time", "timeafter" or "themeeffect".
     */
    public static String getSortKey(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("jalmelio_sort_key", "name");
    }

    public static String getSortType(Context context) {
        return getSortKey(context);
    }

    public static void saveSortKey(Context context, String key) {
        context.getSharedPreferences(PREFS, 0).edit().putString("jalmelio_sort_key", key).commit();
    }

    public static boolean isExcluded(String component) {
        if (component == null) {
            return true;
        }
        for (String excluded : EXCLUDED) {
            if (excluded.equals(component)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFiltered(String component) {
        return isExcluded(component);
    }

    /**
     * Whether the apps were loaded for the stored drawer style already (it was set back): then a
     * reload is enough. The drawer's view is built in one style, so any other change needs the
     * restart.
     */
    public static boolean needsReload(Context context) {
        return loadedDrawerStyle == LauncherPrefs.getDrawerStyle(context);
    }

    /**
     * Takes the new drawer style and marks the model's apps changed, so the drawer is rebuilt.
     */
    public static void reload(Context context) {
        loadedDrawerStyle = LauncherPrefs.getDrawerStyle(context);
        Context app = context.getApplicationContext();
        if (app instanceof LauncherApplication && ((LauncherApplication) app).getModel() != null) {
            LauncherModel.markAppsChanged(((LauncherApplication) app).getModel(), true);
        }
    }
}
