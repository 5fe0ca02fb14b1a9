/*
 * Writes updated values to an item's row. It then checks that the caller's ItemInfo is the very
 * instance registered under itemId, and keeps workspaceItems in step with that item's container.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class ItemUpdateTask implements Runnable {
	private final ContentResolver resolver;
	private final Uri uri;
	private final ContentValues values;
	private final long itemId;
	private final ItemInfo item;
	private final String callerName;

	ItemUpdateTask(ContentResolver resolver, Uri uri, ContentValues values, long itemId, ItemInfo item,
				   String callerName) {
		this.resolver = resolver;
		this.uri = uri;
		this.values = values;
		this.itemId = itemId;
		this.item = item;
		this.callerName = callerName;
	}

	@Override
	public final void run() {
		resolver.update(uri, values, null, null);
		ItemInfo modelItem = (ItemInfo) LauncherModel.itemsByIdMap.get(itemId);
		// On a mismatch, an unregistered id included, workspaceItems is left unchanged, though the
		// database update above has already run.
		if (item != modelItem) {
			new StringBuilder()
					.append("item: ")
					.append(item != null ? item.toString() : "null")
					.append("modelItem: ")
					.append(modelItem != null ? modelItem.toString() : "null")
					.append("Error: ItemInfo passed to ")
					.append(callerName)
					.append(" doesn't match original").toString();
			return;
		} else if (modelItem.container != -100L &&
				modelItem.container != -200L) {

			LauncherModel.workspaceItems.remove(modelItem);
			return;
		}

		// The contains check keeps the same item from being added twice.
		if (!LauncherModel.workspaceItems.contains(modelItem)) {
			LauncherModel.workspaceItems.add(modelItem);
		}
	}
}
