/*
 * Handles the wallpaper screen's action button. For from "1" or "2" it sets the wallpaper from the
 * file named by the "path" extra if that file exists, and otherwise falls back to a pack/file pair
 * or to a local theme archive. For other sources the button tag decides: with the apply tag and an
 * existing file it applies; with the download tag it checks storage and network, then starts a
 * daemon download thread.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.jalmelio.launcher.manager.download.ThemeUtil;
import com.jalmelio.launcher.manager.download.FileUtils;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.File;

final class WallpaperActionClickListener implements View.OnClickListener {
    final ThemeWallpaper wallpaper;
    /**
     * Holds the theme item built from the archive in the from "2" path, so it outlives the call.
     */
    private T_LocalThemeItem selectedItem;

    WallpaperActionClickListener(ThemeWallpaper themewallpaper) {
        wallpaper = themewallpaper;
    }

    @Override
    public final void onClick(View view) {
        // The "path" extra must be present, since new File throws NullPointerException on a null
        // path.
        if (wallpaper.from != null && wallpaper.from.equals("1")) {
            wallpaper.wallpaperFile = new File(wallpaper.intent
                    .getStringExtra("path"));
            if (wallpaper.wallpaperFile != null
                    && wallpaper.wallpaperFile.exists()) {
                ThemeApplyUtil.setWallpaperFromPath(wallpaper, wallpaper.intent
                        .getStringExtra("path"), 0);
            } else {
                String s = wallpaper.intent.getStringExtra("file");
                // When the file is missing, the wallpaper comes from the "pack" and "file" extras
                // through applyWallpaper.
                wallpaper.applyWallpaper(wallpaper.intent.getStringExtra("pack"), s);
            }
        } else if (wallpaper.from != null && wallpaper.from.equals("2")) {
            wallpaper.wallpaperFile = new File(wallpaper.intent
                    .getStringExtra("path"));
            if (wallpaper.wallpaperFile != null
                    && wallpaper.wallpaperFile.exists()) {
                ThemeApplyUtil.setWallpaperFromPath(wallpaper, wallpaper.intent
                        .getStringExtra("path"), 0);
            } else {
                // The archive name joins name and id with no separator, so name "a" and id "7"
                // give themesDir + "a7.mx" (the detail passes the theme's author and id).
                String s1 = (new StringBuilder(String
                        .valueOf(StoragePaths.themesDir)))
                        .append(wallpaper.intent.getStringExtra("name"))
                        .append(wallpaper.intent.getStringExtra("id"))
                        .append(".mx").toString();
                // The archive path goes through renameToThemeFile first, and the returned name is
                // what gets loaded.
                String s2 = ThemeWallpaper.renameToThemeFile(wallpaper, s1);
                try {
                    selectedItem = ThemeUtil.getLocalThemeItem(wallpaper, s2);
                    ThemeApplyUtil.setWallpaperFromTheme(wallpaper, selectedItem);
                } catch (Exception exception) {
                    // A failed load or apply only logs the trace; no wallpaper is set and the user
                    // sees nothing.
                    exception.printStackTrace();
                }
            }
        } else if (wallpaper.wallpaperFile.exists()
                && wallpaper.setButton.getTag().equals("\u8BBE\u4E3A\u58C1\u7EB8")) {
            // Reached only when the tag matches the apply tag that DownloadProgressHandler sets on
            // code 4.
            ThemeApplyUtil.setWallpaperFromPath(wallpaper, wallpaper.intent
                    .getStringExtra("path"), 0);
        } else if (wallpaper.setButton.getTag().equals("\u4E0B\u8F7D")) {
            // "mounted" is the value of Environment.MEDIA_MOUNTED; without external storage only a
            // toast is shown.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                Toast.makeText(wallpaper, wallpaper.getString(R.string.t_market_download_sdcard), 2000)
                        .show();
            } else if (!ThemeApplyUtil.isNetworkAvailable(wallpaper)) {
                ThemeApplyUtil.showCenteredToast(wallpaper
                        .getString(R.string.t_market_net_set));
            } else {
                // The target directory is created before the thread starts, so the download has
                // somewhere to write.
                FileUtils.ensureDirectory(StoragePaths.thWallpaperDir);
                try {
                    // As a daemon thread, it does not keep the process alive on its own.
                    Object obj = new WallpaperDownloadThread(this);
                    ((Thread) (obj)).setDaemon(true);
                    ((Thread) (obj)).start();
                } catch (Exception exception1) {
                    // If starting the thread throws, code 5 is sent to restore the download
                    // button.
                    wallpaper.handler.sendEmptyMessage(5);
                    exception1.printStackTrace();
                }
            }
        }
    }
}
