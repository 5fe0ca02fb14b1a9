/*
 * Orders items by itemType descending. Same-type AppInfo pairs go by position ascending when both
 * positions are non-negative, then by title through LauncherModel.collator, then by className.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

final class ItemTitleComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		ItemInfo lItem = (ItemInfo) lhs;
		ItemInfo rItem = (ItemInfo) rhs;
		 final int deltaItemType = lItem.itemType;
        final int compare = rItem.itemType - deltaItemType;
		if (compare == 0) {
            if ((lItem instanceof AppInfo) && (rItem instanceof AppInfo)) {
	            AppInfo leftAppInfo = (AppInfo) lItem;
				AppInfo rightAppInfo = (AppInfo) rItem;

				// A negative position on either side skips this step, e.g. -1 against 3 is decided
				// by title alone.
				if (leftAppInfo.position >= 0 && rightAppInfo.position >= 0) {
					if (leftAppInfo.position > rightAppInfo.position) {
						return 1;
					} else if (leftAppInfo.position < rightAppInfo.position) {
						return -1;
					}
				}

				final int localCompare = LauncherModel.collator.compare(leftAppInfo.title.toString(),
						rightAppInfo.title.toString());
				// When the collator finds the titles equal, className decides between the two
				// apps.
				return (localCompare == 0) ? leftAppInfo.className.compareTo(rightAppInfo.className) : localCompare;
			}
		}
		return compare;
	}
}
