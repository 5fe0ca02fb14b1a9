/*
 * Defers launching one app: when run, it asks the view's launcher to start that AppInfo's intent
 * through startActivitySafely.
 */
package com.teltario.zenfone.launcher.zenui;

final class AppLaunchRunnable implements Runnable{
    final AppsCustomizePagedView view;
    private final AppInfo appInfo;

    AppLaunchRunnable(AppsCustomizePagedView appsCustomizePagedView, AppInfo appInfo) {
        view = appsCustomizePagedView;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        view.launcher.startActivitySafely(appInfo.intent, appInfo);
    }
}
