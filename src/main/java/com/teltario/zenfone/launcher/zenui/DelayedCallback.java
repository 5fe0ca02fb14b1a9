/*
 * Calls PageCallback.onPageChanged once a deadline has passed, running on the Handler's thread.
 * setAlarm sets the deadline but posts only when no run is queued, so repeated calls only move the
 * deadline. run() reposts itself while the deadline is still ahead; otherwise it clears pending
 * and calls the listener. cancelAlarm zeroes the deadline, which turns the queued run into a
 * no-op.
 */
package com.teltario.zenfone.launcher.zenui;

import android.os.Handler;

public final class DelayedCallback implements Runnable {
	private long deadline;
	private Handler handler;
	private PageCallback listener;
	private boolean pending;
	private boolean scheduled;

	public DelayedCallback() {
		pending = false;
		// The no-argument Handler binds to the constructing thread's Looper, so that thread must
		// have one and callbacks run on it.
		handler = new Handler();
	}

	public final void cancelAlarm() {
		deadline = 0;
		pending = false;
	}

	public final void setAlarm(long delay) {
		long currentTimeMillis = System.currentTimeMillis();
		pending = true;
		deadline = currentTimeMillis + delay;
		if (!scheduled) {
			handler.postDelayed(this, deadline - currentTimeMillis);
			scheduled = true;
		}
	}

	public final void setOnAlarmListener(PageCallback listener) {
		this.listener = listener;
	}

	public final boolean alarmPending() {
		return pending;
	}

	@Override
	public final void run() {
		scheduled = false;
		if (deadline != 0) {
			long currentTimeMillis = System.currentTimeMillis();
			// The deadline may have been moved later while this run was queued
			if (deadline > currentTimeMillis) {
				handler.postDelayed(this, Math.max(0, deadline - currentTimeMillis));
				scheduled = true;
				return;
			}
			pending = false;
			if (listener != null) {
				listener.onPageChanged();
			}
		}
	}
}
