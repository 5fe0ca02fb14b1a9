/*
 * Listener for shared preference changes that reacts only to the trackingPreference key, for which
 * it calls getApplicationContext() on the application.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.SharedPreferences;

final class LauncherPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final LauncherApplication application;

	LauncherPreferenceListener(LauncherApplication application) {
		this.application = application;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (key.equals("trackingPreference")) {
			application.getApplicationContext();
		}
	}
}
