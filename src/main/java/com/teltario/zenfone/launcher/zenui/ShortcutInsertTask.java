/*
 * Inserts a shortcut's values into favorites, at the notifying or the silent URI. It then
 * registers the item in itemsByIdMap and, for types 0 and 1 in container -100 or -200, in
 * workspaceItems.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ContentResolver;
import android.content.ContentValues;

final class ShortcutInsertTask implements Runnable {
	private final ContentResolver resolver;
	private final boolean toFavorites;
	private final ContentValues values;
	private final ItemInfo item;

	ShortcutInsertTask(ContentResolver resolver, boolean needFavorite, ContentValues values, ItemInfo item) {
		this.resolver = resolver;
		toFavorites = needFavorite;
		this.values = values;
		this.item = item;
	}

	@Override
	public final void run() {
		boolean isContains = false;
		resolver.insert(toFavorites ? FavoritesContract.favoritesNotifyUri
				: FavoritesContract.favoritesSilentUri, values);

		// A known id stops registration, but the row has already been inserted above.
		if ( LauncherModel.itemsByIdMap.containsKey(item.itemId)) {
			isContains = true;
		}

		if( isContains ){
			return;}

		LauncherModel.itemsByIdMap.put(item.itemId, item);
		// Unlike ItemInsertTask, folders and widgets get no extra map entries here.
		switch (item.itemType) {
		case 0:
		case 1:
			if (item.container == -100L
					|| item.container == -200L) {
				LauncherModel.workspaceItems.add(item);
				return;
			}
			return;
		default:
			return;
		}
	}
}
