/*
 * Receives preview assets once they are loaded: a background drawable and two labels, each an icon
 * with title text.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.graphics.drawable.Drawable;

public interface FontPreviewCallback {
	
	void setPreviewBackground(Drawable background);
	
	void setTopLabel(Drawable icon, String title);
	
	void setBottomLabel(Drawable icon, String title);

}
