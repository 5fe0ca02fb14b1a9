/*
 * Stores a new folder and its checked apps on a background thread. It writes the folder, then
 * walks displayItems by index, adding each checked shortcut to the folder, the model's cache and
 * the database. It then registers the folder in the model's holder and posts FolderRefreshRunnable
 * to finish the activity on the UI thread.
 */
package com.teltario.zenfone.launcher.zenui;

final class FolderSaveThread extends Thread {
    final FolderCreateClickListener owner;
    private final LauncherApplication application;

    FolderSaveThread(final FolderCreateClickListener owner, final LauncherApplication application) {
        this.owner = owner;
        this.application = application;
    }

    public final void run() {
        int i = 0;
        final int size = this.owner.activity.adapter.displayItems.size();
        // With an empty list nothing is saved and no refresh is posted, so the activity stays
        // open.
        if (size > 0) {
            final FolderInfo folderInfo = new FolderInfo();
            folderInfo.itemType = 2;
            folderInfo.mTitle = this.owner.activity.nameText.getText().toString();
            // The folder is written first; its itemId then becomes the container passed for each
            // checked shortcut.
            LauncherModel.addItemToDatabase(this.owner.activity, folderInfo, -101L, -1, -1, -1, false);
            while (i < size) {
                if (this.owner.activity.adapter != null) {
                    final ShortcutInfo shortcutInfo = (ShortcutInfo) this.owner.activity.adapter.displayItems.get(i);
                    String s;
                    if (shortcutInfo != null) {
                        // A null entry gets the key "", while others use the flattened component
                        // name as their cachedItemMap key.
                        s = shortcutInfo.intent.getComponent().flattenToString();
                    }
                    else {
                        s = "";
                    }
                    // Index i of the checked map matches index i of displayItems, as set by the
                    // item click listener.
                    if ((Boolean) this.owner.activity.adapter.getCheckedMap().get(i)) {
                        folderInfo.addItem(shortcutInfo);
                        this.application.getModel().cachedItemMap.put(s, true);
                        LauncherModel.addItemToDatabase(this.owner.activity, shortcutInfo, folderInfo.itemId, -1, -1, -1, false);
                    }
                }
                ++i;
            }
            // The folder joins the in-memory holder only after all its checked apps are attached:
            // the drawer's list and the list of drawer folders, as the loader builds them.
            LauncherModel.holder.items.add(folderInfo);
            LauncherModel.holder.folders.add(folderInfo);
            // Finishing touches the activity, so it is posted to the UI thread rather than called
            // from this one.
            this.owner.activity.runOnUiThread(new FolderRefreshRunnable(this));
        }
    }
}
