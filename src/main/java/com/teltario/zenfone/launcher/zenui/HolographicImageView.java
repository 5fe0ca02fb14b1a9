/*
 * An ImageView that, on its first draw, replaces its image with a StateListDrawable holding the
 * plain image and two outline bitmaps in the helper's pressed and active colours. The helper's
 * outlinesCreated flag records whether that set has been built; resetOutlines clears it so the
 * next draw builds a new one.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView{

    private final HolographicOutlineHelper helper;

    public HolographicImageView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    public HolographicImageView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        // The helper holds the shared canvas, colours and flag used by onDraw.
        helper = new HolographicOutlineHelper(context);
    }


    final void resetOutlines()
    {
        // The next onDraw rebuilds the state drawables from whatever image is current then.
        helper.outlinesCreated = false;
        if (this != null)
        {
            invalidate();
        }
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        final HolographicOutlineHelper h = helper;

        // Build the state drawables once, from the current image
        if (!h.outlinesCreated && this != null) {
            // Set before building because setImageDrawable triggers another draw, which must not
            // rebuild the set.
            h.outlinesCreated = true;
            Canvas canvas2 = h.canvas;
            Drawable drawable = getDrawable();
            // The current drawable is rendered into an ARGB bitmap of its intrinsic size through
            // the helper's canvas, which is detached afterwards.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas2.setBitmap(bitmap);
            canvas2.save();
            drawable.draw(canvas2);
            canvas2.restore();
            canvas2.setBitmap(null);
            // Two outline bitmaps are made from the helper's canvas, one in the pressed colour and
            // one in the active colour.
            Bitmap bitmap1 = HolographicOutlineHelper.createOutline(this, h.canvas, h.pressedColor);
            Bitmap bitmap2 = HolographicOutlineHelper.createOutline(this, h.canvas, h.activeColor);
            BitmapIconWrapper BitmapIconWrapper = new BitmapIconWrapper(bitmap);
            BitmapIconWrapper BitmapIconWrapper1 = new BitmapIconWrapper(bitmap1);
            BitmapIconWrapper BitmapIconWrapper2 = new BitmapIconWrapper(bitmap2);
            StateListDrawable statelistdrawable = new StateListDrawable();
            // Pressed and focused both show the pressed outline, the displayOptions state shows
            // the active outline, and the empty state set last is the fallback, since a
            // StateListDrawable uses the first matching entry.
            statelistdrawable.addState(new int[]{android.R.attr.state_pressed}, BitmapIconWrapper1);
            statelistdrawable.addState(new int[]{android.R.attr.state_focused}, BitmapIconWrapper1);
            statelistdrawable.addState(new int[]{R.attr.displayOptions}, BitmapIconWrapper2);
            statelistdrawable.addState(new int[0], BitmapIconWrapper);
            // The image is replaced, so later draws choose among these states and no longer show
            // the original drawable.
            setImageDrawable(statelistdrawable);
        }
    }

}
