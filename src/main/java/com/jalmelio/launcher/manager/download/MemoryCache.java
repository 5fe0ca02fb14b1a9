/*
 * Maps URLs to soft references of bitmaps, filled by LoaderThread. get returns null when the key
 * is absent, the bitmap was collected or stored as null, or the lookup throws.
 */
package com.jalmelio.launcher.manager.download;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MemoryCache
{
    HashMap cache;

    public final Bitmap get(String s)
    {
        Bitmap bitmap = null;
        if(!cache.containsKey(s))
            bitmap = null;
        else
            try
            {
                bitmap = (Bitmap)((SoftReference)cache.get(s)).get();
            }
            catch(Exception exception) { }
        return bitmap;
    }
}
