package com.teltario.zenfone.launcher.zenui;

/**
 * Drawer page order for the "time" sorts: higher itemType first; apps with stored positions keep
 * them (ascending), the rest follow the APK file time (newest first).
 */
final class ItemScreenComparator extends PositionFirstComparator {
	ItemScreenComparator() {
		super(new FileModifiedComparator());
	}
}
