/*
 * Drops the desktop menu's layer once its animation ends, but only when the sIsShow17 flag is set.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DesktopMenuAnimListener extends AnimatorListenerAdapter {
    final Launcher launcher;

    DesktopMenuAnimListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (LauncherApplication.sIsShow17) {
            // Layer type 0 is none, so this releases the layer used while animating.
            this.launcher.desktop_menu_rl.setLayerType(0, null);
        }
    }
}
