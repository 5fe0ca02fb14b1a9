/*
 * Click listener for the gesture settings screen whose onClick does nothing, so clicks are
 * absorbed with no effect.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final GestureSettingsActivity activity;
	
	EmptyClickListener(GestureSettingsActivity gestureSettingsActivity) {
		activity = gestureSettingsActivity;
    }

	@Override
	public final void onClick(View v) {}
	
}
