/*
 * Applies one package broadcast to the drawer. For each package name, the op's handler changes
 * holder.data under its lock, the allapplications and favorites tables, and the icon cache, and
 * collects the apps it touched into three lists shared across all the packages. bind then marks
 * the model's apps as changed and posts a single runnable that passes the non-empty lists to the
 * launcher callbacks. Since the lists span all the packages, one broadcast leads to at most one
 * post.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs on the loader thread for a package broadcast: op 1 adds the packages' apps to the drawer
 * (with allapplications rows), op 2 refreshes them (new, changed and gone activities), op 3
 * removes them with their rows and desktop shortcuts, op 4 (storage unmounted) only takes them out
 * of the drawer. The launcher is then told through its callbacks.
 */
final class PackageTask implements Runnable {
    /**
     * Any op other than these four matches no case, so nothing changes and bind returns early on
     * the empty lists.
     */
    static final int OP_ADD = 1;
    static final int OP_UPDATE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_UNAVAILABLE = 4;
    private final LauncherModel model;
    private final int op;
    private final String[] packages;

    PackageTask(LauncherModel model, int op, String[] packages) {
        this.model = model;
        this.op = op;
        this.packages = packages;
    }

    @Override
    public void run() {
        // With no package names, nothing happens, and the apps are not even marked as changed.
        if (packages == null) {
            return;
        }
        Context context = model.application;
        ArrayList added = new ArrayList();
        ArrayList updated = new ArrayList();
        ArrayList removed = new ArrayList();
        for (String packageName : packages) {
            switch (op) {
            case OP_ADD:
                addPackage(context, packageName, added);
                break;
            case OP_UPDATE:
                updatePackage(context, packageName, added, updated, removed);
                break;
            case OP_REMOVE:
                // The drawer apps and their rows are removed first, then the desktop and folder
                // shortcuts.
                removeApps(context, appsOf(packageName), removed, true);
                removeShortcuts(context, packageName);
                break;
            case OP_UNAVAILABLE:
                // Only the drawer list and the icon cache change; the app's rows and shortcuts
                // stay in the database.
                removeApps(context, appsOf(packageName), removed, false);
                break;
            default:
                break;
            }
        }
        bind(added, updated, removed);
    }

    /**
     * The allapplications columns of a drawer app.
     */
    static ContentValues appValues(AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("_id", app.itemId);
        // The intent is stored as its toUri(0) form; title may be null.
        values.put("intent", app.intent.toUri(0));
        values.put("title", app.title != null ? app.title.toString() : null);
        values.put("screen", app.screen);
        values.put("cellX", app.cellX);
        values.put("cellY", app.cellY);
        values.put("position", app.position);
        values.put("container", app.container);
        // Every row written through this method has isUptate set to 1.
        values.put("isUptate", 1);
        return values;
    }

