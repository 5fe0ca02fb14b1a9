/*
 * When a delayed edge-scroll post fires, pages the controller's current ScrollListener left
 * (direction 0) or right (any other value), then resets the controller's scroll state.
 */
package com.teltario.zenfone.launcher.zenui;

final class ScrollRunnable implements Runnable {
    private int mDirection;
    final DragController mDragController;

    ScrollRunnable(final DragController controller) {
        mDragController = controller;
    }

    final void setDirection(final int direction) {
        mDirection = direction;
    }

    public final void run() {
        if (mDragController.mScrollListener != null) {
            if (mDirection == 0) { // left
                mDragController.mScrollListener.scrollLeft(); // when scrolled, listener's onExitScrollArea will be called immediately.
            } else {
                mDragController.mScrollListener.scrollRight();
            }
            // Zeroing the distance means the next edge scroll again needs movement past the touch
            // slop; state 0 lets updateDragTarget post another scroll.
            mDragController.mScrollState = 0;
            mDragController.mTotalDistance = 0;
            mDragController.mScrollListener.onExitScrollArea();
        }
    }
}
