/*
 * Final splash step, scheduled 2000 ms after DelayedAnimationRunnable found no image. It starts
 * the fade on the image view or root layout whether or not the image has loaded, or opens
 * ForeignMainActivity if neither view exists.
 */
package com.jalmelio.market.activity;

import android.content.Intent;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;

final class DelayedStartRunnable implements Runnable {

	final DelayedAnimationRunnable owner;

	DelayedStartRunnable(DelayedAnimationRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.owner.activity.imageView != null) {
			owner.owner.activity.imageView.startAnimation(owner.owner.activity.animation);
		} else {
			if (owner.owner.activity.rootLayout != null) {
				owner.owner.activity.rootLayout.startAnimation(owner.owner.activity.animation);
			} else {
				Intent intent = new Intent();
				intent.setClass(owner.owner.activity, ForeignMainActivity.class);
				owner.owner.activity.startActivity(intent);
				owner.owner.activity.finish();
			}
		}
	}
}
