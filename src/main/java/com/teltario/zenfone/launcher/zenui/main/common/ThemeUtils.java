package com.teltario.zenfone.launcher.zenui.main.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

/**
 * Colour state of the launcher's own widgets. The colour screen writes the flags and preview
 * colours while the user picks; the widgets read them when they redraw. One storage: the
 * main.util name extends this class and shares its static fields.
 */
public class ThemeUtils {
    /** The keys under which the colour screen keeps each widget group's colour. */
    private static final String[] COLOR_KEYS = {"switch_selected_color", "digit_selected_color",
            "search_selected_color", "switch_selected_position", "digit_selected_position",
            "search_selected_position"};

    public static boolean applying;
    public static boolean clickEnabled = true;
    public static boolean longClickEnabled = true;
    public static boolean homeKeyPressed;
    public static int homeKeyWidgetType;

    public static boolean widgetColorPreviewing;
    public static boolean otherColorPreviewing;
    public static boolean digitColorPreviewing;
    public static int widgetPreviewColor = -1;
    public static int digitPreviewColor = -1;

    public static boolean switcherUpdateAllowed = true;
    public static boolean secondWidgetUpdateAllowed = true;
    public static boolean thirdWidgetUpdateAllowed = true;
    public static boolean digitClockUpdateAllowed = true;

    /** The colour for a widget group: the one being previewed, else the saved one; -1 is none. */
    public static int getColor(Context context, String colorKey) {
        if ("digit_selected_color".equals(colorKey)) {
            if (digitColorPreviewing) {
                return digitPreviewColor;
            }
        } else if (widgetColorPreviewing) {
            return widgetPreviewColor;
        }
        return LauncherPrefs.getSelectionState(context, colorKey);
    }

    /** The drawable tinted with the group's colour, or as it is when the colour is -1. */
    public static Drawable getDrawable(Context context, int resId, String colorKey) {
        Drawable d = context.getResources().getDrawable(resId).mutate();
        int color = getColor(context, colorKey);
        if (color != -1) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            d.clearColorFilter();
        }
        return d;
    }

    public static Drawable getThemedDrawable(Context context, int resId, String colorKey) {
        return getDrawable(context, resId, colorKey);
    }

    /** After a theme is applied, the widgets take the new theme's colours again. */
    public static void reset(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "jalmelio.launcher.main.menu.preferences", 0).edit();
        for (String key : COLOR_KEYS) {
            editor.remove(key);
        }
        editor.commit();
        widgetColorPreviewing = false;
        otherColorPreviewing = false;
        digitColorPreviewing = false;
    }
}
