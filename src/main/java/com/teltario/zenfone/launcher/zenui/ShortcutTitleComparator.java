/*
 * Orders items by itemType descending. Same-type AppInfo pairs go by title through
 * LauncherModel.collator and fall back to className when the titles tie; other same-type pairs
 * compare equal.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

final class ShortcutTitleComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		ItemInfo lItem = (ItemInfo) lhs;
		ItemInfo rItem = (ItemInfo) rhs;
		final int deltaItemType = lItem.itemType;
		// rType - lType puts higher types first, e.g. type 4 ahead of type 1.
		final int compare = rItem.itemType - deltaItemType;
		if (compare == 0) {
			if ((lItem instanceof AppInfo) && (rItem instanceof AppInfo)) {
				AppInfo leftAppInfo = (AppInfo) lItem;
				AppInfo rightAppInfo = (AppInfo) rItem;
				final int localCompare = LauncherModel.collator.compare(leftAppInfo.title.toString(),
						rightAppInfo.title.toString());
				return (localCompare == 0) ? leftAppInfo.className.compareTo(rightAppInfo.className) : localCompare;
			}
		}
		return compare;
	}
}
