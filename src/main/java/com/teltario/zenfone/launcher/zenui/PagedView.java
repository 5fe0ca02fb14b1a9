/*
 * Turns sideways drags into scrolling across the pages and settles on one page at a time.
 * onInterceptTouchEvent and onTouchEvent share mTouchState, the last touch positions and one
 * velocity tracker; a drag moves the view through scrollTo, and lifting or cancelling picks a page
 * for snapToPage. snapToPage records the target in mNextPage and starts mScroller; computeScroll
 * replays the scroller frame by frame, then commits mNextPage to mCurrentPage and fills the pages
 * near it. Each scrollTo call reports overscroll past either end (unless looping) and passes the
 * screen centre to screenScrolled. invalidatePageData rebuilds the pages and marks each one dirty,
 * so loadAssociatedPages fills only dirty pages near the one shown.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Full-width pages side by side, scrolled by touch and snapped to one page. The desktop
 * (Workspace) and the drawer (AppsCustomizePagedView) are built on it. Page i is the child that
 * getPageAt(i) returns; subclasses may map pages to children another way (the drawer reverses
 * them) as long as getPageAt and indexToPage agree. Subclasses that hold data in their pages
 * fill them on demand through syncPages / syncPageItems.
 */
public abstract class PagedView extends ViewGroup {
    /**
     * The two values of mTouchState: at rest, or a sideways drag or a caught snap in progress.
     */
    static final int TOUCH_STATE_REST = 0;
    static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Default snap time in milliseconds; a fast fling can shorten it (see snapToPage).
     */
    private static final int PAGE_SNAP_DURATION = 550;
    private static final int INVALID_POINTER = -1;

    protected int mCurrentPage;
    /**
     * Target of a running snap, or -1 when none is pending; snapToPage sets it and computeScroll
     * commits it to mCurrentPage.
     */
    protected int mNextPage = -1;
    protected int mTouchState = TOUCH_STATE_REST;
    protected int mActivePointerId = INVALID_POINTER;
    protected int mTouchSlop;
    protected float mLastMotionX;
    protected float mLastMotionY;
    protected float mDownMotionX;
    /**
     * Set true on each down seen by onInterceptTouchEvent, and set false once a drag starts or the
     * gesture ends there.
     */
    protected boolean mAllowLongPress = true;

    protected int mCellCountX;
    protected int mCellCountY;
    protected int mPageLayoutWidthGap;
    protected int mPageLayoutHeightGap;
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingRight;
    protected int mPageLayoutPaddingBottom;
    protected boolean mCenterPagesVertically = true;

    /**
     * Scroll position of the last page, set in onMeasure; scrollTo treats anything beyond it, or
     * below 0, as overscroll.
     */
    protected int mMaxScrollX;
    /**
     * The raw x of the latest scrollTo call, kept even when it lies outside 0..mMaxScrollX.
     */
    protected int mOverScrollX;
    /**
     * Fling speed in pixels per second above which a release turns the page even if the finger
     * moved less than 40% of the width.
     */
    protected int mMinSnapVelocity;
    protected float mDensity;
    /**
     * Multiplier on each drag step in onTouchEvent; at 1.0 the page follows the finger pixel for
     * pixel.
     */
    protected float scrollFactor2 = 1.0f;
    /**
     * When true, snapping past either end wraps to the other end and scrollTo reports no
     * overscroll.
     */
    protected boolean mScrollingLoop;
    protected boolean mFadeInAdjacentScreens;
    /**
     * Set when a subclass fades pages itself; screenScrolled then leaves the alpha of each page
     * alone.
     */
    protected boolean mHandleFadeInAdjacentScreens;
    protected int[] mTempVisiblePagesRange = new int[2];
    /**
     * When false, loadAssociatedPages and invalidatePageData return at once, so page contents stay
     * as they are.
     */
    protected boolean mContentIsRefreshable = true;
    /**
     * One entry per page, true while that page still needs syncPageItems; rebuilt by
     * invalidatePageData and cleared page by page as pages are filled.
     */
    protected ArrayList<Boolean> mDirtyPageContent = new ArrayList<Boolean>();
    /** The curves of the Stack effect's fade and depth (applyTransitionEffect). */
    private AccelerateInterpolator accelerateInterpolator;
    private DecelerateInterpolator decelerateInterpolator;
    private ZoomInterpolator zoomInterpolator;

