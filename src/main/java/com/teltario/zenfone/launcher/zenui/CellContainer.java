package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The icons of one drawer page (PagedViewCellLayout), each laid out at the frame its
 * PagedViewCellLayout.LayoutParams give. Icons are added in reading order, so a child's index is
 * also its place in the grid until icons are reordered.
 */
public class CellContainer extends ViewGroup {

    public CellContainer(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PagedViewCellLayout parent = (PagedViewCellLayout) getParent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
            // A child that is sliding keeps its animated x and y; only its size is refreshed.
            int x = lp.x;
            int y = lp.y;
            if (parent != null) {
                parent.setupLayoutParams(lp);
            }
            if (!lp.reorderDone) {
                lp.x = x;
                lp.y = y;
            }
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(lp.width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(lp.height, 0), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof PagedViewCellLayout.LayoutParams;
    }
}
