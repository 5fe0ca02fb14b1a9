/*
 * Ends a DragLayer animation: when the animator finishes, it runs the optional callback, then
 * either finishes the layer's animation or clears it, as chosen by the flag given at construction.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragAnimationEndListener extends AnimatorListenerAdapter {
    final DragLayer mLayer;
    private final Runnable mOnEnd;
    private final boolean mFinishOnEnd;

    DragAnimationEndListener(DragLayer layer, Runnable onEnd, boolean finishOnEnd) {
        this.mLayer = layer;
        this.mOnEnd = onEnd;
        this.mFinishOnEnd = finishOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A null callback is skipped; the layer is still finished or cleared.
        if (mOnEnd != null) {
            mOnEnd.run();
        }
        if (mFinishOnEnd) {
            DragLayer.finishAnimation(mLayer);
        } else {
            DragLayer.clearAnimation(mLayer, null);
        }
    }
}
