/*
 * Runnable that calls clearState() on every ItemInfo in two lists, the first list and then the
 * second, releasing per-item state such as a widget's host view.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;
import java.util.Iterator;

final class ItemBindingTask implements Runnable {
	final LauncherModel model;
	private final ArrayList firstItems;

	private final ArrayList secondItems;

	ItemBindingTask(LauncherModel model, ArrayList firstItems, ArrayList secondItems) {
		this.model = model;
		this.firstItems = firstItems;
		this.secondItems = secondItems;
	}

	@Override
	public final void run() {
		// Both lists must be non-null and may hold only ItemInfo, or the iterator or the cast
		// throws.
		Iterator iterator = firstItems.iterator();
		ItemInfo item;
		while (iterator.hasNext()) {
			item = (ItemInfo) iterator.next();
			item.clearState();
		}

		iterator = secondItems.iterator();
		while (iterator.hasNext()) {
			item = (ItemInfo) iterator.next();
			item.clearState();
		}
	}
}
