/*
 * Container that paints the pressed-state bitmap of one chosen BubbleTextView child over its own
 * content; setPressedView swaps the chosen view and repaints the old and new areas.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HotseatAllApps extends RelativeLayout
{
    private BubbleTextView pressedView;

    public HotseatAllApps(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // ViewGroups skip onDraw by default, and without this call the pressed bitmap would never
        // be painted.
        setWillNotDraw(false);
    }

    /**
     * The dirty rectangle is the child's bounds shifted by this layout's padding and grown by the
     * outline padding on every side, which matches where onDraw paints the bitmap.
     */
    private void invalidateBubble(BubbleTextView view) {
        int spacing = BubbleTextView.getOutlinePadding();
        int left = view.getLeft() + getPaddingLeft();
        int top = view.getTop() + getPaddingTop();
        int right = view.getRight() + getPaddingLeft();
        int bottom = view.getBottom() + getPaddingTop();
        invalidate(left - spacing, top - spacing, right + spacing, bottom + spacing);
    }

    final void setPressedView(BubbleTextView pressed) {
        BubbleTextView previous = pressedView;
        pressedView = pressed;
        // Both the old and new areas are repainted, so the old highlight is erased, and passing
        // null simply clears it.
        if (previous != null)
            invalidateBubble(previous);
        if (pressedView != null) {
            invalidateBubble(pressedView);
        }
        return;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressedView != null) {
            int spacing = BubbleTextView.getOutlinePadding();
            Bitmap bitmap = pressedView.getPressedBitmap();
            if (bitmap != null)
                canvas.drawBitmap(bitmap,
                        pressedView.getLeft() + getPaddingLeft() - spacing,
                        pressedView.getTop() + getPaddingTop() - spacing, null);
        }
    }
}
