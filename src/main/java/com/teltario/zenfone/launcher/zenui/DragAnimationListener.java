package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Launches the app once the click animation of its icon in the letter list has finished.
 */
final class DragAnimationListener extends AnimatorListenerAdapter {
    final AllAppsListView listView;
    private final LaunchAction action;

    DragAnimationListener(AllAppsListView listView, LaunchAction action) {
        this.listView = listView;
        this.action = action;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        action.run();
    }
}
