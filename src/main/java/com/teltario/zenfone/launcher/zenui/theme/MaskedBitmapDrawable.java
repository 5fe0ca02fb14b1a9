/*
 * Draws a themed icon as stacked layers on a canvas: an optional back bitmap, a faint upside-down
 * copy of the main bitmap, the main bitmap itself (cut to the alpha of a mask bitmap when one is
 * set), and a front bitmap on top. Each layer goes into its own rect when one is present and at
 * the origin otherwise; the mask and front layers fall back to backRect. One lazily created Paint
 * with bitmap filtering carries alpha and colour filter for the layers, while the mirrored copy
 * uses a static low-alpha paint. Intrinsic width and height both report intrinsicSize, while the
 * minimum size follows the main bitmap.
 */
package com.teltario.zenfone.launcher.zenui.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

public final class MaskedBitmapDrawable extends Drawable {

	/**
	 * Shared by all instances; an alpha of 30 out of 255, about 12% opacity, keeps the mirrored
	 * copy faint.
	 */
	private static final Paint shadowPaint;
    private boolean isLoaded = false;
    protected Paint paint;
    private Rect backRect;
    private Bitmap backBitmap;
    private Rect mainRect;
    private Bitmap mainBitmap;
    private Bitmap maskBitmap;
    private Rect frontRect;
    private Bitmap frontBitmap;
    /**
     * Only the value 0 turns the mirrored copy on in draw; the default -1 leaves it off.
     */
    private int reflectionMode = -1;
    private int reflectionOffset;
    private int flags = 0;
    /**
     * Reported as both intrinsic width and height; half of it is also the x pivot of the mirror
     * flip.
     */
    private int intrinsicSize;
	
    /**
     * DST_IN keeps the main bitmap already drawn into the layer only where the mask has alpha, and
     * scales it by that alpha.
     */
    private static final Xfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    static {
    	shadowPaint = new Paint();
    	shadowPaint.setAlpha(30);
    }
    
    protected MaskedBitmapDrawable() {
        initPaint();
    }

    /**
     * setAlpha and setColorFilter call this as well, so they work even before a paint exists.
     */
    private void initPaint() {
    	if (paint == null) {
    		paint = new Paint();
    		paint.setFilterBitmap(true);
        }
	}

	public final Bitmap getMainBitmap() {
        return mainBitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (backBitmap != null) {
            if (backRect == null) {
                canvas.drawBitmap(backBitmap, 0, 0, paint);
            } else {
                canvas.drawBitmap(backBitmap, null, backRect, paint);
            }
        }
        int size = intrinsicSize;
        if (mainBitmap != null && !mainBitmap.isRecycled()) {
            boolean mainRectEmpty = mainRect == null;

            // Faded mirror image below the main bitmap
            if (mainRect != null && reflectionMode == 0) {
                int top = mainRectEmpty ? 0 : mainRect.top;
                // Scaling y by -1 about y = top maps each row y to 2*top - y; with mainRect.top 10
                // and reflectionOffset 4, top is 15, so row 10 lands at row 20.
                top += reflectionOffset + 1;
                // save and restore limit the flip to this one draw, so the later layers use the
                // unflipped matrix.
                canvas.save();
                canvas.scale(1, -1, size / 2, top);
                if (mainRectEmpty) {
                    canvas.drawBitmap(mainBitmap, 0, 0, paint);
                } else {
                    canvas.drawBitmap(mainBitmap, null, mainRect, shadowPaint);
                }
                canvas.restore();
            }

            if (maskBitmap == null) {
                if (mainRectEmpty) {
                    canvas.drawBitmap(mainBitmap, 0, 0, paint);
                } else {
                    canvas.drawBitmap(mainBitmap, null, mainRect, paint);
                }
            } else {
                // An offscreen layer the size of the canvas is used so that DST_IN cuts only the
                // main bitmap and not the back layer already on the canvas; restoreToCount then
                // composites the masked result.
                int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
                        null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                if (mainRectEmpty) {
                    canvas.drawBitmap(mainBitmap, 0, 0, paint);
                } else {
                    canvas.drawBitmap(mainBitmap, null, mainRect, paint);
                }
                paint.setXfermode(dstInMode);
                if (backRect != null) {
                    canvas.drawBitmap(maskBitmap, null, backRect, paint);
                } else if (mainRect != null) {
                    canvas.drawBitmap(maskBitmap, null, mainRect, paint);
                } else {
                    canvas.drawBitmap(maskBitmap, 0, 0, paint);
                }
                // The transfer mode is cleared before the restore, so the front layer and later
                // draws that use the shared paint blend normally.
                paint.setXfermode(null);
                canvas.restoreToCount(layer);
            }
        }
        if (frontBitmap != null) {
            if (frontRect != null) {
                canvas.drawBitmap(frontBitmap, null, frontRect, paint);
            } else {
                if (frontRect == null && backRect != null) {
                    canvas.drawBitmap(frontBitmap, null, backRect, paint);
                } else {
                    canvas.drawBitmap(frontBitmap, 0, 0, paint);
                }
            }
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicSize ;
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicSize;
    }

    @Override
    public final int getMinimumHeight() {
        // Follows the main bitmap's pixel size, or 0 when there is none, and does not depend on
        // intrinsicSize.
        return mainBitmap == null ? 0 : mainBitmap.getHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return mainBitmap == null ? 0 : mainBitmap.getWidth();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
    	initPaint();
        // Alpha outside 0..255 is ignored, and the previous alpha stays.
        if (alpha < 0 || alpha > 255) {
	        return;
	    }
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    	initPaint();
        paint.setColorFilter(cf);
    }
}
