package com.teltario.zenfone.launcher.zenui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An app of the drawer: one launcher activity with its title, icon and drawer position. The
 * position and container come from the allapplications table; -1 means none stored yet.
 */
public class AppInfo extends ItemInfo {
    public CharSequence title;
    public Intent intent;
    public ComponentName componentName;
    // The activity's class name; the title comparators fall back on it.
    public String className;
    // Icon from the icon cache, set when the app is built.
    public Bitmap iconBitmap;
    // Icon loaded later by the drawer's icon queue.
    public Bitmap icon;
    public ResolveInfo resolveInfo;
    public int position = -1;
    // Rank of the app for the theme sort (3, 4 or 5; 0 until worked out).
    public int themeEffect;
    public long firstInstallTime;
    // Path of the app's APK; the file-time comparators read its modification time.
    public String sourceDir;

    public AppInfo() {
        itemType = 0;
    }

    /**
     * Builds the app for one launcher activity: launch intent, title and icon from the icon cache,
     * install time and APK path from the package manager.
     */
    AppInfo(PackageManager packageManager, ResolveInfo info, IconCache iconCache, HashMap labelCache) {
        this();
        this.resolveInfo = info;
        this.componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        this.className = this.componentName.getClassName();
        this.container = -1;
        this.intent = new Intent(Intent.ACTION_MAIN);
        this.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        this.intent.setComponent(this.componentName);
        this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        this.sourceDir = appInfo.sourceDir;
        try {
            this.firstInstallTime = packageManager.getPackageInfo(appInfo.packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        iconCache.updateTitleAndIcon(this, info, labelCache);
    }

    public ComponentName getComponent() {
        return componentName;
    }

    /**
     * A desktop shortcut that launches this app (itemType 0, not yet placed).
     */
    public ShortcutInfo makeShortcut() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.itemType = 0;
        shortcut.title = title;
        shortcut.intent = new Intent(intent);
        shortcut.icon = iconBitmap != null ? iconBitmap : icon;
        shortcut.customIcon = false;
        return shortcut;
    }

    public ShortcutInfo toShortcutInfo() {
        return makeShortcut();
    }

    /**
     * Unbinds every item of the list from its views.
     */
    static void detach(ArrayList items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (item instanceof ItemInfo) {
                ((ItemInfo) item).clearState();
            }
        }
    }

    /**
     * Reloads the title and icon of every app of the list from its activity, dropping the cached
     * entry first so changed labels and icons are seen.
     */
    public static void refreshList(ArrayList items) {
        if (items == null || LauncherModel.holder == null) {
            return;
        }
        IconCache iconCache = LauncherModel.holder.iconCache;
        for (Object item : items) {
            if (item instanceof AppInfo) {
                AppInfo app = (AppInfo) item;
                if (app.resolveInfo != null && app.componentName != null) {
                    iconCache.removeIcon(app.componentName);
                    iconCache.updateTitleAndIcon(app, app.resolveInfo, null);
                }
            }
        }
    }

    /**
     * Whether the theme lists this very component (package and class) among its icons.
     */
    public static boolean isThemeInstalled(String packageName, String className) {
        int size = ThemeIcons.packageNames.size();
        for (int i = 0; i < size; i++) {
            if (packageName.equals(ThemeIcons.packageNames.get(i)) && className.equals(ThemeIcons.classNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the class is one of this launcher's own activities (theme store and plugins).
     */
    public static boolean isThemeActivity(String className) {
        return className != null && (className.startsWith("com.jalmelio.") || className.startsWith("com.teltario.zenfone.launcher.zenui."));
    }

    @Override
    public String toString() {
        return "AppInfo(title=" + title + " id=" + itemId + " position=" + position + " component=" + componentName + ")";
    }
}
