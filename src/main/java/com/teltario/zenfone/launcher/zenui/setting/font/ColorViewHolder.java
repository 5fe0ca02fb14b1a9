/*
 * Holds the swatch and check-mark image views of one grid item, stored as that item's view tag.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.widget.ImageView;

final class ColorViewHolder {
	
	final ColorGridAdapter adapter;
	public ImageView colorView;
    public ImageView checkView;
    
	ColorViewHolder(ColorGridAdapter adapter) {
		this.adapter = adapter;
	}

}
