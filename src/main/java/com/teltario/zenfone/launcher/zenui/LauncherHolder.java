package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;

/**
 * The drawer's contents: its apps and drawer folders (container -101), under the two names the
 * callers use, and the items last bound to the launcher's views, kept so they can be unbound.
 */
public final class LauncherHolder {
    // One list, two names: AppInfo and drawer FolderInfo items.
    public final ArrayList data = new ArrayList();
    public final ArrayList items = data;
    // The drawer folders.
    public final ArrayList folders = new ArrayList();
    // Items bound to views by the last load: drawer apps, widgets, desktop shortcuts, folders.
    final ArrayList appHolder = new ArrayList();
    final ArrayList widgetHolder = new ArrayList();
    final ArrayList shortcutHolder = new ArrayList();
    final ArrayList folderHolder = new ArrayList();
    final IconCache iconCache;

    LauncherHolder(IconCache iconCache) {
        this.iconCache = iconCache;
    }

    /**
     * The drawer app of the component, or null.
     */
    AppInfo findApp(android.content.ComponentName componentName) {
        for (Object item : data) {
            if (item instanceof AppInfo && componentName.equals(((AppInfo) item).componentName)) {
                return (AppInfo) item;
            }
        }
        return null;
    }
}
