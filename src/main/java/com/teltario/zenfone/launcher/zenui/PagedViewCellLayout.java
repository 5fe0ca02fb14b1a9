package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * One page of the all-apps drawer: a grid of mCellCountX by mCellCountY cells that fills the page.
 * The icons live in its single child, the CellContainer, each placed by its LayoutParams' cell.
 * While the drawer reorders icons live, a child slides to its new cell and its app takes over the
 * logical position it is given, handing its own back in tempPostion.
 */
public class PagedViewCellLayout extends ViewGroup {
    /** Kept here because ReorderEndListener reads it from outside View's package. */
    Context mContext;
    private int mCellCountX = 4;
    private int mCellCountY = 4;
    private int mCellWidth;
    private int mCellHeight;
    private int mWidthGap;
    private int mHeightGap;
    /** The smallest cell calculateCellCount allows: one and a half icons. */
    private final int mMinCellSize;
    private final CellContainer mChildren;
    /** The logical position the last animateChildToPosition took from its child. */
    public int tempPostion = -1;
    /** Running reorder animations by the LayoutParams they move. */
    final HashMap mReorderAnimators = new HashMap();
    private float mOverScrollAmount;
    private boolean mOverScrollLeft;
    private boolean mOverscrollTransformsDirty;
    private final Paint mOverScrollPaint = new Paint();

    public PagedViewCellLayout(Context context) {
        this(context, null);
    }

