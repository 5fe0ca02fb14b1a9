package com.teltario.zenfone.launcher.zenui;

/**
 * Drawer page order for the "time" sorts: higher itemType first; apps with stored positions keep
 * them (ascending), the rest follow the APK file time (oldest first).
 */
final class ItemTitleComparator2 extends PositionFirstComparator {
	ItemTitleComparator2() {
		super(new ReverseFileModifiedComparator());
	}
}
