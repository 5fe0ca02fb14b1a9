package com.jalmelio.Imageloader;

import android.os.Build;

/**
 * Platform version checks of the image loader.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * From Honeycomb on, bitmap memory is managed by the VM, so drawables need no recycling count.
     */
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }
}
