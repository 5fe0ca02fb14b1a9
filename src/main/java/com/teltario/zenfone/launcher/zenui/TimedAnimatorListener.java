/*
 * Resets its TimedValueAnimator's state to 0 whenever the wrapped animation ends, including after
 * a cancel.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TimedAnimatorListener extends AnimatorListenerAdapter {
    final TimedValueAnimator target;

    TimedAnimatorListener(TimedValueAnimator timedValueAnimator) {
        this.target = timedValueAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.target.state = 0;
    }
}
