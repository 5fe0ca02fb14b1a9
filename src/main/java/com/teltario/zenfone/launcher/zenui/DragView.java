package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The floating image of a dragged item, drawn in the DragLayer under the finger.
 */
public class DragView extends View {
    final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rect mDragRegion;
    private boolean mHasDrawn;

    public DragView(Context context, Bitmap bitmap, int left, int top, int width, int height) {
        super(context);
        mBitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        mDragRegion = new Rect(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mHasDrawn = true;
        canvas.drawBitmap(mBitmap, 0.0f, 0.0f, mPaint);
    }

    /** The part of the bitmap that is the item itself (without padding). */
    public Rect getDragRegion() {
        return mDragRegion;
    }

    void setDragRegion(Rect r) {
        mDragRegion = r;
    }

    public boolean hasDrawn() {
        return mHasDrawn;
    }
}
