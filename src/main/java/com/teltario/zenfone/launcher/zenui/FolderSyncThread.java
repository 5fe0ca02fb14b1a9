/*
 * A background pass that applies the checked state of the folder's app picker to the folder. It
 * collects the checked items and then does one of three things: replaces the folder with a single
 * item, deletes the folder, or reconciles its membership. When reconciling, newly checked items
 * are added, and unchecked items that were in the folder are removed and deleted from the
 * database. View changes are posted through runOnUiThread as small runnables that reach the folder
 * through this thread's task field.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class FolderSyncThread extends Thread {
    final FolderDeleteClickListener task;
    private final LauncherApplication app;

    FolderSyncThread(FolderDeleteClickListener t, LauncherApplication a) {
        task = t;
        app = a;
    }

    @Override
    public final void run() {
        int appCount = task.folder.appAdapter.displayItems.size();
        ArrayList selectedApps = new ArrayList();

        HashMap sbAppMap = new HashMap();

        for (int i = 0; i < appCount; i++) {
            ShortcutInfo item = null;
            if (task.folder.appAdapter != null) {
                item = (ShortcutInfo) task.folder.appAdapter.displayItems.get(i);
                // Selections are indexed in parallel with displayItems, and each entry must be a
                // non-null Boolean.
                if ((Boolean) task.folder.appAdapter.getCheckedMap().get(i)) {
                    selectedApps.add(item);
                }
            }
        }

        // otherCount is added so that items outside the picker count toward the total. One checked
        // app plus an otherCount of 0 gives 1, which collapses a folder that has no installed
        // items.
        int selectedCount = selectedApps.size() + task.folder.otherCount;
        // With no installed items and nothing selected, control goes to the final else branch,
        // which deletes the folder.
        if (task.folder.hasInstalledItems() || selectedCount != 0) {
            if (!task.folder.hasInstalledItems() && selectedCount == 1) {
                // A folder on the workspace is replaced by its sole item on the UI thread. A
                // drawer folder is deleted directly.
                if (task.folder.folderInfo.isOnWorkspace()) {
                    task.folder.launcher.runOnUiThread(new OpenFolderRunnable(this, selectedApps));
                } else {
                    Folder.deleteDrawerFolder(task.folder);
                }
            } else {
                Map itemMap = task.folder.appAdapter.getItemMap();

                for (int i = 0; i < task.folder.unlistedItems.size(); i++) {
                    ShortcutInfo info = (ShortcutInfo) task.folder.unlistedItems.get(i);
                    String key = ItemKeys.keyFor(info);
                    if (key == null) {
                        continue;
                    }

                    // Unlisted items whose key Folder.containsKey finds among the selections are
                    // marked true, so the add loop below skips them.
                    if (Folder.containsKey(task.folder, key, selectedApps)) {
                        sbAppMap.put(key, true);
                    }
                }

                for (int i = 0; i < selectedApps.size(); i++) {
                    ShortcutInfo info = (ShortcutInfo) selectedApps.get(i);
                    String key = ItemKeys.keyFor(info);
                    // The null check avoids unboxing a missing entry. Only keys marked true are
                    // skipped.
                    if (sbAppMap.get(key) != null && (Boolean) sbAppMap.get(key)) {
                        continue;
                    }

                    if (!task.folder.folderInfo.isOnWorkspace()) {
                        app.getModel().cachedItemMap.put(key, true);
                    }

                    // Unmarked selections are cached for folders off the workspace, then posted
                    // with AddItemRunnable2, which adds them to the folder.
                    task.folder.launcher.runOnUiThread(new AddItemRunnable2(this, info));
                }

                for (int i = 0; i < task.folder.unlistedItems.size(); i++) {
                    ShortcutInfo info = (ShortcutInfo) task.folder.unlistedItems.get(i);
                    String key = ItemKeys.keyFor(info);
                    if (key == null) {
                        continue;
                    }

                    // Unlisted items no longer selected are handled only if their key still
                    // resolves in itemMap. Those are uncached, posted with RemoveItemRunnable2,
                    // which takes them out of the folder, and deleted from the database.
                    if (!Folder.containsKey(task.folder, key, selectedApps)) {
                        Object item = itemMap.get(key);
                        if (item != null) {
                            if (!task.folder.folderInfo.isOnWorkspace()) {
                                app.getModel().cachedItemMap.remove(key);
                            }

                            task.folder.launcher.runOnUiThread(new RemoveItemRunnable2(this, info));

                            LauncherModel.removeItemFromDatabase(task.folder.launcher, info);
                        }
                    }
                }

                // This refresh is posted after every queued add and remove, and posts from this
                // thread run in order, so it runs after all of them.
                task.folder.launcher.runOnUiThread(new InvalidateWorkspaceRunnable(this));
            }
        } else {
            // An empty workspace folder is removed from the launcher. Its keys are then recomputed
            // and the update is posted to the model. Finally its icon is removed from the grid on
            // the UI thread.
            if (task.folder.folderInfo.isOnWorkspace()) {
                task.folder.launcher.removeFolder(task.folder.folderInfo);
                Folder.computeItemKeys(task.folder);
                LauncherModel.postFolderUpdate(task.folder.launcher, task.folder.folderInfo);
                task.folder.launcher.runOnUiThread(new RemoveFolderViewTask(this));
            } else {
                Folder.deleteDrawerFolder(task.folder);
            }
        }
    }
}
