package com.jalmelio.Imageloader;

/**
 * Sizes of an ImageCache: the share of the VM's memory its bitmaps may take, and the folder and
 * size of its disk part. The screens set the memory share under four names; they mean one thing.
 */
public class ImageCacheParams {
    /** Share of Runtime.maxMemory() for the memory cache, 0.05 to 0.8. */
    float memCacheSizePercent = 0.125f;

    /** Folder under the app's cache dir that holds the disk cache. */
    String diskCacheDirName = "images";

    /** The disk cache is trimmed to this many bytes when flushed. */
    long diskCacheSize = 10 * 1024 * 1024;

    public void setMemCacheSizePercent(float percent) {
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.05 and 0.8 (inclusive)");
        }
        memCacheSizePercent = percent;
    }

    public void setMemoryCachePercent(float percent) {
        setMemCacheSizePercent(percent);
    }

    public void setMemoryCacheFraction(float fraction) {
        setMemCacheSizePercent(fraction);
    }

    public void setCacheSizeFraction(float fraction) {
        setMemCacheSizePercent(fraction);
    }

    /** Memory cache size in kilobytes. */
    int getMemCacheSizeKb() {
        return Math.round(memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
    }
}
