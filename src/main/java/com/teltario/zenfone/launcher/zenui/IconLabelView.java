/*
 * A TextView that paints only its PagedViewIcon's bitmap, centered horizontally between the
 * compound paddings and placed at the icon's top padding. Its own text is never drawn, because
 * onDraw does not call super.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

public final class IconLabelView extends TextView {
    PagedViewIcon icon;
    Paint paint;

    public IconLabelView(Context context, PagedViewIcon icon) {
        super(context);
        this.icon = icon;
        this.paint = new Paint();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Bitmap bitmap = this.icon.getIconBitmap();
        if (bitmap != null) {
            // Example: scrollX 0, width 100, paddings of 10 and 10 and a bitmap 48 wide give 10 +
            // (80 - 48) / 2 = 26.
            int drawableLeft = (getScrollX() + getCompoundPaddingLeft()) + (((getWidth() - getCompoundPaddingRight()) - getCompoundPaddingLeft()) - bitmap.getWidth()) / 2;
            canvas.drawBitmap(bitmap, (float) drawableLeft, (float) this.icon.getPaddingTop(), this.paint);
        }
    }
}
