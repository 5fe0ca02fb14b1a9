/*
 * A background pass that reloads the folder's app adapter and resolves a list of item keys to
 * ShortcutInfo through the adapter's item map. It then acts according to mode. Mode 1 replaces a
 * workspace folder with one item or deletes a drawer folder. Mode 0 removes the folder. Mode -1
 * reconciles membership, queuing adds and removes as UI-thread runnables and then an invalidate.
 * Any other mode does nothing after the reload.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class FolderUpdateThread extends Thread {
    final Folder folder;
    private final ArrayList items;
    private final int mode;
    private final LauncherApplication app;

    FolderUpdateThread(Folder f, ArrayList l, int m, LauncherApplication a) {
        folder = f;
        items = l;
        mode = m;
        app = a;
    }

    @Override
    public final void run() {
        ArrayList list = new ArrayList();

        // The adapter is reloaded before getItemMap is read, so keys resolve against the refreshed
        // map.
        folder.appAdapter.reload();
        Map itemMap = folder.appAdapter.getItemMap();
        HashMap sbAppMap = new HashMap();

        int size = items.size();
        for (int i = 0; i < size; i++) {
            String key = (String) items.get(i);
            // A key missing from the map adds a null entry, so list keeps the same length and
            // order as items.
            list.add((ShortcutInfo) itemMap.get(key));
        }

        switch (mode) {
            case 1: {
                if (folder.folderInfo.isOnWorkspace()) {
                    folder.launcher.runOnUiThread(new CloseFolderRunnable(this, list));
                } else {
                    Folder.deleteDrawerFolder(folder);
                }
                break;
            }

            case 0: {
                if (folder.folderInfo.isOnWorkspace()) {
                    folder.launcher.removeFolder(folder.folderInfo);
                    Folder.computeItemKeys(folder);
                    LauncherModel.postFolderUpdate(folder.launcher, folder.folderInfo);
                    folder.launcher.runOnUiThread(new RemoveFolderViewRunnable(this));
                } else {
                    Folder.deleteDrawerFolder(folder);
                }
                break;
            }

            case -1: {
                for (int i = 0; i < folder.unlistedItems.size(); i++) {
                    ShortcutInfo info = (ShortcutInfo) folder.unlistedItems.get(i);
                    String key = ItemKeys.keyFor(info);
                    if (key == null) {
                        continue;
                    }

                    // Unlisted items still present in the resolved list are marked, so the add
                    // loop skips them.
                    if (Folder.containsKey(folder, key, list)) {
                        sbAppMap.put(key, true);
                    }
                }

                size = list.size();
                for (int i = 0; i < size; i++) {
                    ShortcutInfo info = (ShortcutInfo) list.get(i);
                    String key = ItemKeys.keyFor(info);
                    if (sbAppMap.get(key) != null && (Boolean) sbAppMap.get(key)) {
                        continue;
                    }

                    // Drawer folders also record each added key in the model's cached item map.
                    if (!folder.folderInfo.isOnWorkspace()) {
                        app.getModel().cachedItemMap.put(key, true);
                    }

                    folder.launcher.runOnUiThread(new AddItemRunnable(this, info));
                }

                for (int i = 0; i < folder.unlistedItems.size(); i++) {
                    ShortcutInfo info = (ShortcutInfo) folder.unlistedItems.get(i);
                    String key = ItemKeys.keyFor(info);
                    if (key == null) {
                        continue;
                    }

                    // Unlisted items no longer in the list are deleted from the database even when
                    // their key does not resolve. Clearing the cache and posting the UI removal
                    // need a resolved item.
                    if (!Folder.containsKey(folder, key, list)) {
                        Object item = itemMap.get(key);
                        if (item != null) {
                            if (!folder.folderInfo.isOnWorkspace()) {
                                app.getModel().cachedItemMap.remove(key);
                            }

                            folder.launcher.runOnUiThread(new RemoveItemRunnable(this, info));
                        }

                        LauncherModel.removeItemFromDatabase(folder.launcher, info);
                    }
                }

                // Queued after all adds and removes, so the icon refresh reflects the final
                // contents.
                folder.launcher.runOnUiThread(new InvalidateFolderRunnable(this));
                break;
            }
        }
    }
}
