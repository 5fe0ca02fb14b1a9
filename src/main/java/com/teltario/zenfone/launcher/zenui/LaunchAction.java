package com.teltario.zenfone.launcher.zenui;

/**
 * Holds an app of the letter list until run, then launches its intent through the launcher.
 */
final class LaunchAction implements Runnable {
    final AllAppsListView listView;
    private final AppInfo appInfo;

    LaunchAction(AllAppsListView listView, AppInfo appInfo) {
        this.listView = listView;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        listView.launcher.startActivitySafely(appInfo.intent, appInfo);
    }
}
