/*
 * Background pass that rebuilds the view's app list from freshly loaded items. It resets the
 * static folder map, applies theme effects when LauncherUtils reports they are needed, and sorts
 * the items. It then either numbers every app in list order or gives positions only to apps still
 * at -1, adds each visible app through addAppInfo, and adds each folder to mApps once per item id.
 * It ends by sending message 1 to syncHandler, sorting the apps, and sending message 2 only if
 * relayoutPending is set.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class AppListLoaderThread extends Thread {
    private final ArrayList apps;
    final AppsCustomizePagedView view;

    AppListLoaderThread(AppsCustomizePagedView view, ArrayList apps) {
        super();
        this.view = view;
        this.apps = apps;
    }

    @Override
    public final void run() {
        // The map is static and also serves as the duplicate check for folders below, so it must
        // be empty before this pass adds them again.
        if (AppsCustomizePagedView.folderInfoById == null) {
            AppsCustomizePagedView.folderInfoById = new HashMap();
        } else if (AppsCustomizePagedView.folderInfoById.size() > 0) {
            AppsCustomizePagedView.folderInfoById.clear();
        }
        if (LauncherUtils.needsThemeEffectReset(view.mContext, this.apps)) {
            LauncherUtils.applyThemeEffects(this.apps);
        }
        view.sortItems(this.apps);
        LauncherApplication app = (LauncherApplication) view.launcher.getApplicationContext();
        // The flag defaults to true and is cleared after this pass, so the numbering runs only
        // once, unless no app has a stored position yet: the model reloaded before the first
        // numbering was saved, and the apps would otherwise stay unnumbered for good.
        if (view.launcher.getSharedPreferences("jalmelio.launcher.manager.preferences", Context.MODE_PRIVATE).getBoolean("firstappdatabase", true)
                || AppsCustomizePagedView.findLastAppInfo(this.apps) == null) {
            // First load: number the apps in list order
            int i = 0;
            Iterator it = this.apps.iterator();
            while (it.hasNext()) {
                ItemInfo info = (ItemInfo) it.next();
                if (info instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) info;
                    // Positions start at 0, and folders take no number: with items app, folder,
                    // app the two apps get 0 and 1. Hidden or excluded apps still use up a number.
                    int i2 = i + 1;
                    appInfo.position = i;
                    String appToString = appInfo.intent.getComponent().flattenToString();
                    String justInstallValue = LauncherPrefs.getJustInstallValue(view.mContext, appToString);
                    // An app whose just-install entry exists but is empty is marked done during
                    // the first numbering.
                    if (justInstallValue != null && "".equals(justInstallValue)) {
                        LauncherPrefs.setJustInstallValue(view.mContext, appToString, "done");
                    }
                    // An app is left out when the model's cachedItemMap holds true for its key,
                    // when its hide flag is set, or when ItemKeys excludes it.
                    if (!(app.getModel().cachedItemMap.get(appToString) != null && ((Boolean) app.getModel().cachedItemMap.get(appToString)).booleanValue()) && !LauncherPrefs.getHideAppFlag(view.launcher, appToString)) {
                        if (!ItemKeys.isExcluded(appToString)) {
                            view.addAppInfo(appInfo);
                        }
                    }
                    i = i2;
                } else if (AppsCustomizePagedView.folderInfoById.get(info.itemId) == null) {
                    view.mApps.add(info);
                    AppsCustomizePagedView.folderInfoById.put(info.itemId, (FolderInfo) info);
                }
            }
            // The flag is committed synchronously, so a later load takes the else branch unless no
            // app has a position.
            SharedPreferences.Editor editor = view.launcher.getSharedPreferences("jalmelio.launcher.manager.preferences", Context.MODE_PRIVATE).edit();
            editor.putBoolean("firstappdatabase", false);
            editor.commit();
        } else {
            AppInfo lastInfo = view.findLastAppInfo(this.apps);
            for (ItemInfo appInfo2 : (ArrayList<ItemInfo>) this.apps) {
                if (appInfo2 instanceof AppInfo) {
                    AppInfo appInfo3 = (AppInfo) appInfo2;
                    // Unpositioned apps go after the last app. With the last position at 9, the
                    // first one gets 10 and each later one the next number, as tempAddPosition
                    // advances each time. If there is no last app, the position stays -1.
                    if (appInfo3.position == -1) {
                        if (view.tempAddPosition == -1) {
                            if (lastInfo != null) {
                                appInfo3.position = lastInfo.position + 1;
                                view.tempAddPosition = appInfo3.position;
                            }
                        } else {
                            appInfo3.position = view.tempAddPosition + 1;
                            view.tempAddPosition = appInfo3.position;
                        }
                    }
                    String appToString = appInfo3.intent.getComponent().flattenToString();
                    if (!(app.getModel().cachedItemMap.get(appToString) != null && ((Boolean) app.getModel().cachedItemMap.get(appToString)).booleanValue()) && !LauncherPrefs.getHideAppFlag(view.launcher, appToString)) {
                        if (!ItemKeys.isExcluded(appToString)) {
                            view.addAppInfo(appInfo3);
                        }
                    }
                } else if (AppsCustomizePagedView.folderInfoById.get(appInfo2.itemId) == null) {
                    view.mApps.add(appInfo2);
                    AppsCustomizePagedView.folderInfoById.put(appInfo2.itemId, (FolderInfo) appInfo2);
                }
            }
            // Reset so the next load again starts counting from the last positioned app.
            view.tempAddPosition = -1;
        }
        view.syncHandler.sendEmptyMessage(1);
        view.sortApps();
        if (view.relayoutPending) {
            view.syncHandler.sendEmptyMessage(2);
        }
    }
}
