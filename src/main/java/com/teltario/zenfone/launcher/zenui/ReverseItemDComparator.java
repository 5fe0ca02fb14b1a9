package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

final class ReverseItemDComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rPage) {
		ItemInfo lAppInfo = (ItemInfo) lhs;
		ItemInfo rAppInfo = (ItemInfo) rPage;
		final int compare = lAppInfo.itemType;
		// Higher itemType first. Within a type, AppInfo items sort by install time ascending, so
		// the oldest apps come first.
		final int deltaItemType = rAppInfo.itemType - compare;
		if (deltaItemType == 0) {
			if ((lAppInfo instanceof AppInfo) && (rAppInfo instanceof AppInfo)) {
				AppInfo leftAppInfo = (AppInfo) lAppInfo;
				AppInfo rightAppInfo = (AppInfo) rAppInfo;
				final long installTime = leftAppInfo.firstInstallTime;
				int localCompare = 0;
				if (installTime > rightAppInfo.firstInstallTime) {
					localCompare = 1;
				} else if (installTime < rightAppInfo.firstInstallTime) {
					localCompare = -1;
				}
				return localCompare;
			}
		}
		return deltaItemType;
	}
}
