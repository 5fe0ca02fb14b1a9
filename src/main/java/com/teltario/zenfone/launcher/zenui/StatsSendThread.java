/*
 * Background thread that sends one fixed statistics line through LauncherUtils.sendStatistics with
 * the launcher's application context. Any exception is caught and dropped.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

final class StatsSendThread extends Thread {
	final Launcher.WifiNewReceiver receiver;

	StatsSendThread(Launcher.WifiNewReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		try {
			Context globalContext = receiver.launcher.getApplicationContext();
			String li = "actionname=ms_and_103\r\n";
			LauncherUtils.sendStatistics(globalContext, li);
		} catch (Exception e) {
		}
	}
}
