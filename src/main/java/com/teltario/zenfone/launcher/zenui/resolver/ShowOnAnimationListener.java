/*
 * Animation callback that makes the given view visible as soon as the animation starts, so it
 * appears with the animation rather than after it; end and repeat do nothing.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnAnimationListener implements Animation.AnimationListener {
    final WindowManagerUtil util;
    private final View view;

    ShowOnAnimationListener(WindowManagerUtil util, View view)
    {
        super();
        this.util = util;
        this.view = view;
    }

    public final void onAnimationEnd(Animation animation)
    {
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        view.setVisibility(0);
    }
}
