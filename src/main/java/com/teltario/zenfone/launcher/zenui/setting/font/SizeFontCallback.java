/*
 * Applies loaded preview assets to the font size screen. The background drawable fills the preview
 * layout, and each label gets its drawable on top and its text, but only when both are non-null.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.graphics.drawable.Drawable;

final class SizeFontCallback implements FontPreviewCallback {
	final FontSizeSettingsActivity activity;
	
	SizeFontCallback(FontSizeSettingsActivity fontSizeSettingsActivity) {
		activity = fontSizeSettingsActivity;
	}

	@Override
	public final void setPreviewBackground(Drawable drawable) {
		activity.previewLayout.setBackgroundDrawable(drawable);
	}

	@Override
	public final void setTopLabel(Drawable drawable, String label) {
		// When either argument is null, the label view keeps its previous icon and text.
		if (drawable != null && label != null) {
			activity.topLabelView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			activity.topLabelView.setText(label);
		}
	}

	@Override
	public final void setBottomLabel(Drawable drawable, String label) {
		if (drawable != null && label != null) {
			activity.bottomLabelView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			activity.bottomLabelView.setText(label);
		}
	}

}
