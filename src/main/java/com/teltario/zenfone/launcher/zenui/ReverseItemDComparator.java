package com.teltario.zenfone.launcher.zenui;

import java.util.Comparator;

final class ReverseItemDComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rPage) {
		ItemInfo lAppInfo = (ItemInfo) lhs;
		ItemInfo rAppInfo = (ItemInfo) rPage;
		final int compare = lAppInfo.itemType;
		// Higher itemType first. Within a type, AppInfo items sort by launchCount ascending, so
		// the least-launched apps come first.
		final int deltaItemType = rAppInfo.itemType - compare;
		if (deltaItemType == 0) {
			if ((lAppInfo instanceof AppInfo) && (rAppInfo instanceof AppInfo)) {
				AppInfo leftAppInfo = (AppInfo) lAppInfo;
				AppInfo rightAppInfo = (AppInfo) rAppInfo;
				final int launchCount = leftAppInfo.launchCount;
				int localCompare = 0;
				if (launchCount > rightAppInfo.launchCount) {
					localCompare = 1;
				} else if (launchCount < rightAppInfo.launchCount) {
					localCompare = -1;
				}
				return localCompare;
			}
		}
		return deltaItemType;
	}
}
