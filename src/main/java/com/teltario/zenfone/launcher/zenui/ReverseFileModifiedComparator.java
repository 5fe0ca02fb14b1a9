/*
 * Sorts ItemInfo by itemType descending. Same-type AppInfo pairs go by their sourceDir file's
 * modification time ascending, the reverse of FileModifiedComparator within a type.
 */
package com.teltario.zenfone.launcher.zenui;

import java.io.File;
import java.util.Comparator;

final class ReverseFileModifiedComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		ItemInfo lItem = (ItemInfo) lhs;
		ItemInfo rItem = (ItemInfo) rhs;
		final int deltaItemType = lItem.itemType;
		final int compare = rItem.itemType - deltaItemType;
		if (compare == 0) {
			if ((lItem instanceof AppInfo) && (rItem instanceof AppInfo)) {
				AppInfo lAppInfo = (AppInfo) lItem;
				AppInfo rAppInfo = (AppInfo) rItem;
				File lFile = new File(lAppInfo.sourceDir.toString());
				File rFile = new File(rAppInfo.sourceDir.toString());
				final long lLastModified = lFile.lastModified();
				final long rLastModified = rFile.lastModified();
				int localCompare;
				// Older first: lastModified 100 against 200 gives -1. A missing file reads as 0,
				// so such apps sort first.
				if (lLastModified > rLastModified) {
					localCompare = 1;
				} else if (lLastModified < rLastModified) {
					localCompare = -1;
				} else {
					localCompare = 0;
				}
				return localCompare;
			}
		}
		return compare;
	}
}
