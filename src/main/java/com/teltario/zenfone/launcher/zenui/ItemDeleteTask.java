/*
 * Deletes an item's row at the given URI. It then removes the item from its type-specific
 * LauncherModel collection, and for every type from the id and db maps.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ContentResolver;
import android.net.Uri;

final class ItemDeleteTask implements Runnable {
	private final ContentResolver resolver;
	private final Uri uri;
	private final ItemInfo item;

	ItemDeleteTask(ContentResolver resolver, Uri uri, ItemInfo item) {
		this.resolver = resolver;
		this.uri = uri;
		this.item = item;
	}

	@Override
	public final void run() {
		resolver.delete(uri, null, null);
		// Types 0, 1 and 1004 leave workspaceItems, type 2 also leaves folderMap, and type 4
		// leaves widgets. Any other type is removed only from the two maps below.
		switch (item.itemType) {
		case 0:
		case 1:

			LauncherModel.workspaceItems.remove(item);
			break;
		case 2:

			LauncherModel.folderMap.remove(item.itemId);
			LauncherModel.workspaceItems.remove(item);
            break;
		case 4:
			LauncherModel.widgets.remove((AppWidgetItemInfo) item);
            break;
		case 1004:
			LauncherModel.workspaceItems.remove(item);
		}
		LauncherModel.itemsByIdMap.remove(item.itemId);
		LauncherModel.dbItemsMap.remove(item);

	}
}
