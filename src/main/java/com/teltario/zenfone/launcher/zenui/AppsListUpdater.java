package com.teltario.zenfone.launcher.zenui;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Rebuilds the owner's list from a snapshot of the model while holding
 * AppsCustomizePagedView.lock, then resyncs pages after the lock is released.
 */
final class AppsListUpdater implements Runnable
{
    final AppsCustomizePagedView owner;

    AppsListUpdater(AppsCustomizePagedView appsCustomizePagedView)
    {
        owner = appsCustomizePagedView;
    }

    @Override
    public final void run() {
        synchronized (AppsCustomizePagedView.lock) {
            int j;
            if (owner.mApps.size() > 0)
                owner.mApps.clear();

            // folderInfoById is static and shared; it is created lazily and emptied on every run,
            // so folders are deduplicated per rebuild.
            if (AppsCustomizePagedView.folderInfoById == null) {
                AppsCustomizePagedView.folderInfoById = new HashMap();
            } else if (AppsCustomizePagedView.folderInfoById.size() > 0) {
                AppsCustomizePagedView.folderInfoById.clear();
            }

            // The clone is shallow: the scan walks its own list, but position writes land on the
            // model's shared item objects.
            ArrayList<ItemInfo> items = (ArrayList<ItemInfo>) LauncherModel.holder.data.clone();

            LauncherApplication application = (LauncherApplication)owner.launcher.getApplicationContext();

            if (LauncherUtils.needsThemeEffectReset(owner.launcher, items)) {
                LauncherUtils.applyThemeEffects(items);
            }

            owner.sortItems(items);
            try {
                int i = 0;

                for (Iterator<ItemInfo> iterator = items.iterator(); iterator.hasNext();) {
                    ItemInfo item = iterator.next();

                    if ((item instanceof AppInfo)) {
                        AppInfo appInfo = (AppInfo) item;

                        // position counts every AppInfo in sorted order, skipped ones included. If
                        // the second app is hidden, the added apps get 0 and 2.
                        int k = i+1;
                        appInfo.position = i;

                        String componentName = appInfo.intent.getComponent().flattenToString();

                        // Skip cached, hidden and excluded apps
                        if (application.getModel().cachedItemMap.get(componentName) != null) {
                            // Only a cached value of true skips the app; false or a missing entry
                            // falls through.
                            if (((Boolean) application.getModel().cachedItemMap.get(componentName))) {
                                i = k;
                                continue;
                            }
                        }

                        if (LauncherPrefs.getHideAppFlag(owner.launcher, componentName)) {
                            i = k;
                            continue;
                        }

                        if (ItemKeys.isExcluded(componentName)) {
                            i = k;
                            continue;
                        }

                        owner.addAppInfo(appInfo);

                        i = k;
                        continue;
                    }

                    // Folders are added once per itemId; a later FolderInfo with the same id is
                    // dropped.
                    if ((item instanceof FolderInfo)) {
                        j = AppsCustomizePagedView.folderInfoById.size();
                        Logger.debug("applog", "updateAppsPagedViewInUIThread mInfo title = " + ((FolderInfo)item).mTitle + ", id = " + item.itemId + ", count = " + j);

                        if (AppsCustomizePagedView.folderInfoById.get(item.itemId) == null) {
                            Logger.debug("applog", "updateAppsPagedViewInUIThread mInfo id = " + item.itemId);
                            owner.mApps.add(item);
                            AppsCustomizePagedView.folderInfoById.put(item.itemId, (FolderInfo)item);
                        }
                    }
                }
              }catch (ConcurrentModificationException e) {
            } catch (Exception e) {
            }
        }

        // An exception in the scan ends it early and leaves the list partly filled, yet the page
        // sync below still runs. Only the Apps tab resyncs its pages.
        int j=0;
        if (this.owner.mAppsType == DrawerTab.Apps) {
            while (j < this.owner.getChildCount())
            {
                owner.syncAppsPage(j);
                j++;
            }
        }
        owner.updateIndicatorVisibility();
    }
}
