/*
 * Widget host view that detects long presses itself. A touch down posts a LongPressChecker after
 * the system long-press timeout, and up or cancel removes it. Once the checker has performed a
 * long click, the next intercepted event is consumed, so the widget's children do not also act on
 * the gesture.
 */
package com.teltario.zenfone.launcher.zenui;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public final class LauncherAppWidgetHostView extends AppWidgetHostView {
	private LayoutInflater inflater;

	boolean longPressTriggered;
	private LongPressChecker longPressChecker;

	public LauncherAppWidgetHostView(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void cancelLongPress() {
		super.cancelLongPress();
		longPressTriggered = false;
		if (longPressChecker != null) {
			removeCallbacks(longPressChecker);
		}
	}

	@Override
	public final int getDescendantFocusability() {
		// Keeps focus from reaching the widget's child views, so focus stays on this host view.
		return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
	}

	@Override
	protected final View getErrorView() {
		return inflater.inflate(com.google.android.gms.R.string.common_google_play_services_wear_update_text, this,
				false);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = false;
		// After a long click, the next event is taken from the children once, and the flag is
		// reset.
		if (longPressTriggered) {
			longPressTriggered = false;
			intercepted = true;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				longPressTriggered = false;
				if (longPressChecker != null) {
					removeCallbacks(longPressChecker);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				longPressTriggered = false;
				if (longPressChecker == null) {
					longPressChecker = new LongPressChecker(this);
				}
				// Recording the attach count lets the checker skip the long click if the view was
				// detached and reattached before the timeout.
				longPressChecker.captureAttachCount();
				postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
				break;
			}
		}
		return intercepted;

	}

	/** Re-declared here so that LongPressChecker, in this package, can read it. */
	@Override
	protected int getWindowAttachCount() {
		return super.getWindowAttachCount();
	}
}
