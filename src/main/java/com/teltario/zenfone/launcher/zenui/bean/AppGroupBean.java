/*
 * Named group of apps that skips duplicates: addIfAbsent scans the list linearly and appends the
 * AppInfo only when no member has an equal componentName.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.content.ComponentName;

import com.teltario.zenfone.launcher.zenui.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppGroupBean {
    public ArrayList apps = new ArrayList();
    public String name;

    /**
     * The first entry added for a component is kept; a later AppInfo for the same component is
     * dropped.
     */
    public final void addIfAbsent(AppInfo appInfo) {
        ComponentName componentName = appInfo.componentName;
        ArrayList apps = this.apps;
        Iterator it = apps.iterator();
        boolean contains = false;
        while (it.hasNext()) {
            if (((AppInfo) it.next()).componentName.equals(componentName)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            this.apps.add(appInfo);
        }
    }
}
