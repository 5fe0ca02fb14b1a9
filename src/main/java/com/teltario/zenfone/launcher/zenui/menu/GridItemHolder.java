/*
 * Caches the label view of one inflated grid cell so GridMenuAdapter can reuse it.
 */
package com.teltario.zenfone.launcher.zenui.menu;

import android.widget.TextView;

final class GridItemHolder 
{
	final GridMenuAdapter adapter;
	TextView label = null;
	
	GridItemHolder(final GridMenuAdapter adapter) 
    {
        this.adapter = adapter;
    }
}
