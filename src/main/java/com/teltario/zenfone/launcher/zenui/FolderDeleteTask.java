/*
 * Removes a folder and its contents from storage and memory. It deletes the folder's row and drops
 * the folder from LauncherModel's id, folder, db and workspace collections. Then it deletes every
 * row whose container is the folder id, and drops each content item from the id and db maps.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.Iterator;

final class FolderDeleteTask implements Runnable {
	private final ContentResolver resolver;
	private final FolderInfo folder;

	FolderDeleteTask(ContentResolver resolver, FolderInfo folder) {
		this.resolver = resolver;
		this.folder = folder;
	}

	@Override
	public final void run() {
		resolver.delete(FavoritesContract.getFavoriteUri(folder.itemId, false), null, null);
		LauncherModel.itemsByIdMap.remove(folder.itemId);
		LauncherModel.folderMap.remove(folder.itemId);
		LauncherModel.dbItemsMap.remove(folder);
		LauncherModel.workspaceItems.remove(folder);

		resolver.delete(FavoritesContract.favoritesSilentUri, "container="
				+ folder.itemId, null);
		// mContents is read but not cleared, so the FolderInfo still holds the removed items.
		ArrayList<ItemInfo> items = folder.mContents;
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ItemInfo item = (ItemInfo) iterator.next();
			LauncherModel.itemsByIdMap.remove(item.itemId);
			LauncherModel.dbItemsMap.remove(item);

		}
	}
}
