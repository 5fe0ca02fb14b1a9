/*
 * Places its children in a grid of fixed cells, each child centered in its cell, in child order
 * from left to right and top to bottom. onMeasure splits the padded width over four columns, and
 * the height left after the status bar and hotseat over five or six rows. onLayout then reuses
 * those cell sizes. setGridSize sets the row count used for the measured height and requests a new
 * layout.
 */
package com.teltario.zenfone.launcher.zenui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

public class AllAppsGridLayout extends ViewGroup {

	/**
	 * Set in onMeasure and read by onLayout, so layout depends on an earlier measure pass.
	 */
	private int columnWidth;
	private int rowHeight;
	
    private int rows;
    private int columns;

    private int defaultRowHeight;
    
    private int measuredWidth;
    
    private int availableHeight = 0;
    
	public AllAppsGridLayout(Context context) {
		super(context);
		initSizes();
	}
	public AllAppsGridLayout(Context context, AttributeSet attr) {
		super(context, attr);
		initSizes();
	}
	
	public AllAppsGridLayout(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initSizes();
	}
	
	private void initSizes()
	{
		int height = DensityUtils.getScreenHeight(mContext);
		int statusHeight = LauncherUtils.getStatusBarHeight(mContext);
		// Example: a 1920 screen height, a 240 hotseat cell and a 72 status bar leave an
		// availableHeight of 1608.
		availableHeight = height - (int)getResources().getDimension(R.dimen.apps_hotseat_cell_height) - statusHeight;
		defaultRowHeight = (int)getResources().getDimension(R.dimen.workspace_cell_height);
	}
	
	public final void setGridSize(int cols, int rowss) {
		columns = 4; // always 4 columns, cols is ignored
        rows = rowss;
        requestLayout();
	}
	
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
	
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = columnWidth;
        int cellHeight = rowHeight;
        int width = r - l;
        // The number of children per row comes from the laid-out width: a width of 720 and a
        // cellWidth of 180 give 4.
        int xCount = width / cellWidth;
        if(xCount < 0) {
            xCount = 1;
        }
        int xPos = 0;
        int yPos = 0;
        int xIndex = 0;
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Centering offsets: a child 150 wide in a 180 cell starts 15 px in.
            int from_left = (cellWidth - w) / 2;
            int from_top = (cellHeight - h) / 2;
            child.layout(from_left + xPos, from_top + yPos, w + from_left + xPos, h + from_top + yPos);
            // After the last column the position wraps to x 0 and moves down one row, so with four
            // per row the fifth child starts at y = rowHeight.
            if(xIndex < xCount - 1) {
                xIndex++;
                xPos += cellWidth;
            } else {
                xPos = 0;
                xIndex = 0;
                yPos += cellHeight;
            }
        }
	}
	
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        measuredWidth = widthSize;
        widthSize = measuredWidth - paddingLeft - paddingRight;

        // Five rows by default and six when getIsfitBigSystemIcon is true; for example, 1608 / 6 =
        // 268 per row.
        int rowNum = 5;
        boolean isBig = LauncherApplication.getIsfitBigSystemIcon();
        if ( isBig ) {
        	rowNum = 6;
        }
        // widthSize already excludes both paddings, and the left padding is taken off again: a
        // width of 720 with 16 on each side gives (688 - 16) / 4 = 168. columns must be set by
        // setGridSize before the first measure.
        columnWidth = (widthSize - paddingLeft) / columns;
        rowHeight = availableHeight / rowNum;

        // Uses the workspace cell height when availableHeight is too small or negative to give a
        // positive row height.
        if ( rowHeight <= 0) {
        	rowHeight = defaultRowHeight;
        }
        
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.AT_MOST);

        int i = 0;
        int childCount = getChildCount();
        while (i < childCount) {
            View view = getChildAt(i);
            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            i++;
        }

        // The height is rowHeight times rows, so it is 0 until setGridSize sets rows. resolveSize
        // clamps both sizes to the parent's spec.
        setMeasuredDimension(resolveSize(columnWidth * columns, widthMeasureSpec), resolveSize(rowHeight * rows, heightMeasureSpec));
	}

}
