/*
 * Closes the wallpaper screen when its close view is tapped.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class WallpaperCloseClickListener implements View.OnClickListener {
    final ThemeWallpaper wallpaper;

    WallpaperCloseClickListener(ThemeWallpaper themewallpaper) {
        wallpaper = themewallpaper;
    }

    @Override
    public final void onClick(View view) {
        wallpaper.finish();
    }
}
