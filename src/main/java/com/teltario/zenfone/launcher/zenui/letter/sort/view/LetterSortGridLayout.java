/*
 * Lays out children in a grid of fixed-size cells, filling each row left to right and centering
 * each child in its cell. The setters set the grid shape and request a new layout. onMeasure
 * derives the cell width from the padded width, and the cell height from the screen height left
 * after the status bar and two reserved heights. onLayout reads the same cellWidth and cellHeight
 * fields to place the children. Measuring has to come before layout, because onMeasure overwrites
 * both fields.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;

public class LetterSortGridLayout extends ViewGroup {

  private int rows, columns;
  private int cellWidth;
  private int cellHeight;
  private int availableHeight;
  private int measuredCellHeight;
  private int measuredCellWidth;
  private int containerWidth;
  private int topReserve, bottomReserve;

  public LetterSortGridLayout(Context context) {
    super(context);
  }

  public LetterSortGridLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LetterSortGridLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * onMeasure recomputes cellWidth, so the value set here lasts only until the next measure pass.
   */
  public final void setColumnWidth(int cellWidth) {
    this.cellWidth = 135;
    requestLayout();
  }

  public final void setGridSize(int cellHeight, int rows) {
    // The grid always has 4 columns; rows is used only when onMeasure computes the height it asks
    // for.
    this.columns = 4;
    this.rows = rows;
    requestLayout();
  }

  public final void setRowHeight(int cellHeight) {
    this.cellHeight = 135;
    requestLayout();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int cellWidth = this.cellWidth;
    int cellHeight = this.cellHeight;
    // Here columns holds the laid-out width in pixels, and dividing it by cellWidth gives the
    // number of cells per row; for example, 1040 / 260 = 4.
    int columns = right - left;
    int length = columns / cellWidth >= 0 ? columns / cellWidth : 1;
    int childCount = getChildCount();
    int currLeft = 0, currTop = 0;
    int column = 0;
    for (int index = 0; index < childCount; index ++) {
      View child = getChildAt(index);
      int childLeft, childTop, childWidth, childHeight;
      childWidth = child.getMeasuredWidth();
      childHeight = child.getMeasuredHeight();
      // Each child is centered in its cell; for example, a child 200 px wide in a 260 px cell is
      // offset by (260 - 200) / 2 = 30.
      childLeft = currLeft + (cellWidth - childWidth) / 2;
      childTop = currTop + (cellHeight - childHeight) / 2;
      child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
      // A new row starts after length cells, moving currTop down one cell height. With length 4,
      // children 0 to 3 fill the first row and child 4 starts the second row at cellHeight.
      if (column >= length - 1) {
        column = 0;
        currLeft = 0;
        currTop += cellHeight;
      } else {
        column ++;
        currLeft += cellWidth;
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    containerWidth = specSizeWidth;
    // The status bar height is subtracted only when the status bar is shown.
    int statusBarHeight = LauncherPrefs.isStatusbarHidden(mContext) ? 0 : LauncherUtils.getStatusBarHeight(mContext);
    topReserve = (int) mContext.getResources().getDimension(R.dimen.mx_dialog_btn_height);
    bottomReserve = (int) mContext.getResources().getDimension(R.dimen.jalmelio_letter_sort_title_height);
    // For example, a 1920 px screen with a 60 px status bar and reserved heights of 144 and 120
    // leaves 1596 px, so 4 rows give cells 399 px high.
    availableHeight = DensityUtils.getScreenHeight(mContext) - statusBarHeight - bottomReserve - topReserve;
    int availableWidth = containerWidth - paddingLeft - paddingRight;
    int maxRows = 4;
    // When this flag is true, the available height is split into 5 rows instead of 4, which makes
    // each cell shorter.
    if (LauncherApplication.getIsfitBigSystemIcon()) maxRows = 5;
    // Each cell gets an equal share of the padded width. For example, width 1080 with 20 px
    // padding on each side gives 1040 / 4 = 260.
    cellWidth = measuredCellWidth = availableWidth / columns;
    cellHeight = measuredCellHeight = availableHeight / maxRows;
    int widthMode = MeasureSpec.AT_MOST;
    int heightMode = MeasureSpec.AT_MOST;
    // AT_MOST lets each child be smaller than its cell, and onLayout then centers the smaller
    // child in the cell.
    int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, widthMode);
    int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, heightMode);
    int count = getChildCount();
    for (int index = 0; index < count; index ++) {
      View child = getChildAt(index);
      child.measure(cellWidthSpec, cellHeightSpec);
    }
    int width = resolveSize(columns * cellWidth, widthMeasureSpec);
    // The height asked for covers the set number of rows plus the top padding only; resolveSize
    // then fits it to the parent's spec.
    int height = resolveSize(rows * cellHeight + mPaddingTop, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }
}
