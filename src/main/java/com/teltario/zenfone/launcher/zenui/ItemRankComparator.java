package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

final class ItemRankComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		ItemInfo lItem = (ItemInfo) lhs;
		ItemInfo rItem = (ItemInfo) rhs;
		final int deltaItemType = lItem.itemType;
		final int compare = rItem.itemType - deltaItemType;
		if (compare == 0) {
			if ((lItem instanceof AppInfo) && (rItem instanceof AppInfo)) {
				// Higher itemType first, then AppInfo by theme effect descending, e.g. 5 before 3.
				// Mixed pairs compare equal.
				if (((AppInfo) lItem).themeEffect < ((AppInfo) rItem).themeEffect) {
					return 1;
				} else if (((AppInfo) lItem).themeEffect > ((AppInfo) rItem).themeEffect) {
					return -1;
				}
				return 0;
			}
		}
		return compare;
	}
}
