package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

/**
 * Drawer page order for the "time" sorts: higher itemType first; apps with stored positions keep
 * them (ascending), the rest follow the install-time order (oldest first).
 */
final class ItemTypeComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		ItemInfo lItem = (ItemInfo) lhs;
		ItemInfo rItem = (ItemInfo) rhs;
		final int compare = rItem.itemType - lItem.itemType;
		if (compare == 0) {
			if ((lItem instanceof AppInfo) && (rItem instanceof AppInfo)) {
				AppInfo lAppInfo = (AppInfo) lItem;
				AppInfo rAppInfo = (AppInfo) rItem;
				if (lAppInfo.position >= 0 && rAppInfo.position >= 0) {
					if (lAppInfo.position > rAppInfo.position) {
						return 1;
					} else if (lAppInfo.position < rAppInfo.position) {
						return -1;
					}
				}
				final long lValue = lAppInfo.firstInstallTime;
				final long rValue = rAppInfo.firstInstallTime;
				if (lValue > rValue) {
					return 1;
				} else if (lValue < rValue) {
					return -1;
				}
				return 0;
			}
		}
		return compare;
	}
}
