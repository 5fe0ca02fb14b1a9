/*
 * Removes uninstalled apps from the launcher's records; items that are not AppInfo are ignored.
 * For each removed app it deletes its just-install preference, takes it out of mApps, moves every
 * model app positioned after it up by one place and saves each move, then deletes the app from the
 * database.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

final class RemoveAppsRunnable implements Runnable {
    private final ArrayList apps;
    final AppsCustomizePagedView view;

    RemoveAppsRunnable(AppsCustomizePagedView view, ArrayList apps) {
        this.view = view;
        this.apps = apps;
    }

    @Override
    public final void run() {
        Iterator it = this.apps.iterator();
        while (it.hasNext()) {
            ItemInfo info = (ItemInfo) it.next();
            if (info instanceof AppInfo) {
                String strAppName = ((AppInfo) info).componentName.flattenToString();
                // The editor is opened and committed once per app, so each removal is written
                // before the positions are shifted.
                SharedPreferences.Editor editor = view.launcher.getSharedPreferences("jalmelio.launcher.just.install.preferences", Context.MODE_PRIVATE).edit();
                editor.remove(strAppName);
                editor.commit();
                view.mApps.remove(info);
                int position = ((AppInfo) info).position;
                // The loop works on a clone of the model list; the AppInfo objects inside are
                // shared, so their position changes still apply to the model.
                ArrayList tempApps = (ArrayList) LauncherModel.holder.items.clone();
                // Shift the apps behind the removed one up by one place
                for (int j = 0; j < tempApps.size(); j++) {
                    ItemInfo app = (ItemInfo) tempApps.get(j);
                    if (app instanceof AppInfo) {
                        AppInfo appInfo = (AppInfo) app;
                        // Removing position 3 moves 4 to 3 and 5 to 4; a removed app with no
                        // position (-1) shifts nothing.
                        if (position >= 0 && appInfo.position > position) {
                            appInfo.position = appInfo.position - 1;
                            LauncherModel.saveAppPosition(view.launcher, appInfo);
                        }
                    }
                }
                LauncherModel.deleteAppFromDatabase(view.launcher, (AppInfo) info);
            }
        }
    }
}
