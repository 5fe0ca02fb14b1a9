package com.teltario.zenfone.launcher.zenui;

/**
 * Runs the launcher's postUseAPPlist for an app opened from the letter list, on its own thread.
 */
final class AsyncLaunchTask extends Thread {
    final AllAppsListView listView;
    private final AppInfo appInfo;

    AsyncLaunchTask(AllAppsListView listView, AppInfo appInfo) {
        super();
        this.listView = listView;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        listView.launcher.postUseAPPlist(appInfo);
    }
}
