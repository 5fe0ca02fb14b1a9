/*
 * Runs the activity's preference loading and reports the outcome to the given handler. It sends
 * message code 1 after a first successful load, or code 2 after a single retry that follows an
 * exception.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.os.Handler;
import android.os.Message;

final class FontLoadRunnable implements Runnable {
	final BaseFontSettingsActivity activity;
	private Handler handler;
	
	public FontLoadRunnable(BaseFontSettingsActivity baseFontSettingsActivity, Handler handler) {
		activity = baseFontSettingsActivity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			activity.loadRelatedPrefs();
			message.what = 1;
			handler.sendMessage(message);
		} catch (Exception ex) {
			// If the retry also throws, the exception is dropped and no message is sent.
			try {
				activity.loadRelatedPrefs();
				message.what = 2;
				handler.sendMessage(message);
			} catch (Exception ignored) {
			}
		}
	}
}
