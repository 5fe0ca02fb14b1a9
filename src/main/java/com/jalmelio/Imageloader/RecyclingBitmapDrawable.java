package com.jalmelio.Imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

/**
 * Recycles its bitmap once it is neither shown nor cached. Each call moves a count by one, so
 * every true must be matched by a later false.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int viewCount = 0; // Counter for onscreen use
    private int cacheCount = 0; // Counter for cache use
    private boolean hasBeenUsed;

    /**
     * Create a new RecyclingBitmapDrawable.
     */
    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * displayed.
     * 
     * @param isDisplayed - Whether the drawable is being displayed or not
     */
    public final void setInView(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                viewCount++;
            } else {
                viewCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    /**
     * Notify the drawable that the cache state has changed. Internally a count
     * is kept so that the drawable knows when it is no longer being cached.
     * 
     * @param isCached - Whether the drawable is being cached or not
     */
    public final void setCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheCount++;
                // Only caching sets hasBeenUsed, so a drawable that was only ever displayed is not
                // recycled here.
                hasBeenUsed = true;
            } else {
                cacheCount--;
            }
        }
        // Check to see if recycle() can be called
        recycleIfUnused();
    }

    private synchronized void recycleIfUnused() {
        // isBitmapValid prevents a second recycle of an already recycled bitmap.
        if (viewCount <= 0 && cacheCount <= 0 && hasBeenUsed && isBitmapValid()) {
            Log.d("CountingBitmapDrawable", "No longer being used or cached so recycling. "
                    + toString());
            getBitmap().recycle();
        }
    }

    private synchronized boolean isBitmapValid() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
