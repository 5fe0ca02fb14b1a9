package com.teltario.zenfone.launcher.zenui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * The DragView that DragController moves: it is added to the DragLayer at the press point,
 * follows the finger with the press offset kept, and is removed when the drag ends.
 */
public class DragBounds extends DragView {
    private final Launcher mLauncher;
    private final int mRegistrationX;
    private final int mRegistrationY;
    private Point mDragOffset;

    public DragBounds(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY,
            int left, int top, int width, int height) {
        super(launcher, bitmap, left, top, width, height);
        mLauncher = launcher;
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
    }

    public void setDragOffset(Point offset) {
        mDragOffset = offset;
    }

    public Point getDragOffset() {
        return mDragOffset;
    }

    /** The visible part of the dragged item, in bitmap coordinates. */
    @Override
    public void setClipBounds(Rect clip) {
        setDragRegion(clip);
    }

    /** Shows the view in the DragLayer with the press point (touchX, touchY) under the finger. */
    public void setTouchOffset(int touchX, int touchY) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = mBitmap.getWidth();
        lp.height = mBitmap.getHeight();
        lp.customPosition = true;
        setLayoutParams(lp);
        mLauncher.getDragLayer().addView(this);
        updatePosition(touchX, touchY);
    }

    /** Moves the view so that the press point stays under (touchX, touchY). */
    public void updatePosition(int touchX, int touchY) {
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    public void release() {
        if (getParent() != null) {
            mLauncher.getDragLayer().removeView(this);
        }
    }
}
