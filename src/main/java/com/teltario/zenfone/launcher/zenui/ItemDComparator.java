package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

final class ItemDComparator implements Comparator {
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
                final long installTime = leftAppInfo.firstInstallTime;
				int localCompare = 0;
 				// Higher itemType first. Within a type, AppInfo items sort by install time
 				// descending, so the newest app comes first.
 				if (installTime < rightAppInfo.firstInstallTime) {
					localCompare = 1;
				} else if (installTime > rightAppInfo.firstInstallTime) {
					localCompare = -1;
				}
				return localCompare;
			}
		}
		return compare;
	}
}
