package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

final class ItemIndexComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		ItemInfo lItem = (ItemInfo) lhs;
		ItemInfo rItem = (ItemInfo) rhs;
		final int deltaItemType = lItem.itemType;
		// Higher itemType sorts first.
		final int compare = rItem.itemType - deltaItemType;
		if (compare == 0) {
			if ((lItem instanceof AppInfo) && (rItem instanceof AppInfo)) {
				AppInfo lAppInfo = (AppInfo) lItem;
				AppInfo rAppInfo = (AppInfo) rItem;
				// Positions decide, ascending, only when both are non-negative, e.g. 2 before 5.
				// Otherwise, or on a tie, the higher theme effect comes first.
				if (lAppInfo.position >= 0 && rAppInfo.position >= 0) {
					if (lAppInfo.position > rAppInfo.position) {
						return 1;
					} else if (lAppInfo.position < rAppInfo.position) {
						return -1;
					}
				}
				final int order = lAppInfo.themeEffect;
				int localCompare = 0;
				if (order < rAppInfo.themeEffect) {
					localCompare = 1;
				} else if (order > rAppInfo.themeEffect) {
					localCompare = -1;
				}
				return localCompare;
			}
		}
		return compare;
	}
}
