/*
 * Loads one app's icon off the UI thread. run fetches the bitmap from IconCache and writes it onto
 * both the AppInfo and the PagedViewIcon. It then notifies the listener if one was given.
 * QueueWorker executes these tasks on IconTaskQueue's pool.
 */
package com.teltario.zenfone.launcher.zenui.util;

import android.os.Process;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.IconCache;
import com.teltario.zenfone.launcher.zenui.PagedViewIcon;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

public final class IconLoadTask implements Runnable{

  private AppInfo appInfo;
  private IconLoadListener callback;
  private IconCache iconProvider;
  private PagedViewIcon iconView;
    public IconLoadTask(AppInfo appInfo, IconCache iconProvider,PagedViewIcon iconView, IconLoadListener pCallback) {
        Logger.log("jalmelio", "AsyncLoadTask load icon ThreadPoolTaskIconCache : applicationInfo title = " + appInfo.title);
        this.appInfo = appInfo;
        this.callback = pCallback;
        this.iconView = iconView;
        this.iconProvider = iconProvider;
    }

    @Override
    public final void run(){

        // This lowers the pool thread itself, which keeps that priority for every later task it
        // runs.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        Logger.log("jalmelio","AsyncLoadTask load icon doInBackground00 : applicationInfo title = " + appInfo.title);
        appInfo.icon = iconProvider.getIcon(appInfo.componentName, appInfo.resolveInfo, null);
        iconView.icon = appInfo.icon;
        Logger.log("jalmelio","AsyncLoadTask load icon doInBackground11 : applicationInfo title = " + appInfo.title);
                // The listener runs on the pool thread, so any view change it makes has to be
                // posted to the UI thread.
                if (callback != null) {
                    callback.onIconLoaded(appInfo, appInfo.icon, iconView);
                }
            }
}
