/*
 * Receives DownloadTask's outcome on the thread that called DrawableLoader.load. It passes the
 * loaded drawable, with the path given there, to the IconCallback.
 */
package com.jalmelio.launcher.manager.download;

import android.os.Handler;
import android.os.Message;

import com.jalmelio.launcher.manager.callback.IconCallback;

final class ResultHandler extends Handler {
	final DrawableLoader outer;
	private final IconCallback callback;
	private final String path;

	ResultHandler(DrawableLoader outer, IconCallback callback, String path) {
		this.outer = outer;
		this.callback = callback;
		this.path = path;
	}

	/**
	 * Hands a loaded drawable to the callback.
	 */
	@Override
	public final void handleMessage(Message message) {
		// Only code 1792 with a non-null drawable and a non-empty currentUrl reaches the callback.
		// 1793 and any other code do nothing.
		switch (message.what) {
		case 1792:
			if ((this.outer.drawable != null) && (this.outer.currentUrl != null) && (this.outer.currentUrl.length() != 0)) {
				this.callback.onIconLoaded(this.outer.drawable, this.path);
			}
		case 1793:
			break;
		}
	}
}
