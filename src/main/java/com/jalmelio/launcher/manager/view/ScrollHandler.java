package com.jalmelio.launcher.manager.view;

import android.os.Handler;
import android.os.Message;

/**
 * After the finger lifts, Myscrollview may still be flinging: this polls its position every 5 ms
 * until it stops changing, then reports the resting position to its listener.
 */
final class ScrollHandler extends Handler {

	final Myscrollview view;

	ScrollHandler(Myscrollview view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int scrollY = view.getScrollY();
		if (scrollY != view.scrollY) {
			view.scrollY = scrollY;
			sendMessageDelayed(obtainMessage(), 5);
		} else if (view.scrollListener != null) {
			view.scrollListener.onScroll(scrollY);
		}
	}
}
