/*
 * A Runnable that walks the apps paged view's occupied views in order and saves each app icon's
 * position through LauncherModel.saveAppPosition, logging how long each save takes. Any exception
 * ends the pass with a log entry.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class ItemLocationUpdater implements Runnable {

    final AppsCustomizePagedView pagedView;

    ItemLocationUpdater(AppsCustomizePagedView appscustomizepagedview)
    {
        pagedView = appscustomizepagedview;
    }

    @Override
    public final void run()
    {
        Logger.info("appsync",(new StringBuilder()).append("queryIntentActivities mItemsInReadingOrder count = ").append(pagedView.mOccupiedViews.size()).toString());
        try
        {
            for(int i = 0; i < pagedView.mOccupiedViews.size(); i++)
            {
                PagedViewIcon pagedviewicon = null;
                View view = (View)pagedView.mOccupiedViews.get(i);
                if(view != null && (view instanceof RelativeLayout)){
                    // The icon is looked up by id only inside RelativeLayout children; other views
                    // leave it null.
                    pagedviewicon = (PagedViewIcon)((RelativeLayout) view).findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material);
                }
                // The first view without an icon ends the whole pass, so views after it are not
                // saved.
                if(pagedviewicon == null)
                {
                    return;
                }
                // The icon's tag is expected to be an AppInfo; any other tag throws, and the catch
                // below ends the pass.
                AppInfo appinfo = (AppInfo)pagedviewicon.getTag();
                long l = System.currentTimeMillis();
                LauncherModel.saveAppPosition(pagedView.launcher, appinfo);
                
                // Logs the milliseconds that this one save took.
                Logger.info("appsync",(new StringBuilder()).append("queryIntentActivities updateItemLocationsInDatabase updateTime = ").append(System.currentTimeMillis() - l).toString());
            }
        }
        catch(Exception exception)
        {
            // Positions saved before the failure stay saved; the rest are skipped.
            Logger.info("appsync",(new StringBuilder()).append("queryIntentActivities updateItemLocationsInDatabase exp = ").append(exception.toString()).toString());
        }
    }
}
