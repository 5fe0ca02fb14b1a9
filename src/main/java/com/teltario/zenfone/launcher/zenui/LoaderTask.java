/*
 * Loads the desktop and the drawer in four steps. loadWorkspace rebuilds the model's static lists
 * and maps from the favorites table, and bindWorkspace posts copies of them to the launcher
 * callbacks. loadAllApps then matches the installed launcher activities against the stored drawer
 * rows, and bindAllApps posts the resulting drawer list. The stopped flag is checked between
 * steps, on each cursor row and again inside every posted runnable; each runnable also compares
 * the callbacks with the model's current ones, so a replaced launcher receives nothing. Rows found
 * broken while loading are deleted through the content resolver.
 */
package com.teltario.zenfone.launcher.zenui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.util.Log;

import com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper.ActivityMarket_One_Change_Wallpaper;
import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs on the model's loader thread: reads the favorites table into the model's desktop, hotseat,
 * folder and widget lists, reads the installed apps with their stored drawer positions into the
 * drawer list, and binds both to the launcher on the UI thread.
 */
final class LoaderTask implements Runnable {
    // Desktop items are bound in chunks of this size so the UI thread stays responsive.
    private static final int ITEMS_CHUNK = 6;
    private final LauncherModel model;
    private final Context context;
    /**
     * Only chooses the thread priority at the start of run.
     */
    private final boolean isLaunching;
    /**
     * Written by stop or cancel from other threads and read by this thread and by the posted
     * runnables; volatile so each read sees the latest write without locking.
     */
    private volatile boolean stopped;
    /**
     * True only while run is executing.
     */
    private volatile boolean running;

    LoaderTask(LauncherModel model, Context context, boolean isLaunching) {
        this.model = model;
        this.context = context;
        this.isLaunching = isLaunching;
    }

    boolean isRunning() {
        return running;
    }

    /**
     * stop and cancel both only set the flag: work already posted checks it when it runs and then
     * does nothing.
     */
    void stop() {
        stopped = true;
    }

    void cancel() {
        stopped = true;
    }

