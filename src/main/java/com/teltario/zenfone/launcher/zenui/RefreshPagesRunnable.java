package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;

/**
 * Applies a changed app list to the view in a fixed order: update the apps and the app list,
 * refresh folder contents, update the scrolling indicator, and invalidate page data last.
 */
final class RefreshPagesRunnable implements Runnable {
    private final ArrayList apps;
    final AppsCustomizePagedView view;

    RefreshPagesRunnable(AppsCustomizePagedView view, ArrayList apps) {
        this.view = view;
        this.apps = apps;
    }

    @Override
    public final void run() {
        view.updateApps(this.apps);
        view.updateAppList(this.apps);
        view.refreshFolderApps(this.apps);
        view.updateScrollingIndicator();
        view.invalidatePageData();
    }
}
