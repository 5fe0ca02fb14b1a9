/*
 * Base listener that turns each animator update into two weights: the animated Float becomes
 * inWeight and 1 - inWeight becomes outWeight, e.g. 0.3 gives 0.7 and 0.3.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;

abstract class InterpolatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	abstract void applyInterpolation(float outWeight, float inWeight);

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		float inWeight = (Float) animator.getAnimatedValue();
		applyInterpolation(1 - inWeight, inWeight);
	}
}
