/*
 * A grid of screen tiles that lets the user tap to open or add a screen, and long press to drag a
 * tile to a new slot. Each ACTION_DOWN installs fresh click and long-click listeners bound to that
 * event. The long-click listener fills in the drag fields here and calls startDrag. After that,
 * onTouchEvent moves the floating image, OnMove animates the neighbouring tiles toward the drop
 * slot, and release ends the drag. Every adapter call casts to ScreensAdapter, so the grid must be
 * given that adapter.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

public class aiJalmeLioEditDestGridView extends GridView {
    /**
     * The index fields below are written by ItemLongClickListener and OnMove, and -1 marks an
     * unset position.
     */
    int dragPosition;
    int dropPosition;
    int startPosition;
    int specialPosition = -1;
    int specialItemY;
    int leftBottomPosition = -1;
    int leftBtmItemY;
    int nColumns = 3;
    int nRows;
    int Remainder;
    private ImageView dragImageView = null;
    View dragItemView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    boolean isCountXY = false;
    boolean isMoving = false;
    int itemTotalCount;
    int halfItemWidth;
    boolean isShow = false;
    private int holdPosition;
    /**
     * String form of the animation for the step that reaches the drop slot.
     */
    String LastAnimationID;
    int mLastX;
    int mLastY;
    boolean flag = false;
    /**
     * Offsets between the finger and the down point, captured on the first move while isCountXY is
     * false and subtracted in onDrag.
     */
    private int xtox, offsetY;
    /**
     * Adapter count as of the last getIsFull call.
     */
    int size = 0;

    public aiJalmeLioEditDestGridView(Context context) {
        super(context);
    }

    public aiJalmeLioEditDestGridView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);

    }

    /**
     * Refreshes size as a side effect, which callers rely on before comparing a position with size
     * - 1.
     */
    final boolean getIsFull() {
        ScreensAdapter mScreensAdapter = (ScreensAdapter) this.getAdapter();
        size = mScreensAdapter.getCount();
        return mScreensAdapter.getIsFull();
    }

    final void hideDropItem() {
        ((ScreensAdapter) this.getAdapter()).showDropItem(false);
    }

    /**
     * Moves the floating image by the finger's travel since the down point, starting from the
     * tile's own position. Example: a down at (100, 200) on a tile at left 60 and top 150, with
     * zero offsets and the finger at (130, 260), puts the image at (90, 210).
     */
    private void onDrag(int x, int y) {
        if (dragImageView != null) {
            windowParams.alpha = 0.8f;
            windowParams.x = x - mLastX - xtox + dragItemView.getLeft();
            windowParams.y = y - mLastY - offsetY + dragItemView.getTop();
            windowManager.updateViewLayout(dragImageView, windowParams);
        }
    }

    /**
     * Lets getView show the moved tile again and redraws the grid; the coordinates are not used.
     */
    private void onDrop(int x, int y) {
        ((ScreensAdapter) this.getAdapter()).showDropItem(true);

        ((ScreensAdapter) this.getAdapter()).notifyDataSetChanged();
    }

    final void onShow(boolean onShow, int hidePos) {
        ((ScreensAdapter) this.getAdapter()).onShow(onShow, hidePos);
    }

    /**
     * dragItemView is saved across stopDrag, which clears it, so the image can start at the tile's
     * left and top.
     */
    final void startDrag(Bitmap bitmap, int x, int y) {
        View itemView = dragItemView;
        stopDrag();
        dragItemView = itemView;

        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值
        windowParams.x = dragItemView.getLeft();
        windowParams.y = dragItemView.getTop();

        // 设置悬浮窗口长宽数据
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        windowParams.alpha = 0.8f;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // "window" is the window service name; the image is added as its own window so it floats
        // over the grid.
        windowManager = (WindowManager) getContext().getSystemService(
                "window");
        windowManager.addView(imageView, windowParams);
        dragImageView = imageView;
    }

    private void stopDrag() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
            dragItemView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return setOnItemLongClickListener(paramMotionEvent);
        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Acts only while a floating image exists; otherwise events go straight to the GridView.
        if (this.dragImageView != null && this.dragPosition != -1) {
            int i = (int) paramMotionEvent.getX();
            int j = (int) paramMotionEvent.getY();
            switch (paramMotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                default:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release the add slot comes back unless the list is full, then the image
                    // is removed and the hidden tile is shown.
                    if (!getIsFull()) {

                        isShow = true;

                        onShow(isShow, -1);
                    }
                    stopDrag();
                    onDrop(i, j);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isCountXY) {
                        xtox = i - mLastX;
                        offsetY = j - mLastY;
                        isCountXY = true;
                    }
                    onDrag(i, j);
                    // isMoving gates OnMove and is cleared when a drag starts.
                    if (!isMoving) {
                        OnMove(i, j);
                    }
                    break;
            }


        }


        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Picks the drop slot under the finger, then animates the tiles between the start and drop
     * slots one cell at a time. If the finger is over no other tile, dragging specialPosition or
     * leftBottomPosition can still target the last index. This happens once the finger is about
     * one tile width (two halfItemWidth) below that cell's recorded top; with no recorded top, the
     * travel since the down point is used instead.
     */
    public void OnMove(int x, int y) {
        int moveY = y - mLastY;
        int pos = pointToPosition(x, y);

        if (specialItemY == -1) {
            moveY = y - mLastY;
        } else {
            moveY = y - specialItemY - halfItemWidth;

        }

        int lefty = 0;
        if (leftBtmItemY == -1) {
            lefty = y - mLastY;
        } else {
            lefty = y - leftBtmItemY - halfItemWidth;

        }

        if (pos != this.INVALID_POSITION && pos != dragPosition) {
            dropPosition = pos;
        } else if (specialPosition != -1
                && dragPosition == specialPosition && moveY >= halfItemWidth) {
            dropPosition = itemTotalCount - 1;
        } else if (leftBottomPosition != -1
                && dragPosition == leftBottomPosition && lefty >= halfItemWidth) {
            dropPosition = itemTotalCount - 1;
        }

        // Steps always restart from startPosition, so each call animates the whole path from the
        // original slot.
        if (dragPosition != startPosition) {
            dragPosition = startPosition;
        }
        int move = dropPosition - dragPosition;
        if (dragPosition != startPosition && dragPosition == dropPosition) {
            move = 0;
        }
        if (move != 0) {
            int absmove = Math.abs(move);
            float xPosition = 0;
            float yPosition = 0;
            for (int i = 0; i < absmove; i++) {

                // Moving forward, the next tile slides left one cell, or from the start of the
                // next row to the end of this one. Example with 3 columns: for dragPosition 2 and
                // holdPosition 3 the rows differ, so tile 3 moves right 2 and up 1.
                if (move > 0) {
                    holdPosition = dragPosition + 1;
                    xPosition = (dragPosition / nColumns) == (holdPosition / nColumns) ? -1
                            : (nColumns - 1);
                    yPosition = (dragPosition / nColumns) == (holdPosition / nColumns) ? 0
                            : -1;
                } else {
                    holdPosition = dragPosition - 1;
                    xPosition = (dragPosition / nColumns) == (holdPosition / nColumns) ? +1
                            : -(nColumns - 1);
                    yPosition = (dragPosition / nColumns) == (holdPosition / nColumns) ? 0
                            : +1;
                }
                // getChildAt is given the raw position, and a null child stops the remaining
                // steps.
                ViewGroup dragViewGroup = (ViewGroup) getChildAt(holdPosition);
                Animation animation = getMoveAnimation(xPosition, yPosition);
                if (dragViewGroup == null) {
                    break;
                }
                dragViewGroup.startAnimation(animation);
                dragPosition = holdPosition;
                if (dragPosition == dropPosition) {
                    LastAnimationID = animation.toString();
                }
                ScreensAdapter adapter = (ScreensAdapter) getAdapter();
                animation
                        .setAnimationListener(new MoveAnimationListener(this,
                                adapter));

            }
        }

    }

    /**
     * Slides a tile by the given multiples of its own width and height over 280 ms and keeps it
     * there afterwards.
     */
    public Animation getMoveAnimation(float paramFloat1, float paramFloat2) {
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, paramFloat1,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, paramFloat2);
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(280);
        return localTranslateAnimation;
    }

    public void setLongFlag(boolean isLong) {
        flag = isLong;
    }

    /**
     * false adds a screen through the adapter's add slot, and true opens the page at that
     * position.
     */
    protected synchronized void add(int position, boolean isLongClick) {
        ScreensAdapter adapter = (ScreensAdapter) this.getAdapter();
        if (!isLongClick) {
            adapter.addItem(position);
        } else {

            adapter.onClickPosition(position);
        }
    }

    /**
     * Overload taking the down event: it installs both listeners and returns the GridView's own
     * intercept decision.
     */
    public boolean setOnItemLongClickListener(MotionEvent event) {
        setOnItemLongClickListener(new ItemLongClickListener(this, event));
        setOnItemClickListener(new ItemClickListener(this));

        return super.onInterceptTouchEvent(event);
    }
}
