/*
 * Runs after the splash delay. If no cached bitmap was found and the image has still not loaded,
 * it waits another 2000 ms through DelayedStartRunnable. Otherwise it starts the fade on the
 * image, or on the root layout, or opens ForeignMainActivity directly.
 */
package com.jalmelio.market.activity;

import android.content.Intent;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;

final class DelayedAnimationRunnable implements Runnable {

	final MainStartRunnable owner;

	DelayedAnimationRunnable(MainStartRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {

		if (owner.bitmap == null && !owner.activity.imageView.isImageLoaded()) {
			owner.activity.handler.postDelayed(
					new DelayedStartRunnable(this), 2000);

		} else {
			// The fallback order is image view, then root layout, then going straight to the next
			// activity, so the splash always ends in one of these ways.
			if (owner.activity.imageView != null) {
				owner.activity.imageView.startAnimation(owner.activity.animation);
			} else {
				if (owner.activity.rootLayout != null) {
					owner.activity.rootLayout.startAnimation(owner.activity.animation);
				} else {
					Intent intent = new Intent();
					intent.setClass(owner.activity, ForeignMainActivity.class);
					owner.activity.startActivity(intent);
					owner.activity.finish();
				}
			}
		}
	}
}