    private static List<ResolveInfo> findActivities(Context context, String packageName) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setPackage limits the query to the given package.
        mainIntent.setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(mainIntent, 0);
    }

    private static ArrayList appsOf(String packageName) {
        ArrayList apps = new ArrayList();
        // Returns a copy taken under the lock, so callers can remove these apps from data while
        // they walk the copy.
        synchronized (LauncherModel.holder.data) {
            for (Object item : LauncherModel.holder.data) {
                if (item instanceof AppInfo && packageName.equals(((AppInfo) item).componentName.getPackageName())) {
                    apps.add(item);
                }
            }
        }
        return apps;
    }

    /**
     * Adds each launcher activity of the package that the drawer does not have yet. An app whose
     * row survived (an app reinstalled) keeps its row and position.
     */
    private void addPackage(Context context, String packageName, ArrayList added) {
        PackageManager packageManager = context.getPackageManager();
        HashMap labelCache = new HashMap();
        for (ResolveInfo resolveInfo : findActivities(context, packageName)) {
            AppInfo app = new AppInfo(packageManager, resolveInfo, model.iconCache, labelCache);
            // Components already in the drawer are skipped, so repeating an add, or the add at the
            // end of updatePackage, only brings in new activities.
            if (LauncherModel.holder.findApp(app.componentName) != null) {
                continue;
            }
            AppInfo stored = LauncherModel.loadAppInfoForResolve(context, packageManager, resolveInfo, model.iconCache, labelCache);
            // Only the stored id, container and position are copied here, not the screen or cell.
            if (stored != null) {
                app.itemId = stored.itemId;
                app.container = stored.container;
                app.position = stored.position;
            } else {
                LauncherProvider provider = model.application.getLauncherProvider();
                app.itemId = provider.newItemId();
                app.container = -101;
                // Each new app is inserted one at a time.
                context.getContentResolver().insert(AllAppsContract.allAppsNotifyUri, appValues(app));
            }
            synchronized (LauncherModel.holder.data) {
                LauncherModel.holder.data.add(app);
            }
            added.add(app);
        }
    }

    /**
     * New activities are added, vanished ones removed, the rest get their title and icon again.
     */
    private void updatePackage(Context context, String packageName, ArrayList added, ArrayList updated, ArrayList removed) {
        List<ResolveInfo> activities = findActivities(context, packageName);
        ArrayList gone = new ArrayList();
        for (Object item : appsOf(packageName)) {
            AppInfo app = (AppInfo) item;
            ResolveInfo current = null;
            for (ResolveInfo resolveInfo : activities) {
                // Matched on class name alone; both sides already belong to this package.
                if (app.componentName.getClassName().equals(resolveInfo.activityInfo.name)) {
                    current = resolveInfo;
                    break;
                }
            }
            if (current == null) {
                gone.add(app);
                continue;
            }
            app.resolveInfo = current;
            // The cached icon is removed first, so updateTitleAndIcon loads it again rather than
            // reusing the old one.
            model.iconCache.removeIcon(app.componentName);
            model.iconCache.updateTitleAndIcon(app, current, null);
            LauncherModel.updateAppTitleInDatabase(context, app);
            updated.add(app);
        }
        // Vanished activities are removed, and their rows deleted, before addPackage looks for new
        // ones.
        removeApps(context, gone, removed, true);
        addPackage(context, packageName, added);
    }

    /**
     * Takes the apps out of the drawer list and the icon cache; when permanent, also deletes their
     * allapplications rows.
     */
    private void removeApps(Context context, ArrayList apps, ArrayList removed, boolean permanent) {
        for (Object item : apps) {
            AppInfo app = (AppInfo) item;
            synchronized (LauncherModel.holder.data) {
                LauncherModel.holder.data.remove(app);
            }
            model.iconCache.removeIcon(app.componentName);
            if (permanent) {
                LauncherModel.deleteAppFromDatabase(context, app);
            }
            removed.add(app);
        }
    }

    /**
     * Deletes every favorites row (desktop, hotseat or folder shortcut) that starts the package,
     * in one delete, so the launcher's observer reloads the desktop once.
     */
    private static void removeShortcuts(Context context, String packageName) {
        ContentResolver resolver = context.getContentResolver();
        // Only rows that have an intent are read.
        Cursor c = resolver.query(FavoritesContract.favoritesNotifyUri, new String[] { "_id", "intent" }, "intent IS NOT NULL", null, null);
        if (c == null) {
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        try {
            while (c.moveToNext()) {
                try {
                    // Intents without a component, and URIs that fail to parse, are passed over.
                    ComponentName component = Intent.parseUri(c.getString(1), 0).getComponent();
                    if (component != null && packageName.equals(component.getPackageName())) {
                        ids.add(String.valueOf(c.getLong(0)));
                    }
                } catch (URISyntaxException e) {
                }
            }
        } finally {
            c.close();
        }
        if (ids.isEmpty()) {
            return;
        }
        StringBuilder selection = new StringBuilder("_id IN (");
        for (int i = 0; i < ids.size(); i++) {
            // For example, three ids build "_id IN (?,?,?)" with the ids as arguments.
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(')');
        resolver.delete(FavoritesContract.favoritesNotifyUri, selection.toString(), ids.toArray(new String[ids.size()]));
        // The model drops them now; folders get their contents again from the reload.
        for (String id : ids) {
            // Ids come back as strings, so they are converted to Long to match the keys
            // loadWorkspace stored; folder children are not in workspaceItems, so the second
            // remove only affects desktop and hotseat items.
            Object item = LauncherModel.itemsByIdMap.remove(Long.valueOf(id));
            if (item != null) {
                LauncherModel.workspaceItems.remove(item);
            }
        }
    }

    private void bind(final ArrayList added, final ArrayList updated, final ArrayList removed) {
        if (added.isEmpty() && updated.isEmpty() && removed.isEmpty()) {
            return;
        }
        // The model is marked as changed even when no launcher is attached.
        LauncherModel.markAppsChanged(model, true);
        final LauncherCallbacks callbacks = model.callbacks != null ? (LauncherCallbacks) model.callbacks.get() : null;
        if (callbacks == null) {
            return;
        }
        // Only an unmount reports the removal as temporary.
        final boolean permanent = op != OP_UNAVAILABLE;
        model.taskExecutor.post(new Runnable() {
            public void run() {
                // Checked when the runnable runs: callbacks that were replaced since the post get
                // nothing.
                if (model.callbacks == null || model.callbacks.get() != callbacks) {
                    return;
                }
                // Added apps are reported first, then updated apps, then removed ones.
                if (!added.isEmpty()) {
                    callbacks.bindAppsAdded(added);
                }
                if (!updated.isEmpty()) {
                    callbacks.bindAppsUpdated(updated);
                }
                if (!removed.isEmpty()) {
                    callbacks.bindAppsRemoved(removed, permanent);
                }
            }
        });
    }
}
