/*
 * Draws blurred glow outlines around icon bitmaps by replacing each bitmap's pixels with a set of
 * masks derived from its alpha. One lazily created instance keeps the paints and the blur filters,
 * whose radii scale with screen density. drawShadow, drawDefaultShadow and drawThickShadow choose
 * thickness 0, 1 or 2, and all three go through drawBlurShadow. The static getFalloff and
 * getEaseIn curves are separate from the drawing; they only map a progress value to a curved one.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class IconBlurHelper {
    public static final float density = LauncherApplication.getScreenDensity();
    /**
     * At density 2.0 these are 16 px and 2 px; the int cast truncates, so density 1.5 gives 12 and
     * 1.
     */
    public static final int maxShadowPx = (int) (8.0f * density);
    public static final int minShadowPx = (int) (1.0f * density);
    public static int titleColor;
    static IconBlurHelper instance;
    /**
     * iconPaint paints the final colored masks, blurPaint carries the current mask filter while
     * masks are extracted, and clearPaint erases.
     */
    private final Paint iconPaint = new Paint();
    private final Paint blurPaint = new Paint();
    private final Paint clearPaint = new Paint();
    private final Paint extraPaint = new Paint();
    /**
     * The outer filters spread outside the shape (8, 6, 2 and 1 dp), and the NORMAL inner ones (6,
     * 4 and 2 dp) are applied to the inverted mask.
     */
    private BlurMaskFilter innerBlurLarge;
    private BlurMaskFilter innerBlurMedium;
    private BlurMaskFilter innerBlurSmall;
    private BlurMaskFilter outerBlurLarge;
    private BlurMaskFilter outerBlurMedium;
    private BlurMaskFilter outerBlurSmall;
    private BlurMaskFilter outerBlurTiny;

    private IconBlurHelper(Context context) {
        titleColor = context.getResources().getColor(android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Title_Inverse);
        this.outerBlurLarge = new BlurMaskFilter(8.0f * density, BlurMaskFilter.Blur.OUTER);
        this.outerBlurMedium = new BlurMaskFilter(6.0f * density, BlurMaskFilter.Blur.OUTER);
        this.outerBlurSmall = new BlurMaskFilter(2.0f * density, BlurMaskFilter.Blur.OUTER);
        this.outerBlurTiny = new BlurMaskFilter(1.0f * density, BlurMaskFilter.Blur.OUTER);
        this.innerBlurLarge = new BlurMaskFilter(6.0f * density, BlurMaskFilter.Blur.NORMAL);
        this.innerBlurMedium = new BlurMaskFilter(4.0f * density, BlurMaskFilter.Blur.NORMAL);
        this.innerBlurSmall = new BlurMaskFilter(2.0f * density, BlurMaskFilter.Blur.NORMAL);
        this.iconPaint.setFilterBitmap(true);
        this.iconPaint.setAntiAlias(true);
        this.blurPaint.setFilterBitmap(true);
        this.blurPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever the drawn source is opaque, so drawing a
        // mask with this paint punches that mask out.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.clearPaint.setFilterBitmap(true);
        this.clearPaint.setAntiAlias(true);
    }

    /**
     * Example: f = 0 gives 0.6^1.5 ≈ 0.465 and f = 1 gives 0; any f above 1 makes the base
     * negative, and Math.pow then returns NaN.
     */
    public static float getFalloff(float f) {
        return (float) Math.pow(0.6f * (1.0f - f), 1.5d);
    }

    /**
     * Later calls ignore their context and return the first instance, so titleColor is read only
     * once.
     */
    public static IconBlurHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IconBlurHelper(context);
        }
        return instance;
    }

    /**
     * Always applies the alpha threshold before drawing.
     */
    private void drawShadowAt(Bitmap b, Canvas c, int outer, int inner, int thickness) {
        drawBlurShadow(b, c, outer, inner, true, thickness);
    }

    /**
     * Overwrites b with the shadow: b ends up holding only the glow, not the original icon. It
     * must be mutable, because its pixels are set and it becomes a canvas target. A thicknessIndex
     * outside 0..2 throws RuntimeException, but only after any thresholding has already changed b.
     * outerColor fills the thick outer and inner bands, and innerColor fills the thin outer edge
     * drawn on top.
     */
    private void drawBlurShadow(Bitmap b, Canvas canvas, int outerColor, int innerColor, boolean invertedColor, int thicknessIndex) {
        BlurMaskFilter iconFilter;
        BlurMaskFilter iconfilter;
        if (invertedColor) {
            // Drop pixels whose alpha is below the threshold
            int[] pixels = new int[(b.getWidth() * b.getHeight())];
            b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                // Alpha is the top byte, so 188 of 255 is about 74%.
                if ((pixels[i] >>> 24) < 188) {
                    pixels[i] = 0;
                }
            }
            b.setPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        }
        // alphaMask holds only the alpha of the icon, thresholded or not; it is first the blur
        // source and later the inverted mask.
        Bitmap alphaMask = b.extractAlpha();
        // Thick outer blur radius: index 0 uses 6 dp, index 1 uses 2 dp and index 2 uses 8 dp.
        switch (thicknessIndex) {
            case 0:
                iconFilter = this.outerBlurMedium;
                break;
            case 1:
                iconFilter = this.outerBlurSmall;
                break;
            case 2:
                iconFilter = this.outerBlurLarge;
                break;
            default:
                throw new RuntimeException("Invalid blur thickness");
        }
        this.blurPaint.setMaskFilter(iconFilter);
        int[] outerEdgeOffset = new int[2];
        // extractAlpha with a blur paint returns a larger bitmap and writes its position relative
        // to the source into the offset array; the offset is negative when the blur spreads past
        // the edges.
        Bitmap thickOuterEdgeMask = alphaMask.extractAlpha(this.blurPaint, outerEdgeOffset);
        // The thin edge is 2 dp for the thick style and 1 dp otherwise.
        if (thicknessIndex == 2) {
            this.blurPaint.setMaskFilter(this.outerBlurSmall);
        } else {
            this.blurPaint.setMaskFilter(this.outerBlurTiny);
        }
        int[] outerEdgeMaskoffset = new int[2];
        Bitmap outerEdgeMask = alphaMask.extractAlpha(this.blurPaint, outerEdgeMaskoffset);
        // Filling black with SRC_OUT inverts alphaMask in place: former icon pixels become clear
        // and the surroundings become opaque. This must follow the two outer extractions, which
        // need the uninverted mask.
        canvas.setBitmap(alphaMask);
        canvas.drawColor(-16777216, PorterDuff.Mode.SRC_OUT);
        // Inner blur radius: index 0 uses 4 dp, index 1 uses 2 dp and index 2 uses 6 dp.
        switch (thicknessIndex) {
            case 0:
                iconfilter = this.innerBlurMedium;
                break;
            case 1:
                iconfilter = this.innerBlurSmall;
                break;
            case 2:
                iconfilter = this.innerBlurLarge;
                break;
            default:
                throw new RuntimeException("Invalid blur thickness");
        }
        this.blurPaint.setMaskFilter(iconfilter);
        int[] innerEdgeoffset = new int[2];
        Bitmap thickInnerEdgeMask = alphaMask.extractAlpha(this.blurPaint, innerEdgeoffset);
        canvas.setBitmap(thickInnerEdgeMask);
        // Punching out the inverted mask at the negated offset leaves only the part of the blur
        // that fell inside the icon's shape.
        canvas.drawBitmap(alphaMask, -innerEdgeoffset[0], -innerEdgeoffset[1], this.clearPaint);
        // The two rects clear the left and top strips, each as wide as the negated offset, that
        // lie outside the inverted mask's area.
        canvas.drawRect(0.0f, 0.0f, -innerEdgeoffset[0], (float) thickInnerEdgeMask.getHeight(), this.clearPaint);
        canvas.drawRect(0.0f, 0.0f, (float) thickInnerEdgeMask.getWidth(), -innerEdgeoffset[1], this.clearPaint);
        canvas.setBitmap(b);
        // Clearing b discards the icon itself. The three masks are then drawn at their offsets,
        // with innerColor last so the thin edge sits on top.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        this.iconPaint.setColor(outerColor);
        canvas.drawBitmap(thickInnerEdgeMask, (float) innerEdgeoffset[0], (float) innerEdgeoffset[1], this.iconPaint);
        canvas.drawBitmap(thickOuterEdgeMask, (float) outerEdgeOffset[0], (float) outerEdgeOffset[1], this.iconPaint);
        this.iconPaint.setColor(innerColor);
        canvas.drawBitmap(outerEdgeMask, (float) outerEdgeMaskoffset[0], (float) outerEdgeMaskoffset[1], this.iconPaint);
        // The bitmap is detached from the canvas only when sIsShow is set.
        if (LauncherApplication.sIsShow) {
            canvas.setBitmap(null);
        }
        // All four temporary masks are recycled here; none of them is returned.
        outerEdgeMask.recycle();
        thickOuterEdgeMask.recycle();
        thickInnerEdgeMask.recycle();
        alphaMask.recycle();
    }

    /**
     * Example: f = 0.475 gives 0.5^1.5 ≈ 0.354, and from 0.95 on the result is held at 1.
     */
    public static float getEaseIn(float f) {
        if (f < 0.95f) {
            return (float) Math.pow(f / 0.95f, 1.5d);
        }
        return 1.0f;
    }

    /**
     * Thickness 0 with thresholding: 6 dp thick outer band, 1 dp thin edge and 4 dp inner band.
     */
    public final void drawShadow(Bitmap b, Canvas canvas, int outerColor, int innerColor) {
        drawShadowAt(b, canvas, outerColor, innerColor, 0);
    }

    /**
     * Thickness 1: 2 dp outer band, 1 dp edge and 2 dp inner band, thresholded only when inverted
     * is true.
     */
    final void drawDefaultShadow(Bitmap b, Canvas canvas, int outerColor, int innerColor, boolean inverted) {
        drawBlurShadow(b, canvas, outerColor, innerColor, inverted, 1);
    }

    /**
     * Thickness 2: 8 dp outer band, 2 dp edge and 6 dp inner band, always thresholded.
     */
    final void drawThickShadow(Bitmap b, Canvas canvas, int outerColor, int innerColor) {
        drawShadowAt(b, canvas, outerColor, innerColor, 2);
    }
}