    public PagedViewCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setAlwaysDrawnWithCacheEnabled(false);
        mOverScrollPaint.setColor(0x33FFFFFF);
        mMinCellSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * 1.5f);
        mChildren = new CellContainer(context);
        addView(mChildren);
    }

    public int getCellCountX() {
        return mCellCountX;
    }

    public int getCellCountY() {
        return mCellCountY;
    }

    public CellContainer getChildrenLayout() {
        return mChildren;
    }

    /** The number of icons on the page. */
    public int getPageChildCount() {
        return mChildren.getChildCount();
    }

    public void setCellCount(int xCount, int yCount) {
        mCellCountX = xCount;
        mCellCountY = yCount;
        requestLayout();
    }

    public void setGap(int widthGap, int heightGap) {
        mWidthGap = widthGap;
        mHeightGap = heightGap;
        requestLayout();
    }

    /**
     * Fits as many cells of at least mMinCellSize as the size allows, capped by the maxima, and at
     * least one each way.
     */
    public void calculateCellCount(int width, int height, int maxCellCountX, int maxCellCountY) {
        int cell = Math.max(mMinCellSize, 1);
        int availWidth = width - getPaddingLeft() - getPaddingRight();
        int availHeight = height - getPaddingTop() - getPaddingBottom();
        mCellCountX = Math.max(1, Math.min(maxCellCountX, (availWidth + mWidthGap) / (cell + mWidthGap)));
        mCellCountY = Math.max(1, Math.min(maxCellCountY, (availHeight + mHeightGap) / (cell + mHeightGap)));
        requestLayout();
    }

    /** The width the page's cells and gaps take with its padding, as last measured. */
    public int getContentWidth() {
        int cellWidth = mCellWidth > 0 ? mCellWidth : mMinCellSize;
        return getPaddingLeft() + getPaddingRight() + mCellCountX * cellWidth + (mCellCountX - 1) * mWidthGap;
    }

    /**
     * Adds the view at its cell. Cells outside the grid are refused (false); childId becomes the
     * view's id.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params) {
        if (params.cellX < 0 || params.cellY < 0 || params.cellX >= mCellCountX || params.cellY >= mCellCountY) {
            return false;
        }
        child.setId(childId);
        params.reorderDone = true;
        mChildren.addView(child, index, params);
        return true;
    }

    /** The icon whose cell is (x, y), or null when the cell is empty. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < mChildren.getChildCount(); i++) {
            View child = mChildren.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX == x && lp.cellY == y) {
                return child;
            }
        }
        return null;
    }

    public void removeAllViewsOnPage() {
        mChildren.removeAllViews();
        setLayerType(LAYER_TYPE_NONE, null);
    }

    /**
     * Cells are not tracked apart from the children's own LayoutParams, so there is nothing to
     * reset but the reorder animations still running on the page.
     */
    public void clearOccupiedCells() {
        for (Object anim : mReorderAnimators.values().toArray()) {
            ((Animator) anim).end();
        }
    }

    /** The cell nearest the pixel point (page coordinates), clamped into the grid. */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        int cw = Math.max(mCellWidth + mWidthGap, 1);
        int ch = Math.max(mCellHeight + mHeightGap, 1);
        int x = (pixelX - getPaddingLeft() - (spanX - 1) * cw / 2) / cw;
        int y = (pixelY - getPaddingTop() - (spanY - 1) * ch / 2) / ch;
        result[0] = Math.max(0, Math.min(x, mCellCountX - spanX));
        result[1] = Math.max(0, Math.min(y, mCellCountY - spanY));
        return result;
    }

    /** Sets the pixel frame of a child from its cell. */
    void setupLayoutParams(LayoutParams lp) {
        lp.width = mCellWidth - lp.leftMargin - lp.rightMargin;
        lp.height = mCellHeight - lp.topMargin - lp.bottomMargin;
        lp.x = lp.cellX * (mCellWidth + mWidthGap) + lp.leftMargin;
        lp.y = lp.cellY * (mCellHeight + mHeightGap) + lp.topMargin;
    }

    /**
     * Slides the child to (cellX, cellY) over duration ms after delay ms, and gives its app the
     * logical position; the app's old position goes to tempPostion (a folder keeps none, so
     * tempPostion is the position given). False when the view is not on this page.
     */
    public boolean animateChildToPosition(View child, int position, int cellX, int cellY, int duration, int delay) {
        if (child == null || mChildren.indexOfChild(child) == -1) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Object tag = child.getTag();
        View icon = child.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material);
        if (!(tag instanceof AppInfo) && icon != null) {
            tag = icon.getTag();
        }
        if (tag instanceof AppInfo) {
            AppInfo info = (AppInfo) tag;
            tempPostion = info.position;
            info.position = position;
            info.cellX = cellX;
            info.cellY = cellY;
        } else {
            tempPostion = position;
        }
        Animator running = (Animator) mReorderAnimators.get(lp);
        if (running != null) {
            running.cancel();
            mReorderAnimators.remove(lp);
        }
        int oldX = lp.x;
        int oldY = lp.y;
        lp.cellX = cellX;
        lp.cellY = cellY;
        setupLayoutParams(lp);
        int newX = lp.x;
        int newY = lp.y;
        lp.x = oldX;
        lp.y = oldY;
        lp.reorderDone = false;
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(lp,
                PropertyValuesHolder.ofInt("x", oldX, newX), PropertyValuesHolder.ofInt("y", oldY, newY));
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.addUpdateListener(new LayoutRequestListener(this, child));
        anim.addListener(new ReorderEndListener(this, lp));
        mReorderAnimators.put(lp, anim);
        anim.start();
        return true;
    }

    /** How far the page is pulled past the end of the drawer (0 to 1), and at which side. */
    public void setOverScrollAmount(float amount, boolean left) {
        mOverScrollAmount = amount;
        mOverScrollLeft = left;
        invalidate();
    }

    public void setOverscrollTransformsDirty(boolean dirty) {
        mOverscrollTransformsDirty = dirty;
    }

    /** Undoes what the overscroll turned: rotation, pivot and translation. */
    public void resetOverscrollTransforms() {
        if (mOverscrollTransformsDirty) {
            setOverscrollTransformsDirty(false);
            setTranslationX(0.0f);
            setRotationY(0.0f);
            setOverScrollAmount(0.0f, false);
            setPivotX(getMeasuredWidth() / 2);
            setPivotY(getMeasuredHeight() / 2);
        }
    }

    /** While overscrolled, a light band as wide as a quarter of the pull marks the pulled edge. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOverScrollAmount > 0.0f) {
            float band = mOverScrollAmount * getWidth() / 4.0f;
            float left = mOverScrollLeft ? 0.0f : getWidth() - band;
            canvas.drawRect(left, 0.0f, left + band, getHeight(), mOverScrollPaint);
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        mChildren.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        mChildren.setChildrenDrawnWithCacheEnabled(enabled);
    }

    /** The cells share the page evenly after padding and gaps. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || widthSize == 0) {
            widthSize = getPaddingLeft() + getPaddingRight() + mCellCountX * mMinCellSize + (mCellCountX - 1) * mWidthGap;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || heightSize == 0) {
            heightSize = getPaddingTop() + getPaddingBottom() + mCellCountY * mMinCellSize + (mCellCountY - 1) * mHeightGap;
        }
        int innerWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        mCellWidth = Math.max(0, (innerWidth - (mCellCountX - 1) * mWidthGap) / Math.max(mCellCountX, 1));
        mCellHeight = Math.max(0, (innerHeight - (mCellCountY - 1) * mHeightGap) / Math.max(mCellCountY, 1));
        setMeasuredDimension(Math.max(widthSize, getSuggestedMinimumWidth()), heightSize);
        mChildren.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mChildren.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Where an icon sits: its cell, and the pixel frame worked out from it. x and y are animated
     * (through their setters) while reorderDone is false; once it is set the frame follows the
     * cell again.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        public int x;
        public int y;
        public boolean reorderDone = true;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }
    }
}
