/*
 * Holds one option row's title, description and icon resource for ItemAdapter, tied to its
 * UpdateManager.
 */
package com.teltario.zenfone.launcher.zenui.update;

final class ItemInfo {

	final UpdateManager dialog;

	String title;
	String description;
	int iconRes;

	ItemInfo(UpdateManager updatemanager) {
		dialog = updatemanager;
	}

}
