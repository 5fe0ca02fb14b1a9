/*
 * Animates a float between a start value and an end value in either direction, with state 1 for
 * show, 2 for hide and 0 when idle. show and hide reverse from the current value and give the new
 * run only the time the previous run had left. Without the sIsShow flag no animator is created,
 * and both calls do nothing.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;

public final class TimedValueAnimator {
    private long duration;
    private float endValue;
    private boolean firstRun = true;
    private float startValue;
    ValueAnimator animator;
    int state = 0;
    Object tag = null;

    public TimedValueAnimator(long duration, float startValue, float endValue) {
        this.duration = duration;
        this.startValue = startValue;
        this.endValue = endValue;
        if (LauncherApplication.sIsShow) {
            this.animator = ValueAnimator.ofFloat(new float[]{startValue, endValue}).setDuration(duration);
            this.animator.addListener(new TimedAnimatorListener(this));
        }
    }

    private void animateTo(int state) {
        // The play time and animated value are read before cancel, because cancelling ends the
        // run.
        long currentPlayTime = this.animator.getCurrentPlayTime();
        float toValue = state == 1 ? this.endValue : this.startValue;
        // The first run starts from startValue, because the animator has no value from a real run
        // yet.
        float fromValue = this.firstRun ? this.startValue : ((Float) this.animator.getAnimatedValue()).floatValue();
        this.animator.cancel();
        // cancel triggers the listener's onAnimationEnd, which sets state to 0, so the new state
        // is assigned after it.
        this.state = 0;
        this.state = state;
        // Example: with a duration of 300, 100 ms already played gives 200 ms; no play yet gives
        // 300, and a play time at or past 300 gives 0.
        this.animator.setDuration(Math.max(0, Math.min(this.duration - currentPlayTime, this.duration)));
        this.animator.setFloatValues(new float[]{fromValue, toValue});
        this.animator.start();
        this.firstRun = false;
    }

    public final void show() {
        if (LauncherApplication.sIsShow) {
            animateTo(1);
        }
    }

    public final void hide() {
        if (LauncherApplication.sIsShow) {
            animateTo(2);
        }
    }
}
