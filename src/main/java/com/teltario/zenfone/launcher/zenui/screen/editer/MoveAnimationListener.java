package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.view.animation.Animation;

/**
 * Listens to the slides that make room for a dragged thumbnail. While they run the grid takes no
 * new moves; when the last one (LastAnimationID) ends, the dragged screen moves to the drop slot
 * in the adapter and the workspace, and that slot becomes the start of the next move.
 */
final class MoveAnimationListener implements Animation.AnimationListener {
    final aiJalmeLioEditDestGridView gridView;
    final ScreensAdapter adapter;

    MoveAnimationListener(aiJalmeLioEditDestGridView gridView, ScreensAdapter adapter) {
        this.gridView = gridView;
        this.adapter = adapter;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.gridView.isMoving = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (animation.toString().equals(this.gridView.LastAnimationID)) {
            this.adapter.exchange(this.gridView.startPosition, this.gridView.dropPosition);
            this.gridView.startPosition = this.gridView.dropPosition;
            this.gridView.isMoving = false;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
