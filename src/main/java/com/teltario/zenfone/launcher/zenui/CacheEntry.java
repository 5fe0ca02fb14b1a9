/*
 * Holds one cached app title and icon bitmap, which IconCache fills in after construction.
 */
package com.teltario.zenfone.launcher.zenui;

import android.graphics.Bitmap;

final class CacheEntry {
    public Bitmap icon;
    public String title;

    private CacheEntry() {
    }

    /**
     * The byte argument is ignored; it only opens the private constructor.
     */
    CacheEntry(byte b) {
        this();
    }
}
