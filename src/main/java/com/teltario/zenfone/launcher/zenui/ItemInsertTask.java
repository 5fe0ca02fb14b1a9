/*
 * Inserts an item's values into favorites, at the notifying or the silent URI as chosen. It then
 * registers the item in LauncherModel's collections unless its id is already in itemsByIdMap.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ContentResolver;
import android.content.ContentValues;

final class ItemInsertTask implements Runnable {
	private final ContentResolver resolver;
	private final boolean toFavorites;
	private final ContentValues values;
	private final ItemInfo item;

	ItemInsertTask(ContentResolver resolver, boolean needFavorite, ContentValues values, ItemInfo item) {
		this.resolver = resolver;
		toFavorites = needFavorite;
		this.values = values;
		this.item = item;
	}

	@Override
	public final void run() {
		resolver.insert(toFavorites ? FavoritesContract.favoritesNotifyUri
				: FavoritesContract.favoritesSilentUri, values);

		// The row is inserted even for a known id; only the in-memory registration is skipped.
		if (LauncherModel.itemsByIdMap.containsKey(item.itemId)) {
			return;
		}
		LauncherModel.itemsByIdMap.put(item.itemId, item);
		switch (item.itemType) {

		// A folder falls through into the shortcut case, so a folder in container -100 or -200
		// also joins workspaceItems.
		case 2:
			LauncherModel.folderMap.put(item.itemId, (FolderInfo) item);
		case 0:
		case 1:
			if (item.container == -100L
					|| item.container == -200L) {
				LauncherModel.workspaceItems.add(item);
				return;
			}
			return;
		case 4:
			LauncherModel.widgets.add((AppWidgetItemInfo) item);
			return;
		}
	}
}
