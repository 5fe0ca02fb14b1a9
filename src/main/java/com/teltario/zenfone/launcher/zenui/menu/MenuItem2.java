/*
 * Holds one menu row's drawable resource id and label text, read by both menu adapters.
 */
package com.teltario.zenfone.launcher.zenui.menu;

public final class MenuItem2 
{
	public int iconRes = 0;
	String text = null;
	
	public MenuItem2(final int iconRes, final String text)
	{
		this.iconRes = iconRes;
		this.text = text;
	}
}
