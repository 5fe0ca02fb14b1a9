/*
 * Sends message 1 to the Local activity's handler, the same message LocalThemeLoader sends after a
 * normal load.
 */
package com.jalmelio.launcher.manager.activity;

import com.jalmelio.launcher.manager.download.Logger;

final class LocalNotifyTask implements Runnable {
	final Local localActivity;

	LocalNotifyTask(Local paramLocal) {
		this.localActivity = paramLocal;
	}

	public final void run() {
		Logger.log("nimei1", "local====5555=====nimei=========upDateThemeHandler===");
		this.localActivity.handler.sendEmptyMessage(1);
	}
}