    @Override
    public void run() {
        // Set before any work, so isRunning is already true during loadWorkspace.
        running = true;
        // A load the user waits for (launcher start) runs at normal priority, others in the
        // background.
        android.os.Process.setThreadPriority(isLaunching ? android.os.Process.THREAD_PRIORITY_DEFAULT : android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // A stop that arrives during loadWorkspace ends its cursor loop, but that method still
        // drops orphaned folders, deletes the rows it collected and rewrites changed icons before
        // returning.
        try {
            loadWorkspace();
            if (!stopped) {
                bindWorkspace();
            }
            if (!stopped) {
                loadAllApps();
            }
            if (!stopped) {
                bindAllApps();
            }
        } finally {
            // Cleared in finally, so a load that throws still reports that it is not running.
            running = false;
            // A newer task may have replaced this one meanwhile; only clear our own slot.
            if (model.loaderTask == this) {
                LauncherModel.clearLoaderTask(model, this);
            }
            // A stopped load never marks the model's load as finished.
            if (!stopped) {
                LauncherModel.markLoadFinished(model, true);
            }
        }
    }

    /**
     * Rows go by itemType: shortcuts (0, 1, 7, 8) onto the desktop or hotseat (container -100,
     * -200) or into the folder whose id is their container; folders (2) onto the desktop, hotseat
     * or drawer (-101); app widgets (4) and the launcher's own widgets (1004) onto the desktop.
     * Rows whose app or widget is gone are deleted.
     */
    private void loadWorkspace() {
        // Every collection is emptied before reading, so items from an earlier load cannot
        // survive; a stopped load leaves them only partly refilled.
        LauncherModel.workspaceItems.clear();
        LauncherModel.widgets.clear();
        LauncherModel.folderMap.clear();
        LauncherModel.itemsByIdMap.clear();
        LauncherModel.dbItemsMap.clear();
        model.cachedItems.clear();
        model.cachedItemMap.clear();
        LauncherModel.holder.folders.clear();
        PackageManager packageManager = context.getPackageManager();
        ContentResolver resolver = context.getContentResolver();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Shared by all createAppInfoFromCursor calls of this load.
        HashMap labelCache = new HashMap();
        // Ids of rows to delete; the deletes are made only after the cursor is closed.
        ArrayList<Long> itemsToRemove = new ArrayList<Long>();
        // Sorted by _id, so a folder row can come before or after the rows of its children.
        Cursor c = resolver.query(FavoritesContract.favoritesNotifyUri, null, null, null, "_id");
        // With no cursor, nothing is loaded, the collections stay empty and nothing is deleted.
        if (c == null) {
            return;
        }
        try {
            int idIndex = c.getColumnIndexOrThrow("_id");
            int intentIndex = c.getColumnIndexOrThrow("intent");
            int titleIndex = c.getColumnIndexOrThrow("title");
            int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            int iconIndex = c.getColumnIndexOrThrow("icon");
            int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
            int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
            int containerIndex = c.getColumnIndexOrThrow("container");
            int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
            int screenIndex = c.getColumnIndexOrThrow("screen");
            int cellXIndex = c.getColumnIndexOrThrow("cellX");
            int cellYIndex = c.getColumnIndexOrThrow("cellY");
            int spanXIndex = c.getColumnIndexOrThrow("spanX");
            int spanYIndex = c.getColumnIndexOrThrow("spanY");
            int widgetViewTypeIndex = c.getColumnIndexOrThrow("widgetViewType");
            while (!stopped && c.moveToNext()) {
                long id = c.getLong(idIndex);
                int itemType = c.getInt(itemTypeIndex);
                long container = c.getLong(containerIndex);
                switch (itemType) {
                case 0:
                case 1:
                case 7:
                case 8: {
                    Intent intent;
                    try {
                        // A row that fails to parse is queued for deletion instead of stopping the
                        // load.
                        intent = Intent.parseUri(c.getString(intentIndex), 0);
                        // the one-key wallpaper shortcut's intent has no action, which parseUri reads back as VIEW
                        if (new ComponentName(context, ActivityMarket_One_Change_Wallpaper.class).equals(intent.getComponent())) {
                            intent.setAction(null);
                        }
                    } catch (URISyntaxException e) {
                        itemsToRemove.add(id);
                        continue;
                    } catch (NullPointerException e) {
                        itemsToRemove.add(id);
                        continue;
                    }
                    ShortcutInfo info;
                    // Types 0 and 7 are built by createAppInfoFromCursor, which gets the package
                    // manager and the label cache; types 1 and 8 are built by
                    // createItemInfoFromCursor from the row's icon type, icon package, icon
                    // resource and icon columns.
                    if (itemType == 0 || itemType == 7) {
                        info = model.createAppInfoFromCursor(packageManager, intent, context, c, iconIndex, titleIndex, containerIndex, labelCache);
                    } else {
                        info = model.createItemInfoFromCursor(c, intent, context, iconTypeIndex, iconPackageIndex, iconResourceIndex, iconIndex, titleIndex);
                    }
                    if (info == null) {
                        // A disabled app, or a themed shortcut whose target no longer resolves.
                        itemsToRemove.add(id);
                        continue;
                    }
                    // The parsed intent replaces whatever the builder set, so the cleared action
                    // is kept.
                    info.intent = intent;
                    info.itemId = id;
                    info.container = container;
                    info.screen = c.getInt(screenIndex);
                    info.cellX = c.getInt(cellXIndex);
                    info.cellY = c.getInt(cellYIndex);
                    // Any container other than -100 or -200 is taken as a folder id. For example,
                    // child row 5 in container 12 creates an empty placeholder folder 12, which
                    // the folder's own row fills in when it is read later.
                    if (container == -100L || container == -200L) {
                        LauncherModel.cacheWorkspaceItem(info);
                    } else {
                        FolderInfo folder = LauncherModel.findOrCreateFolder(LauncherModel.folderMap, container);
                        folder.addItem(info);
                        // Items without a key are never marked.
                        String key = ItemKeys.getKey(info);
                        // The test only succeeds when the folder's own row was read first;
                        // otherwise the placeholder's container is not yet set, and the loop after
                        // the cursor marks the item.
                        if (folder.container == -101L && key != null) {
                            // Apps in a drawer folder are left out of the drawer's own list.
                            model.cachedItemMap.put(key, Boolean.TRUE);
                        }
                    }
                    LauncherModel.itemsByIdMap.put(id, info);
                    // Only types 0 and 7 have their stored icon recorded for the check after the
                    // loop.
                    if (itemType == 0 || itemType == 7) {
                        // An app shortcut's stored icon is checked against the app's icon below.
                        model.cacheIcon(LauncherModel.dbItemsMap, info, c, iconIndex);
                    }
                    break;
                }
                case 2: {
                    // Returns the placeholder made by earlier children, so their contents are kept
                    // and only the folder's own fields are set.
                    FolderInfo folder = LauncherModel.findOrCreateFolder(LauncherModel.folderMap, id);
                    folder.mTitle = c.getString(titleIndex);
                    folder.itemId = id;
                    folder.container = container;
                    folder.screen = c.getInt(screenIndex);
                    folder.cellX = c.getInt(cellXIndex);
                    folder.cellY = c.getInt(cellYIndex);
                    // Drawer folders go to cachedItems and the holder's folder list, never to the
                    // desktop list.
                    if (container == -101L) {
                        model.cachedItems.add(folder);
                        LauncherModel.holder.folders.add(folder);
                    } else {
                        LauncherModel.cacheWorkspaceItem(folder);
                    }
                    LauncherModel.itemsByIdMap.put(id, folder);
                    break;
                }
                case 4: {
                    int appWidgetId = c.getInt(appWidgetIdIndex);
                    // A row whose widget id has no AppWidgetInfo is queued for deletion.
                    if (widgetManager.getAppWidgetInfo(appWidgetId) == null) {
                        // The widget's provider is gone (or was never bound).
                        itemsToRemove.add(id);
                        continue;
                    }
                    AppWidgetItemInfo info = new AppWidgetItemInfo(appWidgetId);
                    info.itemId = id;
                    info.container = container;
                    info.screen = c.getInt(screenIndex);
                    info.cellX = c.getInt(cellXIndex);
                    info.cellY = c.getInt(cellYIndex);
                    info.spanX = c.getInt(spanXIndex);
                    info.spanY = c.getInt(spanYIndex);
                    LauncherModel.widgets.add(info);
                    LauncherModel.itemsByIdMap.put(id, info);
                    break;
                }
                case 1004: {
                    // The stored widgetViewType decides which built-in widget this is.
                    LauncherWidgetInfo info = new LauncherWidgetInfo(c.getInt(widgetViewTypeIndex));
                    info.itemId = id;
                    info.container = container;
                    info.screen = c.getInt(screenIndex);
                    info.cellX = c.getInt(cellXIndex);
                    info.cellY = c.getInt(cellYIndex);
                    info.spanX = c.getInt(spanXIndex);
                    info.spanY = c.getInt(spanYIndex);
                    LauncherModel.cacheWorkspaceItem(info);
                    LauncherModel.itemsByIdMap.put(id, info);
                    break;
                }
                // A row of unknown type is only logged: it is neither bound nor deleted.
                default:
                    Log.w("Launcher.Model", "Unknown item type " + itemType + " for item " + id);
                    break;
                }
            }
        } finally {
            c.close();
        }
        // Folders whose row is gone (children pointing at a missing container) are dropped.
        Iterator folders = LauncherModel.folderMap.entrySet().iterator();
        while (folders.hasNext()) {
            Map.Entry entry = (Map.Entry) folders.next();
            FolderInfo folder = (FolderInfo) entry.getValue();
            // A folder id with no row of its own: its children are queued for deletion and
            // forgotten, then the placeholder itself is removed.
            if (!LauncherModel.itemsByIdMap.containsKey(entry.getKey())) {
                for (Object item : folder.mContents) {
                    itemsToRemove.add(((ItemInfo) item).itemId);
                    LauncherModel.itemsByIdMap.remove(((ItemInfo) item).itemId);
                }
                folders.remove();
            }
        }
        // A drawer folder's row may follow its children's, so mark their apps once all are read.
        for (Object drawerFolder : LauncherModel.holder.folders) {
            for (Object item : ((FolderInfo) drawerFolder).mContents) {
                String key = ItemKeys.getKey((ShortcutInfo) item);
                if (key != null) {
                    model.cachedItemMap.put(key, Boolean.TRUE);
                }
            }
        }
        // Each row is deleted with its own delete call.
        for (Long id : itemsToRemove) {
            resolver.delete(FavoritesContract.getFavoriteUri(id, false), null, null);
        }
        // Rewrite the stored icons of app shortcuts whose app icon changed.
        for (Object entry : LauncherModel.dbItemsMap.entrySet()) {
            Map.Entry iconEntry = (Map.Entry) entry;
            model.updateIconIfChanged(context, (ShortcutInfo) iconEntry.getKey(), (byte[]) iconEntry.getValue());
        }
        // Cleared so the icon bytes are not kept after the check.
        LauncherModel.dbItemsMap.clear();
    }

    /**
     * Every launcher activity becomes an AppInfo; its stored allapplications row gives its id,
     * container and drawer position, and an app without a row gets one. The drawer list is the
     * apps followed by the drawer folders.
     */
    private void loadAllApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity on the device that answers MAIN with the LAUNCHER category, across all
        // packages.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(mainIntent, 0);
        LauncherModel.loadAppsFromDatabase(context, packageManager);
        HashMap labelCache = new HashMap();
        ArrayList apps = new ArrayList();
        ArrayList<ContentValues> newRows = new ArrayList<ContentValues>();
        LauncherProvider provider = model.application.getLauncherProvider();
        for (ResolveInfo resolveInfo : activities) {
            // A stop returns before holder.data is touched and before any row is inserted, so the
            // drawer keeps its previous list.
            if (stopped) {
                return;
            }
            AppInfo app = new AppInfo(packageManager, resolveInfo, model.iconCache, labelCache);
            AppInfo stored = LauncherModel.findAppByComponent(model, app.componentName);
            // A stored row wins: the app keeps its id, container, position, screen and cell.
            if (stored != null) {
                app.itemId = stored.itemId;
                app.container = stored.container;
                app.position = stored.position;
                app.screen = stored.screen;
                app.cellX = stored.cellX;
                app.cellY = stored.cellY;
            } else if (provider != null) {
                app.itemId = provider.newItemId();
                app.container = -101;
                newRows.add(PackageTask.appValues(app));
            }
            apps.add(app);
        }
        // All new rows go in one bulkInsert, which the provider runs in a single transaction.
        if (newRows.size() > 0) {
            context.getContentResolver().bulkInsert(AllAppsContract.allAppsNotifyUri, newRows.toArray(new ContentValues[newRows.size()]));
        }
        // The lock on data is the same one PackageTask takes around every read and write of this
        // list.
        synchronized (LauncherModel.holder.data) {
            LauncherModel.holder.data.clear();
            LauncherModel.holder.data.addAll(apps);
            // The resulting order is all apps first, then all drawer folders.
            LauncherModel.holder.data.addAll(LauncherModel.holder.folders);
        }
        // Records the drawer style that was in effect for this load.
        ItemKeys.loadedDrawerStyle = LauncherPrefs.getDrawerStyle(context);
    }

