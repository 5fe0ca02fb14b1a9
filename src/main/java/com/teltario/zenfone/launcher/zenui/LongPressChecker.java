/*
 * Runnable posted by LauncherAppWidgetHostView. It performs a long click only when the view still
 * has a parent, has window focus, has the captured attach count and is not already long-pressed;
 * on success it sets longPressTriggered.
 */
package com.teltario.zenfone.launcher.zenui;

final class LongPressChecker implements Runnable {
	private int attachCount;
	final LauncherAppWidgetHostView hostView;

	LongPressChecker(LauncherAppWidgetHostView launcherAppWidgetHostView) {
		hostView = launcherAppWidgetHostView;
	}

	public final void captureAttachCount() {
		attachCount = hostView.getWindowAttachCount();
	}

	@Override
	public final void run() {
		if (hostView.getParent() != null && hostView.hasWindowFocus() && attachCount == hostView.getWindowAttachCount()
				&& !hostView.longPressTriggered && hostView.performLongClick()) {
			hostView.longPressTriggered = true;
		}
	}
}
