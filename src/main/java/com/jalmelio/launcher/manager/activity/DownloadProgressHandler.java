/*
 * Turns download status codes into UI changes on the wallpaper screen. Code 3 swaps the action
 * button for a progress frame at 0%, 2 redraws the percentage, 4 restores the button as the apply
 * button, and 5 restores it as the download button. The tags set for 4 and 5 are the strings
 * WallpaperActionClickListener compares to choose between applying and downloading.
 */
package com.jalmelio.launcher.manager.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DownloadProgressHandler extends Handler {
    final ThemeWallpaper wallpaper;

    /**
     * With no Looper argument the Handler binds to the creating thread's looper, so messages sent
     * from a worker thread are handled there.
     */
    DownloadProgressHandler(ThemeWallpaper themewallpaper) {
        wallpaper = themewallpaper;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other code is ignored after the superclass call.
        if (message.what == 3) {
            // download started: show the progress at 0%
            wallpaper.setButton.setVisibility(View.GONE);
            wallpaper.frameLayout.setVisibility(View.VISIBLE);
            // The start text writes a literal 0 instead of computing a percentage, so no division
            // runs before contentLength is known.
            wallpaper.statusText.setText((new StringBuilder(String.valueOf(wallpaper
                    .getResources().getString(R.string.t_themedownloading)))).append("\uFF1A0")
                    .append("%").toString());
        } else if (message.what == 2) {
            // progress update
            int i = (wallpaper.downloadedBytes * 100)
                    / wallpaper.contentLength;
            // The percent uses integer division; for example, 2500 of 10000 bytes gives 25, and
            // the level becomes 2500, within the 0 to 10000 range of Drawable levels.
            wallpaper.loadingDrawable.setLevel(100 * i);
            wallpaper.statusText.setText((new StringBuilder(String.valueOf(wallpaper
                    .getResources().getString(R.string.t_themedownloading)))).append("\uFF1A")
                    .append(i).append("%").toString());
        } else if (message.what == 4) {
            // download finished: the button now sets the wallpaper
            wallpaper.setButton.setVisibility(View.VISIBLE);
            wallpaper.frameLayout.setVisibility(View.GONE);
            // Button text, colour, background and tag all change together, so the label and the
            // click behaviour stay in step.
            wallpaper.setButton.setText(wallpaper.getResources()
                    .getString(R.string.moxiuapply));
            wallpaper.setButton.setTextColor(Color
                    .parseColor("#666666"));
            wallpaper.setButton.setBackgroundResource(R.drawable.wallpaper_apply_button_bg);
            // This tag together with an existing wallpaperFile makes the next click apply the
            // wallpaper.
            wallpaper.setButton.setTag("\u8BBE\u4E3A\u58C1\u7EB8");
        } else if (message.what == 5) {
            // download failed: back to the download button
            wallpaper.setButton.setTag("\u4E0B\u8F7D");
            wallpaper.setButton.setVisibility(View.VISIBLE);
            wallpaper.frameLayout.setVisibility(View.GONE);
            wallpaper.setButton.setText(wallpaper.getResources()
                    .getString(R.string.aiJalmelio_download));
            wallpaper.setButton.setTextColor(Color
                    .parseColor("#ffffff"));
            wallpaper.setButton.setBackgroundResource(R.drawable.wallpaper_download_button_bg);
        }
    }
}
