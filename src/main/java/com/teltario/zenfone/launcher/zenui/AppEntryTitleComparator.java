/*
 * Orders AppGroupBean entries by their name fields through the shared LauncherModel.collator;
 * elements of any other type make the cast throw.
 */
package com.teltario.zenfone.launcher.zenui;

import com.teltario.zenfone.launcher.zenui.bean.AppGroupBean;

import java.util.Comparator;

final class AppEntryTitleComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		AppGroupBean lEntry = (AppGroupBean) lhs;
		AppGroupBean rEntry = (AppGroupBean) rhs;
		return LauncherModel.collator.compare(lEntry.name, rEntry.name);
	}
}
