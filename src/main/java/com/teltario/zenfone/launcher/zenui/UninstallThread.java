/*
 * Background removal of a folder and its first count shortcuts. Each shortcut is dropped from the
 * model's cachedItemMap and from the database. The folder itself is then removed from the model's
 * items and cachedItems, from the view's mApps and from the static map by id. A folder update is
 * posted, and RefreshRunnable2 resyncs the pages on the UI thread.
 */
package com.teltario.zenfone.launcher.zenui;

final class UninstallThread extends Thread {
    private final FolderInfo info;
    private final LauncherApplication application;
    final UninstallClickListener parent;
    private final int count;

    UninstallThread(UninstallClickListener uninstallClickListener, int i, FolderInfo folderInfo, LauncherApplication launcherApplication) {
        super();
        this.parent = uninstallClickListener;
        this.count = i;
        this.info = folderInfo;
        this.application = launcherApplication;
    }

    @Override
    public final void run() {
        // Entries are read by index from mContents, so count must not exceed the folder's size.
        for (int i = 0; i < this.count; i++) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) this.info.mContents.get(i);
            ItemKeys.keyOf(shortcutInfo);
            this.application.getModel().cachedItemMap.remove(ItemKeys.keyOf(shortcutInfo));
            LauncherModel.removeItemFromDatabase(this.parent.view.launcher, shortcutInfo);
        }
        LauncherModel.holder.items.remove(this.info);
        this.application.getModel().cachedItems.remove(this.info);
        this.parent.view.mApps.remove(this.info);
        AppsCustomizePagedView.folderInfoById.remove(Long.valueOf(this.info.itemId));
        LauncherModel.postFolderUpdate(this.parent.view.launcher, this.info);
        // The page resync touches views, so it is posted with runOnUiThread rather than run on
        // this thread.
        this.parent.view.launcher.runOnUiThread(new RefreshRunnable2(this));
    }
}
