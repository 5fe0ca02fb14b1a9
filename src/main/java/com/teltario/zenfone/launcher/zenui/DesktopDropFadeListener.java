/*
 * When the fade animation ends, it sets the drop target's layer type back to 0,
 * View.LAYER_TYPE_NONE, giving up the layer used while animating.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DesktopDropFadeListener extends AnimatorListenerAdapter {
    final DesktopDropTarget target;

    DesktopDropFadeListener(final DesktopDropTarget target) {
        this.target = target;
    }

    public final void onAnimationEnd(final Animator animator) {
        this.target.setLayerType(0, null);
    }
}
