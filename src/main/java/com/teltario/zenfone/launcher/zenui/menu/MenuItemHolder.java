/*
 * Caches the title, background container and indicator views of one MenuAdapter row, kept in the
 * row's tag for reuse when the row is recycled.
 */
package com.teltario.zenfone.launcher.zenui.menu;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MenuItemHolder
{
	final MenuAdapter adapter;
	TextView title = null;
	LinearLayout container = null;
	ImageView indicator = null;
	
	MenuItemHolder(final MenuAdapter adapter)
	{
		this.adapter = adapter;
	}
}
