package com.teltario.zenfone.launcher.zenui;

/**
 * Drawer page order for the "time" sorts: higher itemType first; apps with stored positions keep
 * them (ascending), the rest follow the install-time order (newest first).
 */
final class ItemCellComparator extends PositionFirstComparator {
	ItemCellComparator() {
		super(new ItemDComparator());
	}
}
