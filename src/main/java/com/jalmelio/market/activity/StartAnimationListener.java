/*
 * Opens ForeignMainActivity and finishes the splash once the welcome fade ends, whichever view it
 * ran on. The repeat and start callbacks do nothing.
 */
package com.jalmelio.market.activity;

import android.content.Intent;
import android.view.animation.Animation;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;

final class StartAnimationListener implements Animation.AnimationListener {

	final MainStartRunnable owner;

	StartAnimationListener(MainStartRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, ForeignMainActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
