/*
 * Runs one image-cache maintenance action in the background, chosen by an Integer code in
 * params[0]: 0 clears, 1 initialises the disk cache, 2 flushes, 3 closes. Each action is skipped
 * when loader.imageCache is null, and codes outside 0 to 3 do nothing.
 */
package com.jalmelio.Imageloader;

public final class ImageCacheAction extends BaseTask {
    @SuppressWarnings({
            "hiding", "hiding"
    })
    final ImageLoader loader;

    protected ImageCacheAction(ImageLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // params[0] must be an Integer; a null value fails here while unboxing.
        final int key = (Integer) params[0];

        switch (key) {
            case 0: // clear
                if (loader.imageCache != null) {
                    loader.imageCache.clearCache();
                }
                break;
            case 1: // init disk cache
                if (loader.imageCache != null) {
                    loader.imageCache.initDiskCache();
                }
                break;
            case 2: // flush
                if (loader.imageCache != null) {
                    loader.imageCache.flush();
                }
                break;
            case 3: // close
                if (loader.imageCache != null) {
                    loader.imageCache.close();
                    // Nulling the cache after closing it makes every later action, and every task
                    // reading loader.imageCache, skip the cache.
                    loader.imageCache = null;
                }
                break;
        }
        return null;
    }

}
