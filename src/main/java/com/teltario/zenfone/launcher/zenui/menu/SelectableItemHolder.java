/*
 * Caches the title and background container of one SelectableMenuAdapter row, kept in the row's
 * tag so recycled rows skip findViewById.
 */
package com.teltario.zenfone.launcher.zenui.menu;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SelectableItemHolder
{
	final SelectableMenuAdapter adapter;
	TextView title = null;
	LinearLayout container = null;
	
	SelectableItemHolder(final SelectableMenuAdapter adapter)
	{
		this.adapter = adapter;
	}
}
