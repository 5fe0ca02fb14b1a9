package com.teltario.zenfone.launcher.zenui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable that shows an icon bitmap at the bitmap's own size.
 */
public class BitmapIconWrapper extends BitmapDrawable {
    public BitmapIconWrapper(Bitmap bitmap) {
        super(bitmap);
    }

    public Bitmap getIconBitmap() {
        return getBitmap();
    }
}
