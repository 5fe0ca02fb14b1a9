package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

/**
 * Drawer page order once apps carry stored positions: two apps of one itemType that both have a
 * position keep it (ascending); everything else follows the given order.
 */
class PositionFirstComparator implements Comparator {
	private final Comparator fallback;

	PositionFirstComparator(Comparator fallback) {
		this.fallback = fallback;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		ItemInfo lItem = (ItemInfo) lhs;
		ItemInfo rItem = (ItemInfo) rhs;
		if (lItem.itemType == rItem.itemType && lItem instanceof AppInfo && rItem instanceof AppInfo) {
			int lPosition = ((AppInfo) lItem).position;
			int rPosition = ((AppInfo) rItem).position;
			if (lPosition >= 0 && rPosition >= 0 && lPosition != rPosition) {
				return lPosition > rPosition ? 1 : -1;
			}
		}
		return fallback.compare(lhs, rhs);
	}
}
