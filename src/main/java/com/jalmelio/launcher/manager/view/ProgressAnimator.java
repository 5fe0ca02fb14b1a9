package com.jalmelio.launcher.manager.view;

/**
 * Animation state of a T_CircleProgress; the ring is drawn from its progress values only.
 */
final class ProgressAnimator {

	final T_CircleProgress view;

	ProgressAnimator(T_CircleProgress view) {
		this.view = view;
	}
}
