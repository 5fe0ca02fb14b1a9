/*
 * Static accessors for launcher settings. Most are kept in the shared preferences file
 * launcher.preferences.almostnexus, and gesture flags in a separate file. Getters fall back to
 * resource or literal defaults when a key is missing. Writers use commit, which writes
 * synchronously before returning. Some values are stored in a transformed form: screen counts are
 * saved minus one and read back plus one, and drawer rows, columns and style are kept as decimal
 * strings that are parsed on read.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.appcompat.R;

import com.teltario.zenfone.launcher.zenui.ItemKeys;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.PageTransitionEffect;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

public final class LauncherPrefs
{
    /**
     * Keys checked by isPreferenceKey; matching uses equals, so it is exact and case-sensitive.
     */
    private static final String[] preferenceKeys = new String[] {
            "drawerNew", "uiHideLabels", "highlights_color", "highlights_color_focus", "uiNewSelectors", "desktopRows", "desktopColumns", "autosizeIcons", "uiDesktopIndicatorType", "uiDesktopIndicator", "themePackageName",
            "themeIcons", "notif_size", "drawer_style"
    };

    /**
     * The stored value is one less than the screen count, so a stored 4 yields 5; the resource
     * default also gets one added.
     */
    public static int getDesktopScreenCount(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getInt("desktopScreens", context.getResources().getInteger(R.id.screen)) + 1;
    }

    /**
     * Writes the fixed string "4" as the landscape drawer rows.
     */
    public static void resetDrawerRowsLandscape(final Context context, final int n) {
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawerRowsLandscape", String.valueOf(4)).commit();
    }

    /**
     * Gesture flags live in their own preferences file, keyed by the caller's string.
     */
    public static void setGestureFlag(final Context context, final String s, final boolean b) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("jalmelio.launcher.prefer.gestrue", 0).edit();
        edit.putBoolean(s, b);
        edit.commit();
    }

    /**
     * Stores true under desktopLooping.
     */
    public static void enableDesktopLooping(final Context context, final boolean b) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putBoolean("desktopLooping", true);
        edit.commit();
    }

    /**
     * A gesture flag that was never written reads as true.
     */
    public static boolean getGestureFlag(final Context context, final String s) {
        return context.getSharedPreferences("jalmelio.launcher.prefer.gestrue", 0).getBoolean(s, true);
    }

    /**
     * Linear scan of preferenceKeys. A match returns true, except for drawer_style when
     * ItemKeys.needsReload reports a pending reload: then ItemKeys.reload runs and the result is
     * false. A key not in the list returns false.
     */
    public static boolean isPreferenceKey(final String obj, final Context context) {
        boolean b = false;
        int n = 0;
        while (n < LauncherPrefs.preferenceKeys.length) {
            if (!LauncherPrefs.preferenceKeys[n].equals(obj)) {
                ++n;
                continue;
            }
            // The drawer style key is handled by ItemKeys when it reports that a reload is needed
            if (LauncherPrefs.preferenceKeys[n].equals("drawer_style") && com.teltario.zenfone.launcher.zenui.ItemKeys.needsReload(context)) {
                com.teltario.zenfone.launcher.zenui.ItemKeys.reload(context);
            } else {
                b = true;
            }
            break;
        }
        return b;
    }

    /**
     * Stored as a string, so Integer.valueOf throws NumberFormatException if the stored or default
     * text is not a decimal number.
     */
    public static int getDrawerColumnsLandscape(final Context context) {
        return Integer.valueOf(context.getSharedPreferences("launcher.preferences.almostnexus", 0).getString("drawerColumnsLandscape", context.getResources().getString(R.color.abc_search_url_text_normal)));
    }

    /**
     * PageTransitionEffect.valueOf throws IllegalArgumentException when the stored name, or the
     * fallback s, is not the name of a constant.
     */
    public static PageTransitionEffect getHomescreenTransitionEffect(final Context context, final String s) {
        return PageTransitionEffect.valueOf(context.getSharedPreferences("launcher.preferences.almostnexus", 0).getString("ui_homescreen_scrolling_transition_effect", s));
    }

    /**
     * Stored as a decimal string to match the string-based read in getDrawerColumnsLandscape.
     */
    public static void setDrawerColumnsLandscape(final Context context, final int n) {
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawerColumnsLandscape", String.valueOf(n)).commit();
    }

    public static void setLauncherDefault(final Context context, final boolean b) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putBoolean("jalmelio_launcher_default", b);
        edit.commit();
    }

    /**
     * In large system icon mode one row is added on read, so a stored "4" reads back as 5.
     */
    public static int getDrawerRowsLandscape(final Context context) {
        int n = Integer.valueOf(context.getSharedPreferences("launcher.preferences.almostnexus", 0).getString("drawerRowsLandscape", context.getResources().getString(R.color.abc_search_url_text_pressed)));
        if (LauncherApplication.getIsfitBigSystemIcon()) {
            ++n;
        }
        return n;
    }

    public static PageTransitionEffect getDrawerScrollingTransitionEffect(final Context context, final String s) {
        return PageTransitionEffect.valueOf(context.getSharedPreferences("launcher.preferences.almostnexus", 0).getString("ui_drawer_scrolling_transition_effect", s));
    }

    /**
     * Stores the value exactly as given, without the extra row that getDrawerRowsLandscape may
     * add.
     */
    public static void setDrawerRowsLandscape(final Context context, final int n) {
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawerRowsLandscape", String.valueOf(n)).commit();
    }

    /**
     * Opens the file with the mode from LauncherApplication.getConMode instead of 0;
     * isLandWallpaper reads it the same way.
     */
    public static void setLandWallpaper(final Context context, final boolean b) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", LauncherApplication.getConMode()).edit();
        edit.putBoolean("jalmelio_isLand_Wallpaper", b);
        edit.commit();
    }

    /**
     * Stores n minus one; getDesktopScreenCount adds the one back, so setting 5 stores 4.
     */
    public static void setDesktopScreens(final Context context, final int n) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putInt("desktopScreens", n - 1);
        edit.commit();
    }

    /**
     * Writes false to firstpreference; isFirstPreference reads true until that happens.
     */
    public static void disableFirstPreference(final Context context, final boolean b) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putBoolean("firstpreference", false);
        edit.commit();
    }

    public static boolean isStatusbarHidden(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("hideStatusbar", context.getResources().getBoolean(R.bool.config_hideStatusbar));
    }

    public static void setDefaultScreen(final Context context, final int n) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putInt("defaultScreen", n);
        edit.commit();
    }

    public static void setAutoStartLauncher(final Context context, final boolean b) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putBoolean("AutoStartLauncher", b);
        edit.commit();
    }

    /**
     * The default comes from a separate boolean resource when the LauncherUtils device flag is
     * set, and from the general one otherwise.
     */
    public static boolean isDesktopLooping(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("launcher.preferences.almostnexus", 0);
        if (LauncherUtils.isSamsung) {
            return sharedPreferences.getBoolean("desktopLooping", context.getResources().getBoolean(R.bool.config_desktopLooping_samsung));
        }
        return sharedPreferences.getBoolean("desktopLooping", context.getResources().getBoolean(R.bool.config_desktopLooping));
    }

    /**
     * Same minus-one offset as setDesktopScreens, under the copydesktopScreens key.
     */
    public static void setCopyDesktopScreens(final Context context, final int n) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putInt("copydesktopScreens", n - 1);
        edit.commit();
    }

    public static boolean isMainmenuLooping(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("mainmenuLooping", context.getResources().getBoolean(R.bool.config_mainmenuLooping));
    }

    /**
     * Uses the getConMode file mode, like the land wallpaper flag.
     */
    public static void setLockHideStatusbar(final Context context, final int n) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", LauncherApplication.getConMode()).edit();
        edit.putInt("lockhideStatusbar", n);
        edit.commit();
    }

    public static boolean isSystemPersistent(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("systemPersistent", context.getResources().getBoolean(R.bool.config_system_persistent));
    }

    public static void setSortId(final Context context, final int n) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit();
        edit.putInt("jalmelio_sort_id", n);
        edit.commit();
    }

    public static boolean isWallpaperScrolling(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("wallpaper_scrolling", context.getResources().getBoolean(R.bool.config_wallpaper_scroll));
    }

    public static boolean isLauncherDefault(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("jalmelio_launcher_default", context.getResources().getBoolean(R.bool.config_launcher_default));
    }

    /**
     * The fallback is an integer resource, used when no default screen has been stored.
     */
    public static int getDefaultScreen(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getInt("defaultScreen", context.getResources().getInteger(R.id.src_atop));
    }

    /**
     * Defaults to false when never written.
     */
    public static boolean isDesktopBlocked(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("desktopBlocked", false);
    }

    /**
     * Mirror of getDesktopScreenCount for the copy key: a stored 4 reads as 5.
     */
    public static int getCopyDesktopScreenCount(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getInt("copydesktopScreens", context.getResources().getInteger(R.id.screen)) + 1;
    }

    /**
     * Worked example: the default 63 gives (100 - 63) * 255 / 100 = 9435 / 100 = 94, hex "5e", so
     * the color is #5e000000. A stored 100 gives 0, padded to "00", a fully transparent black.
     */
    public static int getAllAppAlphaColor(final Context context) {
        // The stored value is a transparency percentage; it becomes the alpha of a black color
        int alpha = (100 - context.getSharedPreferences("launcher.preferences.almostnexus", 0).getInt("allapp_alpha_param", 63)) * 255 / 100;
        String s = Integer.toHexString(alpha);
        String string;
        if (alpha <= 16) {
            string = "0" + s;
        }
        else {
            string = s;
        }
        return Color.parseColor("#" + string + "000000");
    }

    /**
     * Defaults to 0 when never written.
     */
    public static int getSortId(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getInt("jalmelio_sort_id", 0);
    }

    public static boolean isLandWallpaper(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", LauncherApplication.getConMode()).getBoolean("jalmelio_isLand_Wallpaper", false);
    }

    public static boolean isFirstPreference(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("firstpreference", true);
    }

    /**
     * Defaults to true when never written.
     */
    public static boolean isAutoStartLauncher(final Context context) {
        return context.getSharedPreferences("launcher.preferences.almostnexus", 0).getBoolean("AutoStartLauncher", true);
    }

    /**
     * Stored as a string with default "1"; parseInt throws NumberFormatException on non-numeric
     * content.
     */
    public static int getDrawerStyle(final Context context) {
        return Integer.parseInt(context.getSharedPreferences("launcher.preferences.almostnexus", 0).getString("drawer_style", "1"));
    }
}
