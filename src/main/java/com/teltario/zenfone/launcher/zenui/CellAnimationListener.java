/*
 * Marks a cell's layout params finished when its animation ends normally, and always drops the
 * params' entry from the layout's animator map. A cancel still removes the entry but leaves the
 * finished flag alone.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CellAnimationListener extends AnimatorListenerAdapter {

    private final CellLayout.LayoutParams params;
    final CellLayout layout;
    /**
     * Animator calls onAnimationEnd after onAnimationCancel too, so this flag is what tells a
     * cancelled run from a completed one.
     */
    boolean cancelled = false;

    CellAnimationListener(final CellLayout layout, final CellLayout.LayoutParams params) {
        this.layout = layout;
        this.params = params;
    }

    public final void onAnimationCancel(final Animator animation) {
        this.cancelled = true;
    }

    public final void onAnimationEnd(final Animator animator) {
        if (!this.cancelled) {
            this.params.animationFinished = true;
        }

        if (this.layout.layoutAnimators.containsKey(this.params)) {
            this.layout.layoutAnimators.remove(this.params);
        }
    }
}
