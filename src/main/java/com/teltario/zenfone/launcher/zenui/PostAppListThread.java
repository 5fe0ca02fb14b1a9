/*
 * Passes one AppInfo to the launcher's postUseAPPlist on a new thread, so the call runs off the
 * thread that starts it.
 */
package com.teltario.zenfone.launcher.zenui;

final class PostAppListThread extends Thread{
	private final AppInfo appInfo;
	final AppsCustomizePagedView view;
	
    PostAppListThread(AppsCustomizePagedView appsCustomizePagedView, AppInfo appInfo) {
        super();
        view = appsCustomizePagedView;
        this.appInfo = appInfo;
    }
    @Override
    public final void run() {
        view.launcher.postUseAPPlist(appInfo);
    }
}
