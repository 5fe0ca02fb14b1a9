/*
 * Makes the given view visible (0 is View.VISIBLE), then runs the optional callback if one was
 * given.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final DragLayer mLayer;
    private final View mView;
    private final Runnable mOnEnd;

    ShowViewRunnable(final DragLayer dragLayer, final View view, final Runnable onEnd) {
        this.mLayer = dragLayer;
        this.mView = view;
        this.mOnEnd = onEnd;
    }

    @Override
    public final void run() {
        this.mView.setVisibility(0);
        if (mOnEnd != null) {
            mOnEnd.run();
        }
    }
}
