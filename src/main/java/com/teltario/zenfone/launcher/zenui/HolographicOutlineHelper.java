package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Makes the glow outlines that pressed and active icons show: the view's shape, blurred and
 * tinted with a colour, with room for the glow around it.
 */
public class HolographicOutlineHelper {
    /** Room on each side of an outline for its glow. */
    static final int OUTLINE_PADDING = 6;

    boolean outlinesCreated;
    final Canvas canvas = new Canvas();
    final int pressedColor;
    final int activeColor;

    public HolographicOutlineHelper(Context context) {
        pressedColor = context.getResources().getColor(android.R.color.holo_blue_light);
        activeColor = context.getResources().getColor(android.R.color.holo_blue_dark);
    }

    /** The view's drawing as a glow of the colour, OUTLINE_PADDING larger on each side. */
    static Bitmap createOutline(View v, Canvas canvas, int color) {
        int width = Math.max(1, v.getWidth());
        int height = Math.max(1, v.getHeight());
        Bitmap shape = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(shape);
        canvas.save();
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        canvas.restore();
        Bitmap alpha = shape.extractAlpha();
        Bitmap outline = Bitmap.createBitmap(width + 2 * OUTLINE_PADDING, height + 2 * OUTLINE_PADDING,
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(outline);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(color);
        paint.setMaskFilter(new BlurMaskFilter(OUTLINE_PADDING / 2.0f, BlurMaskFilter.Blur.OUTER));
        canvas.drawBitmap(alpha, OUTLINE_PADDING, OUTLINE_PADDING, paint);
        paint.setMaskFilter(null);
        canvas.drawBitmap(alpha, OUTLINE_PADDING, OUTLINE_PADDING, paint);
        canvas.setBitmap(null);
        shape.recycle();
        alpha.recycle();
        return outline;
    }
}
