package com.jalnedex.tint;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 系统栏的尺寸: status bar height, whether the device draws a navigation bar, and that bar's
 * height (portrait, at the bottom) or width (landscape, at the right), from the framework's
 * dimensions and the real display size.
 */
public final class SystemBarConfig {
    public final boolean translucentStatus;
    public final boolean translucentNav;
    public final int statusBarHeight;
    public final boolean hasNavBar;
    public final int navBarHeight;
    public final int navBarWidth;
    private final boolean portrait;

    public SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNav) {
        Resources res = activity.getResources();
        this.translucentStatus = translucentStatus;
        this.translucentNav = translucentNav;
        this.portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        this.statusBarHeight = getDimension(res, "status_bar_height");
        this.hasNavBar = hasNavBar(activity);
        if (hasNavBar) {
            this.navBarHeight = getDimension(res, portrait ? "navigation_bar_height"
                    : "navigation_bar_height_landscape");
            this.navBarWidth = getDimension(res, "navigation_bar_width");
        } else {
            this.navBarHeight = 0;
            this.navBarWidth = 0;
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    private static int getDimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A navigation bar takes part of the real display that the app's display leaves out. */
    private static boolean hasNavBar(Activity activity) {
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }
}
