/*
 * Runnable that hands a list of apps to the launcher's apps view; if that view is still null, the
 * list is dropped.
 */
package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;

final class AppsBindTask implements Runnable {
	final Launcher launcher;
	private final ArrayList apps;

	AppsBindTask(Launcher launcher, ArrayList apps) {
		this.launcher = launcher;
		this.apps = apps;
	}

	@Override
	public final void run() {
		if (launcher.mAppsCustomizeContent != null) {
			launcher.mAppsCustomizeContent.loadApps(apps);
		}
	}
}
