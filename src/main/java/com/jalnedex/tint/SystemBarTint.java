/*
 * Gives a window with translucent system bars its own backing views for the status bar and the
 * navigation bar. On API 19 and above, the constructor reads translucency from the theme
 * attributes and then from the window flags, and either source can turn it on; below 19 both stay
 * false. It passes both values to a SystemBarConfig and drops navigation translucency when the
 * config reports no navigation bar. It then adds a top status view and a bottom or right
 * navigation view to the decor view, each hidden and filled with black at alpha 0x99, reachable
 * through the public fields.
 */
package com.jalnedex.tint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 在半透明状态栏/导航栏的窗口中, 向DecorView添加状态栏和导航栏的背景View, 用于给系统栏着色
 */
public final class SystemBarTint {
    public final SystemBarConfig config;
    public boolean hasStatusBar;
    public boolean hasNavBar;
    public boolean translucentStatus;
    public boolean translucentNavigation;
    public View statusBarView;
    public View navBarView;

    @TargetApi(19)
    public SystemBarTint(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        if (Build.VERSION.SDK_INT >= 19) {
            // Indexes 0 and 1 of the result follow the order of the attribute ids passed here.
            TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation});
            try {
                this.translucentStatus = typedArray.getBoolean(0, false);
                this.translucentNavigation = typedArray.getBoolean(1, false);
            } finally {
                // Recycling in finally releases the TypedArray even if reading a value throws.
                typedArray.recycle();
            }

            WindowManager.LayoutParams winParams = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // A window flag set in code turns translucency on even when the theme left it off; it
            // never turns it off.
            if ((winParams.flags & bits) != 0) {
                this.translucentStatus = true;
            }

            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                this.translucentNavigation = true;
            }
        }

        this.config = new SystemBarConfig(activity, this.translucentStatus, this.translucentNavigation);
        // With no navigation bar, no navigation view is added and the status view gets no right
        // margin.
        if (!this.config.hasNavBar) {
            this.translucentNavigation = false;
        }

        FrameLayout.LayoutParams lParams;
        if (this.translucentStatus) {
            this.statusBarView = new View(activity);
            lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.config.statusBarHeight);
            lParams.gravity = Gravity.TOP;
            // In landscape the navigation view sits on the right, so a right margin of navBarWidth
            // keeps the status view from covering it.
            if (this.translucentNavigation && !this.config.isPortrait()) {
                lParams.rightMargin = this.config.navBarWidth;
            }

            this.statusBarView.setLayoutParams(lParams);
            this.statusBarView.setBackgroundColor(0x99000000);
            // Both views start GONE and show only after a caller changes their visibility.
            this.statusBarView.setVisibility(View.GONE);
            decorView.addView(this.statusBarView);
        }

        if (this.translucentNavigation) {
            this.navBarView = new View(activity);
            if (this.config.isPortrait()) {
                lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.config.navBarHeight);
                lParams.gravity = Gravity.BOTTOM;
            } else {
                lParams = new FrameLayout.LayoutParams(this.config.navBarWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                lParams.gravity = Gravity.RIGHT;
            }

            this.navBarView.setLayoutParams(lParams);
            this.navBarView.setBackgroundColor(0x99000000);
            this.navBarView.setVisibility(View.GONE);
            decorView.addView(this.navBarView);
        }
    }
}
