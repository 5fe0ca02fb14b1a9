/*
 * Content observer that reacts when the system brightness setting changes. It reads the new value,
 * or -1 if the setting is unset. Only if that differs from the owner's currentBrightness does it
 * store the value and call the owner's refreshState.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

final class BrightnessObserver extends ContentObserver {
	final BrightnessSwitcherView owner;

	BrightnessObserver(BrightnessSwitcherView brightnessSwitcherView,Handler handler) {
		super(handler);
		this.owner = brightnessSwitcherView;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// The owner's context must be an Activity, or this cast throws.
		Activity activity = (Activity) owner.context;
		final int level = Settings.System.getInt(activity.getContentResolver(), 
				Settings.System.SCREEN_BRIGHTNESS, -1);
		if (level != owner.currentBrightness) {
			owner.currentBrightness = level;
			owner.refreshState();
		}
	}
	
}
