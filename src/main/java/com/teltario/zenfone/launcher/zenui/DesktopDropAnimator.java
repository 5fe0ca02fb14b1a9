/*
 * Turns each interpolation step into the drop target's look: alpha is set as given, and v slides
 * the target down by that fraction of its own height.
 */
package com.teltario.zenfone.launcher.zenui;

final class DesktopDropAnimator extends InterpolatingAnimatorListener {
    final DesktopDropTarget target;

    DesktopDropAnimator(final DesktopDropTarget target) {
        this.target = target;
    }

    @Override
    final void applyInterpolation(final float v, final float alpha) {
        this.target.setAlpha(alpha);
        // For example, with a height of 120 px and v of 0.5, translationY is 60 px.
        this.target.setTranslationY((float) this.target.getHeight() * v);
    }
}
