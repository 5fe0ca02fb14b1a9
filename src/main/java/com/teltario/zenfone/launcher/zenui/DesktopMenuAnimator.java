/*
 * Maps each interpolation step onto the desktop menu, fading it by the positive transition
 * progress and sliding it vertically by desktopMenuAnimOffsetY scaled by progress.
 */
package com.teltario.zenfone.launcher.zenui;

final class DesktopMenuAnimator extends InterpolatingAnimatorListener {
    final Launcher launcher;

    DesktopMenuAnimator(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    final void applyInterpolation(float animationProgress, float positiveTransitionProgress) {
        this.launcher.desktop_menu_rl.setAlpha(positiveTransitionProgress);
        // For example, an offset of 120 px at progress 0.5 places the menu 60 px down.
        this.launcher.desktop_menu_rl.setTranslationY(this.launcher.desktopMenuAnimOffsetY * animationProgress);
    }
}
