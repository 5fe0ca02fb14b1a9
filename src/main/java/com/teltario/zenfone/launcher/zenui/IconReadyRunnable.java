package com.teltario.zenfone.launcher.zenui;

import android.graphics.Bitmap;

/**
 * Once an icon of the letter list is loaded, puts it on its view if the view still shows that app.
 */
final class IconReadyRunnable implements Runnable {
    final AllAppsListView listView;
    private final AppInfo info;
    private final PagedViewIcon icon;
    private final Bitmap bitmap;

    IconReadyRunnable(AllAppsListView listView, AppInfo info, PagedViewIcon icon, Bitmap bitmap) {
        this.listView = listView;
        this.info = info;
        this.icon = icon;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (info == icon.getTag()) {
            icon.applyIcon(info, bitmap, false);
        }
    }
}
