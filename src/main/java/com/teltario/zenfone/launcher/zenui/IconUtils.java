/*
 * Turns drawables and bitmaps into square bitmaps at the system app icon size. createIconBitmap
 * sizes the source, centres it and draws it on one shared canvas. The other entry points pass
 * their input on to it, and toIcon(Bitmap) skips the work when the size already matches. Calls
 * hold the lock on that static canvas, so the canvas and the bounds rectangle are shared state
 * used by one thread at a time.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

/**
 * Builds square launcher icons of the system icon size from drawables and bitmaps, keeping the
 * aspect ratio of the source.
 */
public final class IconUtils {
    /**
     * This canvas is shared by every call. createIconBitmap locks on it, and the lock also guards
     * oldBounds.
     */
    private static final Canvas canvas = new Canvas();
    private static final Rect oldBounds = new Rect();

    static {
        // The filter clears dithering and turns on bitmap filtering, so scaled-down sources are
        // drawn smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    private IconUtils() {
    }

    private static int iconSize(Context context) {
        return (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
    }

    /**
     * Draws the drawable centred in a new icon-sized bitmap, scaled down to fit. Null gives null.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        if (icon == null) {
            return null;
        }
        synchronized (canvas) {
            int size = iconSize(context);
            int width = size;
            int height = size;
            // Giving a PaintDrawable the icon size as its intrinsic size makes it fill the whole
            // square below.
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // Worked example with size 48: a 96x48 source gives ratio 2, so width stays 48, height
            // becomes 24 and it is drawn from top 12. A source with no positive intrinsic size
            // fills the full square.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // Keep the aspect ratio: the longer side fills the icon.
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            int left = (size - width) / 2;
            int top = (size - height) / 2;
            // The drawable's own bounds are saved and put back after drawing, so whoever else
            // draws it still sees its old bounds.
            oldBounds.set(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(oldBounds);
            // Detaching the bitmap means the shared canvas keeps no reference to the bitmap it is
            // about to return.
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    public static Bitmap drawableToIcon(Drawable icon, Context context) {
        return createIconBitmap(icon, context);
    }

    public static Bitmap toIcon(Drawable icon, Context context) {
        return createIconBitmap(icon, context);
    }

    /**
     * The bitmap itself when it already has the icon size, else a resized copy. Null gives null.
     */
    public static Bitmap toIcon(Bitmap icon, Context context) {
        if (icon == null) {
            return null;
        }
        int size = iconSize(context);
        // A bitmap that already has the icon size is returned as it is, not copied. Only other
        // sizes go through createIconBitmap.
        if (icon.getWidth() == size && icon.getHeight() == size) {
            return icon;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }
}
