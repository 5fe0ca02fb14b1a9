/*
 * A horizontal pager: each child is measured to the full size of this layout and laid out side by
 * side, so page n starts at scroll offset n times the width. Touch moves drag the content between
 * the first and last page. On release, a fast fling moves one page; otherwise the layout snaps to
 * the page nearest the current offset. Snaps animate through a Scroller advanced by computeScroll,
 * and every page change is reported to the PageChangeListener.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
    private Scroller scroller;

    /**
     * Horizontal speed, in pixels per second, that a release must exceed to count as a fling to
     * the neighbouring page.
     */
    private static final int SNAP_VELOCITY = 600;

    private int currentPage;
    private int defaultPage = 0;

    private float lastX;
    private VelocityTracker velocityTracker;
    private PageChangeListener pageListener;
    
    public ScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }      

    private void scrollToPage(int whichPage) {
        // Clamps to a real page. If the view is already at that offset, nothing is animated, but
        // the page is still recorded and the listener told when it changed. Example: page 2 at
        // width 1080 targets 2160.
        int targetPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        if (getScrollX() != (targetPage * getWidth())) {
            final int delta = targetPage * getWidth() - getScrollX();
            scroller.startScroll(getScrollX(), 0, delta, 0, 550);
            currentPage = targetPage;
            invalidate();
            if (null != pageListener) {
                pageListener.onPageSelected(currentPage);
            }
        } else if (currentPage != targetPage) {
            currentPage = targetPage;
            if (null != pageListener) {
                pageListener.onPageSelected(currentPage);
            }
        }
    }

    private void init(Context context) {
        currentPage = defaultPage;
        // An interpolator factor of 2 makes the snap animation slow down strongly toward its end.
        scroller = new Scroller(context, new DecelerateInterpolator(2));
    }

    public final void setPageListener(PageChangeListener pag) {
        pageListener = pag;
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. While the scroller is still running, each call
        // moves the view one step and requests another frame, which keeps the animation going.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed only when the bounds change. Each visible child starts where the
        // previous one ended, and GONE children take no space.
        if (changed) {
            int childLeft = 0;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                if (childView.getVisibility() != View.GONE) {
                    final int childWidth = childView.getMeasuredWidth();
                    childView.layout(childLeft, 0, childLeft + childWidth,
                            childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-aligns the offset to the current page after each measure, so a width change keeps the
        // same page in view.
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // The tracker is created, and fed its first event, only when a gesture begins without
            // one.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();                            
                velocityTracker.addMovement(event);
            }
            // Stopping a running snap lets the finger take over from the animation's current
            // position.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastX = x;
            break;
        case MotionEvent.ACTION_MOVE:

            // Positive when the finger moves left, which scrolls toward later pages. Moves that
            // would go past the first or last page are dropped, and lastX is not updated for them.
            int deltaX = (int) (lastX - x);
            boolean doScroll = true;
            if (getScrollX() <= 0 && deltaX < 0) {
                doScroll = false;
            } 
            else if (getScrollX() >= (getChildCount() - 1) * getWidth()
                    && deltaX > 0) {
                doScroll = false;
            }

            if (doScroll) {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = x;
                scrollBy(deltaX, 0);
            }
            
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int velocityX = 0;
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
                // A unit of 1000 gives the velocity in pixels per second, which matches
                // SNAP_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = (int) velocityTracker.getXVelocity();
            }
            // A positive velocity means the finger moved right, which goes back a page. Example:
            // +800 on page 1 moves to page 0, and the same fling on page 0 falls through to the
            // nearest-page snap.
            if (velocityX > SNAP_VELOCITY && currentPage > 0) {
                // Fling enough to move left
                scrollToPage(currentPage - 1);
            } else if (velocityX < -SNAP_VELOCITY
                    && currentPage < getChildCount() - 1) {
                // Fling enough to move right
                scrollToPage(currentPage + 1);
            } else {
                int width = getWidth();
                int scrollX = getScrollX();
                // Rounds to the nearest page. Example with width 1080: scrollX 1700 gives (1700 +
                // 540) / 1080 = 2, and scrollX 1600 gives 1.
                int whichPage = (scrollX + width / 2) / width;
                scrollToPage(whichPage);
            }
            if (velocityTracker != null) {
                // The tracker is released at the end of every gesture, so the next ACTION_DOWN
                // obtains a new one.
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        // Every event is consumed, so this layout receives the whole gesture.
        return true;
    }
}
