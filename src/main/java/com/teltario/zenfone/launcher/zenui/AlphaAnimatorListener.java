/*
 * Fades a view in as an animation runs: each update sets its alpha to the in-weight, e.g. 0.25
 * gives alpha 0.25.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class AlphaAnimatorListener extends InterpolatingAnimatorListener {
	final Launcher launcher;
	private final View target;

	AlphaAnimatorListener(Launcher launcher, View view) {
		super();
		this.launcher = launcher;
		target = view;
	}

	@Override
	public final void applyInterpolation(float outWeight, float inWeight) {
		target.setAlpha(0 * outWeight + 1 * inWeight);
	}
}
