/*
 * Begins a drag-to-reorder on long press, taking coordinates from the down event captured when the
 * listener was installed. It removes the adapter's add slot if there is one, measures the grid
 * once and notes the tops of the two cells that need special drop handling. It then snapshots the
 * tile into a floating image through startDrag and hides the tile, after which the grid's touch
 * handling moves it.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final MotionEvent event;
    final aiJalmeLioEditDestGridView gridView;

    ItemLongClickListener(aiJalmeLioEditDestGridView gridView, MotionEvent event) {
        this.gridView = gridView;
        this.event = event;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View v, int position,
                                         long id) {
        // A long press on the add slot is consumed without a drag; any other tile removes the add
        // slot and is recorded as the tile to hide.
        if (!this.gridView.getIsFull()) {
            if (position != this.gridView.size - 1) {
                this.gridView.isShow = false;
                this.gridView.onShow(this.gridView.isShow, position);
            } else {
                return true;
            }
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        this.gridView.mLastX = x;
        this.gridView.mLastY = y;
        this.gridView.dropPosition = this.gridView.dragPosition = this.gridView.startPosition = position;

        View dragger = this.gridView
                .getChildAt(this.gridView.dragPosition
                        - this.gridView.getFirstVisiblePosition());
        // Geometry is measured once, because isCountXY stays set; the same flag also gates offset
        // capture in onTouchEvent. Example with 8 items in 3 columns: Row 2, Remainder 2, nRows 3,
        // specialPosition 5 (the last cell with nothing below it) and leftBottomPosition 6.
        if (!this.gridView.isCountXY) {
            this.gridView.halfItemWidth = (dragger.getWidth() / 2);

            this.gridView.itemTotalCount = this.gridView.getCount();
            int Row = this.gridView.itemTotalCount / this.gridView.nColumns;
            this.gridView.Remainder = this.gridView.itemTotalCount
                    % this.gridView.nColumns;
            this.gridView.nRows = (this.gridView.Remainder != 0 ? Row + 1 : Row);

            this.gridView.specialPosition = (this.gridView.itemTotalCount - 1 - this.gridView.Remainder);
            if (this.gridView.Remainder != 1) {
                this.gridView.leftBottomPosition = (this.gridView.nColumns * (this.gridView.nRows - 1));
            }
            // A full last row, or a single row, leaves no gap, so no special cell is tracked.
            if (this.gridView.Remainder == 0 || this.gridView.nRows == 1) {
                this.gridView.specialPosition = -1;
            }
            this.gridView.isCountXY = true;
        }
        this.gridView.specialItemY = -1;
        this.gridView.leftBtmItemY = -1;
        try {

            // Tops are taken only for cells other than the dragged one, and OnMove uses them to
            // allow a drop past the last item.
            if (this.gridView.specialPosition != this.gridView.dragPosition
                    && (this.gridView.dragPosition != -1)
                    && this.gridView.specialPosition != -1
            ) {
                this.gridView.specialItemY = this.gridView
                        .getChildAt(this.gridView.specialPosition
                                - this.gridView.getFirstVisiblePosition()).getTop();
            } else {
                this.gridView.specialItemY = -1;
            }

            if (this.gridView.leftBottomPosition != this.gridView.dragPosition
                    && (this.gridView.dragPosition != -1)) {

                if (this.gridView.leftBottomPosition == -1) {
                    this.gridView.leftBtmItemY = -1;
                } else {
                    this.gridView.leftBtmItemY = this.gridView.getChildAt(this.gridView.leftBottomPosition
                            - this.gridView.getFirstVisiblePosition())
                            .getTop();
                }
            } else {
                this.gridView.leftBtmItemY = -1;
            }
        } catch (IndexOutOfBoundsException e) {
            // An index error ends the long press without a drag; any other exception is ignored.
            return false;
        } catch (Exception e) {

        }

        dragger.setDrawingCacheBackgroundColor(0x9942B4C7);
        dragger.destroyDrawingCache();
        dragger.setDrawingCacheEnabled(true);
        this.gridView.dragItemView = dragger;
        Bitmap b = Bitmap.createBitmap(dragger.getDrawingCache());
        // Trims 2 pixels from the left and right, 4 from the top and 2 from the bottom.
        Bitmap clearBitmap = Bitmap.createBitmap(b, 2, 4,
                b.getWidth() - 4, b.getHeight() - 6);
        this.gridView.startDrag(clearBitmap, x, y);
        // Keeps the moved tile hidden in getView until onDrop.
        this.gridView.hideDropItem();

        dragger.setVisibility(View.INVISIBLE);
        this.gridView.isMoving = false;

        return false;
    }
}
