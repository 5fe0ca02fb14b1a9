package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Icon helper the database upgrade uses to bring stored icons to the current icon size.
 */
final class Utilities {
    private Utilities() {
    }

    static Bitmap normalizeBitmap(Bitmap bitmap, Context context) {
        return IconUtils.toIcon(bitmap, context);
    }
}