    /** The view's context, here for the drawer's helper classes, which View's own is hidden from. */
    protected Context mContext;
    /**
     * Drives every animated snap; computeScroll reads its position each frame.
     */
    protected Scroller mScroller;
    /**
     * Obtained on the first event of a gesture and recycled when it ends, so each gesture measures
     * only its own movement.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Makes the first layout scroll to mCurrentPage even when the size has not changed.
     */
    private boolean mFirstLayout = true;
    /**
     * Keeps onPageBeginMoving and onPageEndMoving paired: each fires once per movement, however
     * often the begin or end is requested.
     */
    private boolean mIsPageMoving;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set before init, because a subclass's init override may already need it.
        mContext = context;
        setHapticFeedbackEnabled(false);
        // init runs from this constructor, so a subclass override runs before that subclass's own
        // field initializers; fields it sets can be overwritten by those initializers afterwards.
        init();
    }

    /** Sets up the scroller and the touch constants; subclasses add their own settings. */
    protected void init() {
        // The decelerating curve makes each snap start fast and ease into its page.
        mScroller = new Scroller(getContext(), new DecelerateInterpolator());
        mCurrentPage = 0;
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 500 density-independent pixels per second; at density 3.0 this gives 1500 px/s.
        mMinSnapVelocity = (int) (500 * mDensity);
        this.accelerateInterpolator = new AccelerateInterpolator(0.9f);
        this.decelerateInterpolator = new DecelerateInterpolator(4.0f);
        // zoomInterpolator exists only under this flag, and the Stack effect reads it only under
        // the same flag.
        if (LauncherApplication.sIsShow) {
            this.zoomInterpolator = new ZoomInterpolator(0.5f);
        }
    }

    /** Fills the pages when the data behind them changed. */
    public abstract void syncPages();

    /** Fills one page; immediate is true when it is needed at once (the visible page). */
    public abstract void syncPageItems(int page, boolean immediate);

    View getPageAt(int index) {
        return getChildAt(index);
    }

    /** The page of a child index: the same mapping as getPageAt, both ways. */
    protected int indexToPage(int index) {
        return index;
    }

    /**
     * Counts every child, including GONE ones, which onLayout skips but which still take a page
     * slot.
     */
    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** Jumps to the page without animation. */
    public void setCurrentPage(int currentPage) {
        // Stops a running snap so it cannot move the view away from the page jumped to.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Clamps into the page range: with 5 pages, 7 becomes 4 and -2 becomes 0.
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        scrollTo(getPageScroll(mCurrentPage), 0);
        invalidate();
    }

    /** The scroll position that shows the page. */
    protected int getPageScroll(int page) {
        // Based on the measured width, so before the first measure every page gives 0.
        return page * getPageWidth();
    }

    private int getPageWidth() {
        return getMeasuredWidth();
    }

    protected String getCurrentPageDescription() {
        // One-based and prefers a pending target: while snapping to index 2 of 5 pages it reads "3
        // / 5".
        int page = (mNextPage != -1) ? mNextPage : mCurrentPage;
        return (page + 1) + " / " + getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded or zero size falls back to the display size, so pages never measure to zero
        // width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || widthSize == 0) {
            widthSize = getResources().getDisplayMetrics().widthPixels;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || heightSize == 0) {
            heightSize = getResources().getDisplayMetrics().heightPixels;
        }
        // Every child gets exactly the padded area, which makes all pages the same size.
        int childWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int childHeight = heightSize - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
        // Scroll of the last page: 3 pages at 1080 px give 2160; with no pages or one page it is
        // 0.
        mMaxScrollX = Math.max(0, (getPageCount() - 1) * widthSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        for (int page = 0; page < getPageCount(); page++) {
            View child = getPageAt(page);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            // Placed by page number rather than child index, so a subclass that reverses getPageAt
            // also reverses the layout.
            int childLeft = page * width + getPaddingLeft();
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        // The scroll offset of a page depends on the width, so after a size change the view is
        // moved back onto mCurrentPage.
        if (mFirstLayout || changed) {
            mFirstLayout = false;
            if (mCurrentPage >= 0 && mCurrentPage < getPageCount()) {
                scrollTo(getPageScroll(mCurrentPage), 0);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        mOverScrollX = x;
        super.scrollTo(x, y);
        // Overscroll is negative before the first page and the excess past the last: x = 2300 with
        // mMaxScrollX 2160 gives 140.
        if (x < 0 && !mScrollingLoop) {
            overScroll(x);
        } else if (x > mMaxScrollX && !mScrollingLoop) {
            overScroll(x - mMaxScrollX);
        }
        // Screen centre in scroll coordinates: scrollX plus half the width.
        screenScrolled(x + getMeasuredWidth() / 2);
    }

    /** Called while the view scrolls past its first or last page. */
    protected void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    /** Draws the edge page pulled in the direction of the overscroll, at most a page width. */
    protected void acceleratedOverScroll(float amount) {
    }

    /** Called on every scroll with the centre of the screen in scroll coordinates. */
    protected void screenScrolled(int screenCenter) {
        if (mFadeInAdjacentScreens && !mHandleFadeInAdjacentScreens) {
            for (int i = 0; i < getPageCount(); i++) {
                View child = getPageAt(i);
                if (child != null) {
                    float progress = getScrollProgress(screenCenter, child, i);
                    child.setAlpha(1.0f - Math.abs(progress));
                }
            }
        }
    }

    /** How far the page is from the screen centre: 0 centred, -1 or 1 a whole page away. */
    protected float getScrollProgress(int screenCenter, View v, int page) {
        int width = getMeasuredWidth();
        if (width == 0) {
            return 0.0f;
        }
        // Width 1080, page 1 (centre 1620), screen centre 1890: delta 270 gives progress 0.25.
        // Beyond a page away the value is clamped to ±1.
        int delta = screenCenter - (getPageScroll(page) + width / 2);
        return Math.max(-1.0f, Math.min((float) delta / width, 1.0f));
    }

    /**
     * Turns, moves, scales or fades the pages for the page transition effect as the screen centre
     * moves; the desktop and the drawer both scroll with it.
     */
    protected void applyTransitionEffect(PageTransitionEffect effect, int screenCenter) {
        switch (effect) {
            case Standard:
                for (int i = 0; i < getChildCount(); i++) {
                    View pageAt = getPageAt(i);
                    if (pageAt != null) {
                        float scrollProgress = getScrollProgress(screenCenter, pageAt, i);
                        if (this.mFadeInAdjacentScreens) {
                            pageAt.setAlpha(1.0f - Math.abs(scrollProgress));
                        }
                    }
                }
                break;
            case Stack:
                for (int j = 0; j < getChildCount(); j++) {
                    View pageAt = getPageAt(j);
                    if (pageAt != null) {
                        float scrollProgress = getScrollProgress(screenCenter, pageAt, j);
                        float interpolation;
                        if (LauncherApplication.sIsShow) {
                            // Stack effect. Only a page with negative progress shrinks and
                            // is pinned, by a translation that cancels its scroll. At full
                            // progress its scale is 1 − 1 + 0.76 = 0.76.
                            interpolation = this.zoomInterpolator.getInterpolation(Math.abs(Math.min(scrollProgress, 0.0f)));
                        } else {
                            interpolation = 0.0f;
                        }
                        float scale = 1.0f - interpolation + interpolation * 0.76f;
                        // Negative progress means the page lies right of the screen centre; this
                        // translation moves it back left by the same share of its width.
                        float translationX = ((float) pageAt.getMeasuredWidth()) * Math.min(0.0f, scrollProgress);
                        // With progress -0.5 the accelerating curve (input to the power 1.8) gives
                        // an alpha of about 0.29. On large screens a page past the centre follows
                        // 1 − (1 − x)^8, so progress 0.5 still gives about 0.996; on other screens
                        // such pages stay opaque.
                        float alpha;
                        if (LauncherApplication.isScreenLarge() && !(scrollProgress < 0.0f)) {
                            alpha = this.decelerateInterpolator.getInterpolation(1.0f - scrollProgress);
                        } else if (scrollProgress < 0.0f) {
                            alpha = this.accelerateInterpolator.getInterpolation(1.0f - Math.abs(scrollProgress));
                        } else {
                            alpha = 1.0f;
                        }
                        pageAt.setTranslationX(translationX);
                        pageAt.setScaleX(scale);
                        pageAt.setScaleY(scale);
                        pageAt.setAlpha(alpha);
                        // Pages that have faded to about 1/48 alpha or less become
                        // invisible so they are not drawn, and become visible again as
                        // soon as they fade back in.
                        if (alpha <= 0.020833334f) {
                            pageAt.setVisibility(4);
                        } else if (pageAt.getVisibility() != View.VISIBLE) {
                            pageAt.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case CubeOut:
                applyFlipTransform(screenCenter, false);
                break;
            case CubeIn:
                applyFlipTransform(screenCenter, true);
                break;
            case RotateDown:
                // RotateDown passes false and RotateUp passes true to applyRotateTransform.
                applyRotateTransform(screenCenter, false);
                break;
            case RotateUp:
                applyRotateTransform(screenCenter, true);
                break;
            case ZoomOut:
                applyZoomTransform(screenCenter, false);
                break;
            case ZoomIn:
                applyZoomTransform(screenCenter, true);
                break;
            case Tablet:
                for (int m = 0; m < getChildCount(); m++) {
                    View pageAt = getPageAt(m);
                    if (pageAt != null) {
                        float scrollProgress = getScrollProgress(screenCenter, pageAt, m);
                        // At full progress the page is turned 12.5°, and getOffsetXForRotation
                        // shifts it so its near edge stays in place.
                        float rotation = 12.5f * scrollProgress;
                        pageAt.setTranslationX(getOffsetXForRotation(rotation, pageAt.getWidth(), pageAt.getHeight()));
                        pageAt.setRotationY(rotation);
                        if (this.mFadeInAdjacentScreens) {
                            pageAt.setAlpha(1.0f - Math.abs(scrollProgress));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pages swing around a pivot far outside the page: above it for rotate-down, below it for
     * rotate-up. At full progress a page turns 12.5°. The pivot distance is half the width over
     * tan(6.25°), half of 12.5°. A 1080 px page gives 540 / 0.1095 ≈ 4932 px.
     */
    private void applyRotateTransform(int screenCenter, boolean rotateDown) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getPageAt(i);
            if (v != null) {
                float scrollProgress = getScrollProgress(screenCenter, v, i);
                float rotation = (rotateDown ? 12.5f : -12.5f) * scrollProgress;
                // Moving the page by progress times its width cancels its offset from the screen
                // centre, so only the turn about the distant pivot moves pages apart.
                float translateX = ((float) v.getMeasuredWidth()) * scrollProgress;
                float rotatePoint = (((float) v.getMeasuredWidth()) * 0.5f) / ((float) Math.tan(Math.toRadians((double) 6.25f)));
                v.setPivotX(((float) v.getMeasuredWidth()) * 0.5f);
                // With true the pivot sits rotatePoint above the top edge; with false it sits that
                // far below the bottom edge.
                if (rotateDown) {
                    v.setPivotY(-rotatePoint);
                } else {
                    v.setPivotY(rotatePoint + ((float) v.getMeasuredHeight()));
                }
                v.setRotation(rotation);
                v.setTranslationX(translateX);
                if (this.mFadeInAdjacentScreens) {
                    v.setAlpha(1.0f - Math.abs(scrollProgress));
                }
                v.invalidate();
            }
        }
    }

    /**
     * Zoom-in changes only the scale; zoom-out also shifts the page, and both fade when
     * mFadeInAdjacentScreens is set.
     */
    private void applyZoomTransform(int screenCenter, boolean zoomIn) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getPageAt(i);
            if (v != null) {
                float scrollProgress = getScrollProgress(screenCenter, v, i);
                // Zoom-in shrinks neighbours to 0.8 at full progress. Zoom-out grows them to 1.1
                // and slides them by 10% of the width against the scroll direction.
                float scale = 1.0f + ((zoomIn ? -0.2f : 0.1f) * Math.abs(scrollProgress));
                if (!zoomIn) {
                    v.setTranslationX((((float) v.getMeasuredWidth()) * 0.1f) * (-scrollProgress));
                }
                v.setScaleX(scale);
                v.setScaleY(scale);
                if (this.mFadeInAdjacentScreens) {
                    v.setAlpha(1.0f - Math.abs(scrollProgress));
                }
            }
        }
    }

    /**
     * Cube effect. At full progress a page is turned ±90° about its left edge while leaving to the
     * left and about its right edge otherwise. It fades out as it turns. Only the inward cube
     * moves the camera back.
     */
    private void applyFlipTransform(int screenCenter, boolean flipDown) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getPageAt(i);
            if (v != null) {
                float scrollProgress = getScrollProgress(screenCenter, v, i);
                // Progress 0.5 with flipDown false turns the page -45° and gives it an alpha of
                // 0.5.
                float rotation = (flipDown ? 90.0f : -90.0f) * scrollProgress;
                float alpha = 1.0f - Math.abs(scrollProgress);
                if (flipDown) {
                    // At density 3.0 the camera distance is 19500, which keeps the near edge of a
                    // page at 90° from growing too large.
                    v.setCameraDistance(this.mDensity * 6500.0f);
                }
                // A page right of the centre (negative progress) turns about its left edge, a page
                // left of it about its right edge.
                v.setPivotX(scrollProgress < 0.0f ? 0.0f : (float) v.getMeasuredWidth());
                v.setPivotY(((float) v.getMeasuredHeight()) * 0.5f);
                v.setRotationY(rotation);
                v.setAlpha(alpha);
            }
        }
    }

    /**
     * How far a page turned by rotation degrees about its vertical axis must move sideways so
     * that its near edge stays where the unturned page's edge was.
     */
    public float getOffsetXForRotation(float rotation, int width, int height) {
        double radians = Math.toRadians(Math.abs(rotation));
        // Width times (1 − cos θ) / 2: at 12.5° a 1080 px page gives about 12.8 px. The height
        // argument is not used.
        float shrink = (float) (width * (1.0 - Math.cos(radians)) / 2.0);
        return rotation > 0 ? -shrink : shrink;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves the view and asks for another frame, until the
        // scroller reports it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextPage != -1) {
            // In loop mode the scroll may end one page past either end; for example with 5 pages,
            // target 5 becomes page 0 and the scroll jumps from 5 widths back to 0.
            mCurrentPage = wrapPage(mNextPage);
            mNextPage = -1;
            if (getScrollX() != getPageScroll(mCurrentPage)) {
                scrollTo(getPageScroll(mCurrentPage), 0);
            }
            notifyPageSwitch();
            // During a touch the movement has not ended yet; the next snap after the finger lifts
            // ends it.
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
        }
    }

    /** With looping on, snapping past either end lands on the page at the other end. */
    private int wrapPage(int page) {
        int count = getPageCount();
        if (count == 0) {
            return 0;
        }
        if (mScrollingLoop) {
            // With 5 pages, -1 becomes 4 and 5 becomes 0; the extra + count keeps Java's negative
            // remainder in range.
            return (page % count + count) % count;
        }
        // Without looping the page is clamped to 0..count-1.
        return Math.max(0, Math.min(page, count - 1));
    }

    protected void notifyPageSwitch() {
        loadAssociatedPages(mCurrentPage);
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, 0, PAGE_SNAP_DURATION);
    }

    /** Animates to the page; velocity shortens the settle time of a fling. */
    protected void snapToPage(int whichPage, int velocity, int settleDurationOverride) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // In loop mode the target may sit one page beyond either end (-1 or count), so the scroll
        // keeps moving the same way before computeScroll wraps it.
        int target = mScrollingLoop ? Math.max(-1, Math.min(whichPage, count)) : wrapPage(whichPage);
        // -1 is also the idle value: a wrap back before the first page is kept as the last page
        mNextPage = target < 0 ? count - 1 : target;
        pageBeginMoving();
        // A looped target of -1 scrolls to one width left of 0, then computeScroll jumps to the
        // last page.
        int newX = target * getMeasuredWidth();
        int delta = newX - getScrollX();
        int duration = settleDurationOverride;
        if (velocity > 0) {
            // Time to cover the distance at fling speed, kept between 200 ms and the override: 540
            // px at 2700 px/s gives 200 ms, at 900 px/s 600 ms, capped at 550.
            duration = Math.min(duration, Math.max(200, 1000 * Math.abs(delta) / velocity));
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        // Fills the pages around the destination before the scroll arrives.
        loadAssociatedPages(wrapPage(target));
        invalidate();
    }

    public void scrollLeft() {
        if (mScroller.isFinished()) {
            if (mCurrentPage > 0 || mScrollingLoop) {
                snapToPage(mCurrentPage - 1);
            }
        } else if (mNextPage > 0 || mScrollingLoop) {
            snapToPage(mNextPage - 1);
        }
    }

    public void scrollRight() {
        if (mScroller.isFinished()) {
            if (mCurrentPage < getPageCount() - 1 || mScrollingLoop) {
                snapToPage(mCurrentPage + 1);
            }
        } else if (mNextPage < getPageCount() - 1 || mScrollingLoop) {
            snapToPage(mNextPage + 1);
        }
    }

    public void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    protected void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    boolean isPageMoving() {
        return mIsPageMoving;
    }

    /** A tap that no page item took. */
    protected void onUnhandledTap(MotionEvent ev) {
    }

    /** Starts scrolling once the finger moved sideways past the touch slop. */
    protected void determineScrollingStart(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int xDiff = (int) Math.abs(x - mLastMotionX);
        int yDiff = (int) Math.abs(y - mLastMotionY);
        // Needs more than the slop sideways and more sideways than vertical movement: with a slop
        // of 24, 30 px across and 10 px down starts a drag, while 30 across and 40 down does not.
        if (xDiff > mTouchSlop && xDiff > yDiff) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Resetting the start point keeps the first scroll step from jumping by the slop
            // distance.
            mLastMotionX = x;
            mAllowLongPress = false;
            cancelLongPressOfChildren();
            pageBeginMoving();
        }
    }

    private void cancelLongPressOfChildren() {
        // Only the current page is told; long presses on other pages are not cancelled here.
        View page = getPageAt(mCurrentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTracker(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Once a drag is under way, every move is taken at once without checking the slop again.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId != INVALID_POINTER) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                mAllowLongPress = true;
                // A down that lands on a snap still further than the slop from its end catches the
                // page, so the gesture goes to this view instead of to a page item.
                boolean finished = mScroller.isFinished()
                        || Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) < mTouchSlop;
                mTouchState = finished ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                mAllowLongPress = false;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTracker(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A finger on the screen stops a running snap where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    float x = ev.getX();
                    float deltaX = mLastMotionX - x;
                    mLastMotionX = x;
                    // A finger moving left 20 px raises scrollX by 20 × scrollFactor2.
                    scrollTo((int) (getScrollX() + deltaX * scrollFactor2), 0);
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    int width = getMeasuredWidth();
                    // The direction comes from the total displacement since the down, not from the
                    // sign of the velocity.
                    int deltaX = (int) (ev.getX() - mDownMotionX);
                    // 40% of the width: 432 px on a 1080 px page.
                    boolean farEnough = Math.abs(deltaX) > width * 0.4f;
                    boolean fling = Math.abs(velocityX) > mMinSnapVelocity;
                    int page = mCurrentPage;
                    // A finger moved right goes to the previous page; the result may be -1 or the
                    // page count, which snapToPage wraps or clamps.
                    if ((farEnough || fling) && deltaX > 0) {
                        page = mCurrentPage - 1;
                    } else if ((farEnough || fling) && deltaX < 0) {
                        page = mCurrentPage + 1;
                    }
                    // Velocity is in pixels per second (computeCurrentVelocity(1000)), matching
                    // what snapToPage expects.
                    snapToPage(page, Math.abs(velocityX), PAGE_SNAP_DURATION);
                } else {
                    // No drag started, so the lift is passed on as a tap.
                    onUnhandledTap(ev);
                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag returns to the page it started from.
                    snapToPage(mCurrentPage);
                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
        }
        // Always true, so this view keeps getting the rest of a gesture it has started to handle.
        return true;
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Dims the view and back; the runnable runs when the dimming turns. */
    protected void animateClickFeedback(View v, Runnable r) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.5f);
        // 100 ms down to half alpha, repeated once in reverse, so the view is back at full alpha
        // after 200 ms.
        anim.setDuration(100);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.addListener(new RepeatRunnableListener2(this, r));
        anim.start();
    }

    /** The pages at least partly on screen, as [first, last]. */
    protected void getVisiblePages(int[] range) {
        int width = getMeasuredWidth();
        int count = getPageCount();
        if (width == 0 || count == 0) {
            // With no pages this still gives [0, 0].
            range[0] = range[1] = Math.max(0, Math.min(mCurrentPage, count - 1));
            return;
        }
        int left = getScrollX();
        // Width 1080 and scrollX 1500 give [1, 2]; when scrollX is an exact page offset both ends
        // are the same page.
        range[0] = Math.max(0, Math.min(left / width, count - 1));
        range[1] = Math.max(0, Math.min((left + width - 1) / width, count - 1));
    }

    protected boolean shouldDrawChild(View child) {
        return child != null && child.getAlpha() > 0;
    }

    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        // Neighbours on either side by default; with no pages this gives -1. Subclasses may widen
        // the range.
        return Math.min(page + 1, getPageCount() - 1);
    }

    protected void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    /** Fills the dirty pages around the page; the others are left as they are. */
    protected void loadAssociatedPages(int page, boolean immediateAndOnly) {
        if (!mContentIsRefreshable) {
            return;
        }
        int count = getPageCount();
        if (page < 0 || page >= count) {
            return;
        }
        int lower = getAssociatedLowerPageBound(page);
        int upper = getAssociatedUpperPageBound(page);
        for (int i = 0; i < count; i++) {
            // With immediateAndOnly only the page itself is filled; otherwise each page from lower
            // to upper is.
            if ((i != page && immediateAndOnly) || i < lower || i > upper) {
                continue;
            }
            // Only dirty pages are filled and then marked clean, so a page is filled once per
            // invalidatePageData; indexes past the list count as clean.
            if (i < mDirtyPageContent.size() && mDirtyPageContent.get(i)) {
                syncPageItems(i, i == page && immediateAndOnly);
                mDirtyPageContent.set(i, false);
            }
        }
    }

    protected void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    protected void invalidatePageData(int currentPage) {
        invalidatePageData(currentPage, false);
    }

    /** Rebuilds the pages and marks each dirty, then fills those around the current page. */
    protected void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        if (!mContentIsRefreshable) {
            return;
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The scroller was stopped, so any pending target is dropped rather than committed later
        // by computeScroll.
        mNextPage = -1;
        syncPages();
        // Remeasures at the current size so pages added by syncPages get sizes and mMaxScrollX
        // counts them before setCurrentPage scrolls.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (currentPage > -1) {
            // A page past the new end is clamped to the last page; -1 keeps the current page.
            setCurrentPage(Math.min(getPageCount() - 1, currentPage));
        }
        // One fresh dirty flag per page, so every page is refilled when it next comes near the
        // view.
        mDirtyPageContent.clear();
        for (int i = 0; i < getPageCount(); i++) {
            mDirtyPageContent.add(true);
        }
        loadAssociatedPages(mCurrentPage, immediateAndOnly);
        // The children may have changed, so they need new positions.
        requestLayout();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = mCurrentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Only mCurrentPage changes here; the view scrolls to it when onLayout next runs as the
        // first layout or after a size change.
        if (saved.currentPage != -1) {
            mCurrentPage = saved.currentPage;
        }
    }

    /** The page shown, kept across configuration changes. */
    public static class SavedState extends BaseSavedState {
        /**
         * -1 means no page was saved and is left alone on restore.
         */
        int currentPage = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, byte b) {
            super(in);
            // Must read in the same order as writeToParcel writes: the superclass state first,
            // then the page.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }

        /**
         * Parcelable looks up a public static field named CREATOR to rebuild the state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
