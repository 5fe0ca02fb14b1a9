/*
 * Click listener that closes the gesture settings screen by finishing the activity it was given at
 * construction.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final GestureSettingsActivity activity;
	
	BackClickListener(GestureSettingsActivity gestureSettingsActivity) {
		activity = gestureSettingsActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
