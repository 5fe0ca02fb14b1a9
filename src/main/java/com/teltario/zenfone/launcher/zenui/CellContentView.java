/*
 * Measures each item view to the exact pixel size in its CellLayout.LayoutParams and places it at
 * lp.x, lp.y. During measure, the parent CellLayout first works out the frame from cell and span
 * for views locked to the grid. Views being moved keep the x and y that their animation writes.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/**
 * The item views of one CellLayout, each laid out at the frame its CellLayout.LayoutParams give.
 * The screen editor draws it into its thumbnails.
 */
public class CellContentView extends ViewGroup {

    public CellContentView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CellLayout parent = (CellLayout) getParent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Skipping unlocked views lets animateChildToPosition slide them without
            // setupLayoutParams snapping them back to their new cell on each pass.
            if (lp.isLockedToGrid && parent != null) {
                parent.setupLayoutParams(lp);
            }
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // Takes the size it is given; CellLayout measures it exactly to its own size less padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
