package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A grid of cells: one desktop page, the hotseat row or a folder's contents. The item views live
 * in its single child, the CellContentView, each placed by its LayoutParams' cell and span; the
 * occupied cells are tracked so that free space can be found.
 */
public class CellLayout extends ViewGroup implements CellCountProvider {
    /** Folders show at most this many rows and scroll the rest. */
    private static final int FOLDER_VISIBLE_ROWS = 4;

    private int mCountX = 4;
    private int mCountY = 4;
    private final int mCellWidth;
    private final int mCellHeight;
    private int mWidthGap;
    private int mHeightGap;
    private boolean[][] mOccupied;
    private boolean mFolderMode;
    private final CellContentView mContent;
    private final ArrayList<FolderRingAnimator> mFolderRings = new ArrayList<FolderRingAnimator>();
    final HashMap<LayoutParams, Animator> layoutAnimators = new HashMap<LayoutParams, Animator>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        mCellWidth = (int) (76 * density);
        mCellHeight = (int) (86 * density);
        mOccupied = new boolean[mCountX][mCountY];
        mContent = new CellContentView(context);
        addView(mContent);
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        mOccupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < mContent.getChildCount(); i++) {
            markCells(mContent.getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellCountX() {
        return mCountX;
    }

    public int getCellCountY() {
        return mCountY;
    }

    public void setFolderMode(boolean folderMode) {
        mFolderMode = folderMode;
    }

    public CellContentView getShortcutsAndWidgetContainer() {
        return mContent;
    }

    public CellContentView getContentView() {
        return mContent;
    }

    public CellContentView getChildrenContainer() {
        return mContent;
    }

    int getCellWidth() {
        return mFolderMode || getMeasuredWidth() == 0 ? mCellWidth
                : (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / mCountX;
    }

    int getCellHeight() {
        return mFolderMode || getMeasuredHeight() == 0 ? mCellHeight
                : (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / mCountY;
    }

    public int getDesiredWidth() {
        return getPaddingLeft() + getPaddingRight() + mCountX * mCellWidth + (mCountX - 1) * mWidthGap;
    }

    /** A folder's visible height: its rows up to FOLDER_VISIBLE_ROWS. */
    public int getDesiredHeight() {
        int rows = Math.min(mCountY, FOLDER_VISIBLE_ROWS);
        return getPaddingTop() + getPaddingBottom() + rows * mCellHeight + Math.max(0, rows - 1) * mHeightGap;
    }

    /** The height of all rows, which the folder scrolls through. */
    public int getDesiredMaxHeight() {
        return getPaddingTop() + getPaddingBottom() + mCountY * mCellHeight + (mCountY - 1) * mHeightGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getDesiredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getDesiredMaxHeight() : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        mContent.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContent.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /** Sets the pixel frame of a child from its cell and span. */
    void setupLayoutParams(LayoutParams lp) {
        int cw = getCellWidth();
        int ch = getCellHeight();
        lp.width = lp.cellHSpan * cw;
        lp.height = lp.cellVSpan * ch;
        lp.x = lp.cellX * cw;
        lp.y = lp.cellY * ch;
    }

    /**
     * Adds the view at its cell. Cells outside the grid are refused (false). childId becomes the
     * view's id; markCells records the cells as taken.
     */
    public boolean addViewToCell(View child, int index, int childId, LayoutParams lp, boolean markCells) {
        if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.cellHSpan > mCountX || lp.cellY + lp.cellVSpan > mCountY) {
            return false;
        }
        child.setId(childId);
        lp.isLockedToGrid = true;
        mContent.addView(child, index, lp);
        if (markCells) {
            markCells(child, true);
        }
        return true;
    }

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams lp, boolean markCells) {
        return addViewToCell(child, index, childId, lp, markCells);
    }

    @Override
    public void removeView(View view) {
        markCells(view, false);
        mContent.removeView(view);
    }

    @Override
    public void removeAllViews() {
        mContent.removeAllViews();
        clearOccupied();
    }

    @Override
    public void removeAllViewsInLayout() {
        mContent.removeAllViewsInLayout();
        clearOccupied();
    }

    private void clearOccupied() {
        mOccupied = new boolean[mCountX][mCountY];
    }

    private void markCells(View child, boolean value) {
        if (child == null || !(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    private void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (x >= 0 && y >= 0 && x < mCountX && y < mCountY) {
                    mOccupied[x][y] = value;
                }
            }
        }
    }

    /** The view that covers the cell, or null. */
    public View getChildAtCell(int x, int y) {
        for (int i = 0; i < mContent.getChildCount(); i++) {
            View child = mContent.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public boolean findVacantCell(int[] vacant, int spanX, int spanY) {
        return findVacantCell(vacant, spanX, spanY, mCountX, mCountY, mOccupied);
    }

    /** Same as findVacantCell; result may be null when only the answer counts. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        return findVacantCell(cellXY == null ? new int[2] : cellXY, spanX, spanY);
    }

    /**
     * The first free area of spanX by spanY cells, row by row from the top left, in an
     * xCount by yCount grid whose taken cells are true in occupied. Its cell goes in vacant.
     */
    public static boolean findVacantCell(int[] vacant, int spanX, int spanY, int xCount, int yCount,
            boolean[][] occupied) {
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                boolean available = true;
                for (int i = x; available && i < x + spanX; i++) {
                    for (int j = y; j < y + spanY; j++) {
                        if (occupied[i][j]) {
                            available = false;
                            break;
                        }
                    }
                }
                if (available) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The cell whose area, spanX by spanY, lies nearest the pixel point, taken or not. */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        int cw = getCellWidth();
        int ch = getCellHeight();
        int x = (pixelX - getPaddingLeft() - (spanX - 1) * cw / 2) / Math.max(cw, 1);
        int y = (pixelY - getPaddingTop() - (spanY - 1) * ch / 2) / Math.max(ch, 1);
        result[0] = Math.max(0, Math.min(x, mCountX - spanX));
        result[1] = Math.max(0, Math.min(y, mCountY - spanY));
        return result;
    }

    /** The cell under the pixel point, clamped into the grid. */
    void pointToCell(int pixelX, int pixelY, int[] result) {
        findNearestArea(pixelX, pixelY, 1, 1, result);
    }

    /** Fits the item's span into this grid (at least one cell, at most the grid). */
    public void calculateSpans(ItemInfo info) {
        info.spanX = Math.max(1, Math.min(info.spanX, mCountX));
        info.spanY = Math.max(1, Math.min(info.spanY, mCountY));
    }

    public void prepareForDrop(ItemInfo info) {
        calculateSpans(info);
    }

    boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied[x][y];
    }

    /**
     * Moves a child to another cell over duration ms after delay ms. False when the view is not
     * in this layout.
     */
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay) {
        if (child == null || mContent.indexOfChild(child) == -1) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Animator running = layoutAnimators.get(lp);
        if (running != null) {
            running.cancel();
        }
        markCells(child, false);
        int oldX = lp.x;
        int oldY = lp.y;
        lp.cellX = cellX;
        lp.cellY = cellY;
        markCells(child, true);
        setupLayoutParams(lp);
        int newX = lp.x;
        int newY = lp.y;
        lp.isLockedToGrid = false;
        lp.x = oldX;
        lp.y = oldY;
        lp.animationFinished = false;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.addUpdateListener(new CellMoveUpdate(child, lp, oldX, oldY, newX, newY));
        anim.addListener(new CellAnimationListener(this, lp));
        layoutAnimators.put(lp, anim);
        anim.start();
        return true;
    }

    public void addFolderRing(FolderRingAnimator ring) {
        mFolderRings.add(ring);
        invalidate();
    }

    public void clearFolderRing(FolderRingAnimator ring) {
        mFolderRings.remove(ring);
        invalidate();
    }

    /** Draws the rings of folders that an item is being dropped on, behind the items. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable ring = FolderIcon.sFolderBackground;
        if (ring == null) {
            return;
        }
        for (FolderRingAnimator fra : mFolderRings) {
            int cx = getPaddingLeft() + fra.offsetX * getCellWidth() + getCellWidth() / 2;
            int cy = getPaddingTop() + fra.offsetY * getCellHeight() + getCellHeight() / 2;
            int w = (int) fra.scaleX;
            int h = (int) fra.scaleY;
            ring.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
            ring.draw(canvas);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /** Where a child sits: its cell and span, and the pixel frame worked out from them. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan = 1;
        public int cellVSpan = 1;
        public int x;
        public int y;
        public boolean isLockedToGrid = true;
        public boolean animationFinished = true;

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
    }

    /** Moves a child's frame between two positions as the animation runs. */
    private static final class CellMoveUpdate implements ValueAnimator.AnimatorUpdateListener {
        private final View child;
        private final LayoutParams lp;
        private final int fromX, fromY, toX, toY;

        CellMoveUpdate(View child, LayoutParams lp, int fromX, int fromY, int toX, int toY) {
            this.child = child;
            this.lp = lp;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            float f = (Float) animation.getAnimatedValue();
            lp.x = (int) (fromX + f * (toX - fromX));
            lp.y = (int) (fromY + f * (toY - fromY));
            if (f >= 1.0f) {
                lp.isLockedToGrid = true;
            }
            child.requestLayout();
        }
    }
}
