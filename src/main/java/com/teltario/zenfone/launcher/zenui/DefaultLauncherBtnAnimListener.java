/*
 * Prepares the launcher's default-launcher button before its animation and releases its layer
 * afterwards.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DefaultLauncherBtnAnimListener extends AnimatorListenerAdapter {
    final Launcher launcher;

    DefaultLauncherBtnAnimListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The button starts at 0.01 alpha and 97% horizontal scale before it is made visible, so
        // its first drawn frame is nearly transparent rather than popping in at full size.
        this.launcher.default_launcher_btn.setAlpha(0.01f);
        this.launcher.default_launcher_btn.setScaleX(0.97f);
        this.launcher.default_launcher_btn.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Layer type 0 is View.LAYER_TYPE_NONE, which drops any layer kept for the animation.
        this.launcher.default_launcher_btn.setLayerType(0, null);
    }
}
