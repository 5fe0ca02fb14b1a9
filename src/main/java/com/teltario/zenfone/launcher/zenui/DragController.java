/*
 * Runs a launcher drag gesture: startDrag builds a DragInfo and a floating DragBounds from the
 * bitmap, and touch events then feed updateDragTarget. It finds the topmost enabled drop target
 * under the finger and sends it enter, over and exit callbacks. Dragging near the left or right
 * edge of the scroll container posts a delayed ScrollRunnable that pages the active
 * ScrollListener. On ACTION_UP, drop lets the target accept the item and reports the outcome to
 * the drag source whether or not a target was found; cancelDrag reports a null target instead. The
 * down point recorded by the touch handlers must come before startDrag, and setScrollContainer
 * plus at least one ScrollListener must be registered before move events arrive.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.util.ArrayList;

public final class DragController {
    /**
     * Scratch array that findDropTarget fills with the drop point relative to the view it returns.
     */
    private final int[] mTempCoordinates = new int[2];
    /**
     * Returned by clampToDragLayer and overwritten on each call, so callers read x and y out at
     * once.
     */
    private final int[] mClampedPoint = new int[2];
    private final Rect mDragLayerRect = new Rect();
    private final Rect mHitRect = new Rect();
    private DragInfo mDragObject;
    /**
     * Listener used for edge scrolling; it is chosen from mScrollListeners on each onTouchEvent
     * and read by ScrollRunnable.
     */
    ScrollListener mScrollListener;
    private InputMethodManager mInputMethodManager;
    private DragTargetView mLastDropTarget;
    private IBinder mWindowToken;
    private boolean mDragging;
    private ArrayList mDropTargets = new ArrayList();
    private ArrayList mScrollListeners = new ArrayList();
    private ArrayList mDragListeners = new ArrayList();
    /**
     * 0 when no edge scroll is armed; 1 once the touch is in an edge zone, whether or not a scroll
     * was posted. ScrollRunnable also writes it.
     */
    int mScrollState = 0;
    private ScrollRunnable mScrollRunnable = new ScrollRunnable(this);
    /**
     * Last point seen by updateDragTarget, used to add each step to mTotalDistance.
     */
    private int[] mLastTouch = new int[2];
    /**
     * Path length in pixels since the last edge scroll; ScrollRunnable resets it to 0.
     */
    int mTotalDistance = 0;
    private boolean mEnabled = true;
    private View mUnhandledMoveView;
    private int mMotionDownX;
    private int mMotionDownY;
    private Handler mHandler;
    private Launcher mLauncher;
    private View mScrollContainer;
    /**
     * Width in pixels of the zone at each side of the scroll container that triggers paging.
     */
    private int mEdgeSize;
    /**
     * Movement beyond 10 dp from the down point cancels the launcher's pending actions message.
     */
    private float mTapSlop;

    public static int sDragCount = 0;

    public DragController(Launcher launcher) {
        this.mLauncher = launcher;
        this.mHandler = new Handler();
        this.mEdgeSize = launcher.getResources().getDimensionPixelSize(R.dimen.scroll_edge_size);
        mTapSlop = DensityUtils.dipToPx(mLauncher, 10);
    }

    private DragTargetView findDropTarget(final int x, final int y, final int result[]) {
        final Rect r = mHitRect;
        final ArrayList dropTargets = mDropTargets;
        final int size = dropTargets.size();
        DragTargetView target;
        DragTargetView delegate;
        // Scans from the last registered target, so later targets win where hit rects overlap;
        // disabled targets are skipped.
        for (int i = size - 1; i >= 0; --i) {
            target = (DragTargetView) dropTargets.get(i);
            // While all apps is showing, any target whose toString contains "Workspace" is
            // ignored.
            if (!target.isDropEnabled() || (mLauncher.isAllAppsVisible() && target.toString().contains("Workspace"))) {
                continue;
            }
            target.getHitRect(r);
            target.getLocationInDragLayer(result);
            // getHitRect is in parent coordinates; this offset moves it to the target's drag-layer
            // location, e.g. left 20 with location 120 becomes left 120.
            r.offset(result[0] - target.getLeft(), result[1] - target.getTop());
            // The raw drag-layer point is stored before the target is asked for a delegate.
            mDragObject.x = x;
            mDragObject.y = y;
            if (r.contains(x, y)) {
                delegate = target.getDropTargetDelegate(mDragObject);
                if (delegate != null) {
                    delegate.getLocationInDragLayer(result);
                    target = delegate;
                }
                // Turns result into the point relative to the returned view, e.g. location (100,
                // 200) and touch (150, 260) give (50, 60).
                result[0] = x - result[0];
                result[1] = y - result[1];
                return target;
            }
        }
        return null;
    }

    /**
     * Moves the drag view, sends enter, over and exit to drop targets, and arms or disarms edge
     * scrolling for (x, y) in drag-layer coordinates.
     */
    private void updateDragTarget(final int x, final int y) {
        final DragInfo dragInfo = mDragObject;
        dragInfo.dragView.updatePosition(x, y);
        final int[] loc = mTempCoordinates;
        DragTargetView target = this.findDropTarget(x, y, loc);
        // From here on mDragObject holds the target-relative point, which is what the target
        // callbacks receive.
        mDragObject.x = loc[0];
        mDragObject.y = loc[1];

        if (target != null) {
            final DragTargetView delegate = target.getDropTargetDelegate(mDragObject);
            if (delegate != null) {
                target = delegate;
            }
            // Enter is sent only when the target changes, after exit on the previous one; over is
            // sent on every call.
            if (mLastDropTarget != target) {
                if (mLastDropTarget != null) {
                    mLastDropTarget.onDragExit(mDragObject);
                }
                target.onDragEnter(mDragObject);
            }
            target.onDragOver(mDragObject);
        } else if (mLastDropTarget != null) {
            mLastDropTarget.onDragExit(mDragObject);
        }
        mLastDropTarget = target;

        final int touchSlop = ViewConfiguration.get(mLauncher).getScaledWindowTouchSlop();
        // The compound assignment truncates the sum to int, e.g. 0 plus a step of 1.41 px leaves
        // 1.
        mTotalDistance += Math.sqrt(Math.pow(mLastTouch[0] - x, 2) + Math.pow(mLastTouch[1] - y, 2));
        mLastTouch[0] = x;
        mLastTouch[1] = y;

        // The left zone pages with direction 0 and the right zone with 1. A scroll is posted once
        // per entry into a zone, only when the state is 0 and the drag has moved past the window
        // touch slop, and it fires after 600 ms.
        if (mLastTouch[0] < this.mEdgeSize) {
            if ((mScrollState == 0) && (mTotalDistance > touchSlop)) {
                mScrollState = 1;
                // If the listener declines, no scroll is posted but the state still becomes 1, so
                // nothing more happens until the touch leaves the zone.
                if (mScrollListener != null && mScrollListener.onEnterScrollArea(x, y, 0)) {
                    mScrollRunnable.setDirection(0);
                    mHandler.postDelayed(mScrollRunnable, 600L);
                }
            }
        } else if (mLastTouch[0] > this.mScrollContainer.getWidth() - this.mEdgeSize) {
            if ((mScrollState == 0) && (mTotalDistance > touchSlop)) {
                mScrollState = 1;
                if (mScrollListener != null && mScrollListener.onEnterScrollArea(x, y, 1)) {
                    mScrollRunnable.setDirection(1);
                    mHandler.postDelayed(mScrollRunnable, 600L);
                }
            }
        } else if (mScrollState == 1) {
            mScrollState = 0;
            mScrollRunnable.setDirection(1);
            mHandler.removeCallbacks(mScrollRunnable);
            if (mScrollListener != null) {
                mScrollListener.onExitScrollArea();
            }
        }
    }

    /**
     * Clamps the point to the drag layer's visible rect, e.g. rect (0, 0, 1080, 1920) maps (-5,
     * 2000) to (0, 1919).
     */
    private int[] clampToDragLayer(final float x, final float y) {
        mLauncher.getDragLayer().getLocalVisibleRect(mDragLayerRect);
        mClampedPoint[0] = (int) Math.max(mDragLayerRect.left, Math.min(x, mDragLayerRect.right - 1));
        mClampedPoint[1] = (int) Math.max(mDragLayerRect.top, Math.min(y, mDragLayerRect.bottom - 1));
        return mClampedPoint;
    }

    /**
     * Hands the drop to the target under (x, y): the drag is marked complete and the target exited
     * before acceptDrop, and onDrop runs only if the target accepts.
     */
    private void drop(final float x, final float y) {
        boolean accepted = false;
        final int[] coordinate = mTempCoordinates;
        final DragTargetView target = this.findDropTarget((int) x, (int) y, coordinate);
        mDragObject.x = coordinate[0];
        mDragObject.y = coordinate[1];

        if (target != null) {
            mDragObject.dragComplete = true;

            target.onDragExit(mDragObject);
            if (target.acceptDrop(mDragObject)) {
                target.onDrop(mDragObject);
                accepted = true;
            }
        }
        // The source is told the outcome even with no target, and then receives null and false.
        mDragObject.dragSource.onDropCompleted((View) target, mDragObject, accepted);
    }

    /**
     * Does nothing unless dragging, so repeated calls after a drop or cancel are no-ops; otherwise
     * it notifies the drag listeners and releases the drag view.
     */
    private void endDrag() {
        if (mDragging) {
            mDragging = false;
            for (DragListener listener : (ArrayList<DragListener>) mDragListeners) {
                listener.onDragEnd();
            }
            if (mDragObject.dragView != null) {
                mDragObject.dragView.release();
                mDragObject.dragView = null;
            }
        }
    }

    /**
     * Starts dragging a bitmap whose top-left is (x, y) in the drag layer, using the down point
     * recorded by the latest ACTION_DOWN.
     */
    public final void startDrag(final Bitmap bitmap, final int x, final int y, AppsListener source, final Object dragInfo, final int dragAction, final Point touchOffset, final Rect clipRect) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mLauncher.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the soft keyboard for the window token given to setWindowToken.
        mInputMethodManager.hideSoftInputFromWindow(mWindowToken, 0);

        final ArrayList dragListeners = this.mDragListeners;
        // Listeners are notified before mDragging is set and the DragInfo is built.
        for (DragListener listener : (ArrayList<DragListener>) dragListeners) {
            listener.onDragStart(source, dragInfo, dragAction);
        }
        // With down (300, 500), (x, y) = (250, 420) and clip top-left (10, 20): posX 50, posY 80,
        // xOffset 40, yOffset 60.
        final int posX = mMotionDownX - x;
        final int posY = mMotionDownY - y;
        Logger.log("launcher", "dragcontroller startDrag dragview mMotionDownY = " + mMotionDownY);
        final int rx = clipRect == null ? 0 : clipRect.left;
        final int ry = clipRect == null ? 0 : clipRect.top;

        this.mDragging = true;
        this.mDragObject = new DragInfo();

        final DragInfo object = this.mDragObject;
        object.dragComplete = false;
        object.xOffset = mMotionDownX - (rx + x);
        object.yOffset = mMotionDownY - (ry + y);
        object.dragSource = source;
        object.dragInfo = dragInfo;

        final DragInfo dragInfoT = this.mDragObject;
        final DragBounds dragBounds = new DragBounds(this.mLauncher, bitmap, posX, posY, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        dragInfoT.dragView = dragBounds;

        if (touchOffset != null) {
            dragBounds.setDragOffset(new Point(touchOffset));
        }
        if (clipRect != null) {
            dragBounds.setClipBounds(new Rect(clipRect));
        }

        // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
        mLauncher.getDragLayer().performHapticFeedback(0);
        dragBounds.setTouchOffset(mMotionDownX, mMotionDownY);
        // Processes the down point at once, so the target under it gets onDragEnter before any
        // move.
        this.updateDragTarget(mMotionDownX, mMotionDownY);
    }

    public final void setWindowToken(final IBinder token) {
        this.mWindowToken = token;
    }

    final void setUnhandledMoveView(final View view) {
        this.mUnhandledMoveView = view;
    }

    public final void addScrollListener(final ScrollListener scrollListener) {
        this.mScrollListeners.add(scrollListener);
    }

    public final void addDropTarget(final DragTargetView dropTarget) {
        mDropTargets.add(dropTarget);
        for (int i = mDropTargets.size() - 1; i >= 0; --i) {
            Logger.log("launcher", "desktop DesktopDropTarget handleMoveEvent addDropTarget target = " + ((DragTargetView) mDropTargets.get(i)).toString());
        }
    }

    public final void addDragListener(final DragListener dragListener) {
        this.mDragListeners.add(dragListener);
    }

    /**
     * Cancels the drag when it carries a ShortcutInfo whose component matches a removed AppInfo's
     * component; any exception while comparing, such as a missing intent, also cancels.
     */
    public final void onComponentsRemoved(final ArrayList list) {
        // mDragObject stays set after a drag ends; cancelDrag then only reaches endDrag, which
        // does nothing.
        if (mDragObject != null) {
            final Object dragData = mDragObject.dragInfo;
            if (dragData instanceof ShortcutInfo) {
                for (ItemInfo item : (ArrayList<ItemInfo>) list) {
                    if (item instanceof AppInfo) {
                        try {
                            if (((ShortcutInfo) dragData).intent.getComponent().equals(((AppInfo) item).intent.getComponent())) {
                                this.cancelDrag();
                                return;
                            }
                        } catch (NullPointerException ex) {
                            this.cancelDrag();
                            return;
                        } catch (Exception e) {
                            this.cancelDrag();
                            return;
                        }
                    }
                }

            }
        }
    }

    public final boolean isDragging() {
        return this.mDragging;
    }

    /**
     * Returns mDragging, so once startDrag has run the parent intercepts and later events go to
     * onTouchEvent.
     */
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        final int[] coordinate = this.clampToDragLayer(event.getX(), event.getY());
        final int x = coordinate[0];
        final int y = coordinate[1];
        switch (action) {
            // Records the start point for startDrag and forgets the last hovered target.
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = x;
                mMotionDownY = y;
                mLastDropTarget = null;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (mLauncher.getWillShowActions()) {
                    mLauncher.showActions();
                }
                if (mDragging) {
                    this.drop(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return mDragging;
    }

    /**
     * Forwards to the view set by setUnhandledMoveView, and returns false when none is set.
     */
    public final boolean onUnhandledMove(final View view, final int direction) {
        return mUnhandledMoveView != null && mUnhandledMoveView.dispatchUnhandledMove(view, direction);
    }

    public final void setScrollContainer(final View view) {
        mScrollContainer = view;
    }

    public final void removeDropTarget(final DragTargetView dropTarget) {
        mDropTargets.remove(dropTarget);
    }

    public final boolean isDragStarted() {
        return mDragging;
    }

    public final boolean onTouchEvent(final MotionEvent event) {
        if (!mDragging) {
            return false;
        }
        // All apps uses the second registered scroll listener and other screens the first; with
        // fewer than two listeners, the previous choice stays.
        if (mLauncher.isAllAppsVisible()) {
            try {
                mScrollListener = (ScrollListener) mScrollListeners.get(1);
            } catch (IndexOutOfBoundsException e) {
            }
        } else {
            // Needs at least one registered scroll listener.
            mScrollListener = (ScrollListener) mScrollListeners.get(0);
        }

        final int action = event.getAction();
        final int[] coordinate = this.clampToDragLayer(event.getX(), event.getY());
        final int x = coordinate[0];
        final int y = coordinate[1];
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = x;
                mMotionDownY = y;
                // A down inside an edge zone posts a scroll after 600 ms, in the direction last
                // set.
                if (x < mEdgeSize || x > mScrollContainer.getWidth() - mEdgeSize) {
                    mScrollState = 1;
                    mHandler.postDelayed(mScrollRunnable, 600L);
                } else {
                    mScrollState = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The actions message is cancelled once the larger axis offset from the down point
                // exceeds mTapSlop, e.g. down (100, 100) and move (110, 140) give 40.
                if (mLauncher.getWillShowActions() && Math.max(Math.abs(x - mMotionDownX), Math.abs(y - mMotionDownY)) > mTapSlop) {
                    mLauncher.cancelActionsMessage();
                }
                updateDragTarget(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Updates the target at the lift point first, so the drop goes where the finger
                // left the screen.
                updateDragTarget(x, y);
                mHandler.removeCallbacks(mScrollRunnable);
                if (mLauncher.getWillShowActions()) {
                    mLauncher.showActions();
                }
                if (mDragging) {
                    this.drop(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mScrollRunnable);
                mScrollState = 0;
                this.cancelDrag();
                break;
        }
        // All events are consumed while dragging.
        return true;
    }

    public final boolean isDragOngoing() {
        return this.mDragging;
    }

    /**
     * Exits the hovered target, marks the drag cancelled and complete, and reports a null,
     * rejected drop to the source; endDrag runs even when not dragging.
     */
    public final void cancelDrag() {
        if (this.mDragging) {
            if (this.mLastDropTarget != null) {
                this.mLastDropTarget.onDragExit(this.mDragObject);
            }
            this.mDragObject.cancelled = true;
            mDragObject.dragComplete = true;
            mDragObject.dragSource.onDropCompleted(null, mDragObject, false);
        }
        this.endDrag();
    }
}