    private LauncherCallbacks getCallbacks() {
        // Null when the model holds no callbacks reference or its referent is gone.
        if (model.callbacks == null) {
            return null;
        }
        return (LauncherCallbacks) model.callbacks.get();
    }

    /**
     * Posts the desktop to the launcher: start, the items in chunks, the folders, each app widget,
     * then finish. Each step is skipped when the launcher went away or this load was stopped.
     */
    private void bindWorkspace() {
        // Taken once; each posted runnable checks it against the model's current callbacks before
        // acting.
        final LauncherCallbacks callbacks = getCallbacks();
        if (callbacks == null) {
            return;
        }
        // Copies, so the UI thread walks snapshots even if a later load clears the static lists.
        final ArrayList items = new ArrayList(LauncherModel.workspaceItems);
        final ArrayList appWidgets = new ArrayList(LauncherModel.widgets);
        // Folders keyed by item id; only desktop and hotseat folders are included, because drawer
        // folders never enter workspaceItems.
        final HashMap folders = new HashMap();
        for (Object item : items) {
            if (item instanceof FolderInfo) {
                folders.put(((FolderInfo) item).itemId, item);
            }
        }
        // The holders are refilled here on the loader thread, before any bind has run.
        LauncherModel.holder.shortcutHolder.clear();
        LauncherModel.holder.shortcutHolder.addAll(items);
        LauncherModel.holder.widgetHolder.clear();
        LauncherModel.holder.widgetHolder.addAll(appWidgets);
        LauncherModel.holder.folderHolder.clear();
        LauncherModel.holder.folderHolder.addAll(folders.values());
        post(new Runnable() {
            public void run() {
                if (tryGetCallbacks(callbacks) != null) {
                    // bindingStarted is set on the UI side, immediately before startBinding.
                    model.bindingStarted = true;
                    callbacks.startBinding();
                }
            }
        });
        // For example, 14 items are posted as three chunks: 0 to 6, 6 to 12 and 12 to 14.
        for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
            final int start = i;
            final int end = Math.min(i + ITEMS_CHUNK, items.size());
            post(new Runnable() {
                public void run() {
                    if (tryGetCallbacks(callbacks) != null) {
                        callbacks.bindItems(items, start, end);
                    }
                }
            });
        }
        post(new Runnable() {
            public void run() {
                if (tryGetCallbacks(callbacks) != null) {
                    callbacks.bindFolders(folders);
                }
            }
        });
        // Each app widget gets a post of its own.
        for (Object widget : appWidgets) {
            final AppWidgetItemInfo info = (AppWidgetItemInfo) widget;
            post(new Runnable() {
                public void run() {
                    if (tryGetCallbacks(callbacks) != null) {
                        callbacks.bindAppWidget(info);
                    }
                }
            });
        }
        // Posted last, after every item, folder and widget post.
        post(new Runnable() {
            public void run() {
                if (tryGetCallbacks(callbacks) != null) {
                    callbacks.finishBindingItems();
                }
            }
        });
    }

    private void bindAllApps() {
        final LauncherCallbacks callbacks = getCallbacks();
        if (callbacks == null) {
            return;
        }
        final ArrayList apps;
        // The snapshot is taken under the lock, so a PackageTask cannot change the list while it
        // is copied.
        synchronized (LauncherModel.holder.data) {
            apps = new ArrayList(LauncherModel.holder.data);
        }
        LauncherModel.holder.appHolder.clear();
        LauncherModel.holder.appHolder.addAll(apps);
        post(new Runnable() {
            public void run() {
                if (tryGetCallbacks(callbacks) != null) {
                    callbacks.bindAllApplications(apps);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        // All launcher calls from this task go through the model's task executor.
        model.taskExecutor.post(runnable);
    }

    /**
     * The callbacks, if they are still the model's and this load was not stopped; else null.
     */
    private LauncherCallbacks tryGetCallbacks(LauncherCallbacks oldCallbacks) {
        // Checked when the runnable runs, not when it was posted, so a stop also cancels work
        // already queued.
        if (stopped) {
            return null;
        }
        LauncherCallbacks callbacks = getCallbacks();
        // An identity comparison: if the launcher registered new callbacks after the post, the old
        // ones are skipped.
        return callbacks == oldCallbacks ? callbacks : null;
    }
}
