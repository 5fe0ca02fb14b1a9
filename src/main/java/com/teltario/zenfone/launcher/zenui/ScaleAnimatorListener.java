/*
 * Scales a view uniformly from startScale to 1 by blending with the weights; startScale 0.8 at
 * inWeight 0.5 gives 0.5 × 0.8 + 0.5 = 0.9.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class ScaleAnimatorListener extends InterpolatingAnimatorListener {
	final Launcher launcher;
	private final View target;
	private final float startScale;

	ScaleAnimatorListener(Launcher launcher, View view, float scale) {
		super();
		this.launcher = launcher;
		target = view;
		startScale = scale;
	}

	@Override
	public final void applyInterpolation(float outWeight, float inWeight) {
		target.setScaleX(outWeight * startScale + inWeight * 1);
		target.setScaleY(outWeight * startScale + inWeight * 1);
	}
}
