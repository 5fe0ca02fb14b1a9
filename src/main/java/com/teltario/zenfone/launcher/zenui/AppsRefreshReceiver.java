/*
 * Broadcast receiver that, for the REFLESH_APPVIEW action, asks the launcher's apps view to resync
 * its pages, passing true.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.SoftReference;

final class AppsRefreshReceiver extends BroadcastReceiver {
	/**
	 * Held as a SoftReference so the receiver does not keep the launcher alive; once cleared,
	 * onReceive does nothing. setLauncher replaces it.
	 */
	private SoftReference launcherRef;

	AppsRefreshReceiver(Launcher launcher) {
		setLauncher(launcher);
	}

	final void setLauncher(Launcher launcher) {
		launcherRef = new SoftReference<>(launcher);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (launcherRef != null) {
			Launcher launcher = (Launcher) launcherRef.get();
			if (launcher != null) {
				if (intent.getAction().equals(Launcher.REFLESH_APPVIEW)) {
					launcher.getAppsCustomizeView().syncAppsPages(true);
				} else {
					launcher.getWorkspace();
				}
			}
		}
	}
}
