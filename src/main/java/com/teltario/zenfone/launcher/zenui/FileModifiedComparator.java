/*
 * Sorts ItemInfo by itemType descending. When two AppInfo items share a type, the one whose
 * sourceDir file was modified more recently comes first. Other same-type pairs compare as 0.
 */
package com.teltario.zenfone.launcher.zenui;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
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
				// Newer first: lastModified 200 against 100 gives 1, so the right item goes ahead.
				// File.lastModified returns 0 for a missing file, so such apps sort last.
				if (lLastModified < rLastModified) {
					localCompare = 1;
				} else if (lLastModified > rLastModified) {
					localCompare = -1;
				}else{
					localCompare = 0;
				}
				
				return localCompare;
			}
		}
		return compare;
	}
}
