package com.jalmelio.launcher.manager.view;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

/**
 * Fade timer of a CircleFlowIndicator: once the flow has been still for the indicator's mode (in
 * milliseconds), the indicator fades out; its animation listener then hides it. A scroll resets
 * the timer.
 */
final class IndicatorTask extends AsyncTask<Void, Void, Void> {

	final CircleFlowIndicator indicator;
	boolean running = true;
	private volatile int elapsed = 0;

	IndicatorTask(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	final synchronized void resetTimer() {
		elapsed = 0;
	}

	@Override
	protected Void doInBackground(Void... params) {
		while (running) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
			synchronized (this) {
				elapsed += 10;
			}
			if (elapsed >= indicator.mode) {
				running = false;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(),
				android.R.anim.fade_out);
		indicator.animation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.animation);
	}
}
