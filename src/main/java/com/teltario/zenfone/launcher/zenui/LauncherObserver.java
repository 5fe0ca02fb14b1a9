/*
 * Content observer that restarts the LauncherModel loader through the application's model on every
 * change notification, whatever selfChange holds.
 */
package com.teltario.zenfone.launcher.zenui;

import android.database.ContentObserver;
import android.os.Handler;

final class LauncherObserver extends ContentObserver {
	final LauncherApplication application;

	LauncherObserver(LauncherApplication application, Handler handler) {
		super(handler);
		this.application = application;
	}

	@Override
	public final void onChange(boolean selfChange) {
		application.mModel.startLoader(application, false);
	}
}
