/*
 * A raw ArrayList under its own name, the type of PageConfig's item lists.
 */
package com.jalmelio.launcher.manager.beans;

import java.util.ArrayList;

public final class ItemList extends ArrayList {


	public ItemList() {
		super();
	}

}
