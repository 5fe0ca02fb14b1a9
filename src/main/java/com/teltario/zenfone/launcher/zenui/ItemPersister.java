/*
 * A Runnable that, under the shared static lock, passes each AppInfo in the apps paged view's app
 * list to LauncherModel.placeAppItem with -101 and 2. Other item types are skipped.
 */
package com.teltario.zenfone.launcher.zenui;

final class ItemPersister implements Runnable {

    final AppsCustomizePagedView pagedView;

    ItemPersister(AppsCustomizePagedView appscustomizepagedview)
    {
        pagedView = appscustomizepagedview;
    }

    @Override
    public final void run()
    {
        // The lock is held for the whole pass over mApps.
        synchronized(AppsCustomizePagedView.lock)
        {
            try {
                for(int i = 0; i < pagedView.mApps.size(); i++)
                {
                    ItemInfo iteminfo = (ItemInfo)pagedView.mApps.get(i);
                    if(iteminfo instanceof AppInfo)
                    {
                        AppInfo appinfo = (AppInfo)iteminfo;
                        // Each AppInfo is handed to placeAppItem with -101 and 2; any exception
                        // ends the pass silently.
                        LauncherModel.placeAppItem(pagedView.launcher, appinfo, -101, 2);
                    }
                }
            } catch (IndexOutOfBoundsException ex) {
                        
                    }
                    catch (Exception ex)
                    {
                    }
        }
    }
}
