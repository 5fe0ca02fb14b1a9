/*
 * Loads one image for a RecyclingImageView off the UI thread and then shows it on that view.
 * decodeImage first checks the loader's cache under a key built from data. On a miss it downloads
 * a URL (loadType 0), decodes a local file (1), or fetches a theme preview drawable (2 or 3), and
 * retries 0 and 1 once. A successful result is cached under the same key. While loader.paused is
 * set, tasks wait on loader.lock, and onCancelled notifies that lock so waiting tasks recheck
 * their state. onPostExecute applies the result only if the view is still bound to this task.
 */
package com.jalmelio.Imageloader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.jalmelio.launcher.manager.download.ThemeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

/**
 * Background task and related methods for loading an image.
 */
final class ImageLoadTask extends BaseTask {
    @SuppressWarnings({
            "hiding", "hiding"
    })
    final ImageLoader loader;

    private final WeakReference viewRef;

    /**
     * Source of the image; String.valueOf(data) becomes both the cache key and the URL or file
     * path.
     */
    Object data;

    int width;

    int height;

    /**
     * Applied to the view only when the load succeeds.
     */
    ImageView.ScaleType scaleType;

    /**
     * Empty until decodeImage sets it from data.
     */
    private String key = "";

    /**
     * 0 网络，1本地
     */
    private int loadType;

    public ImageLoadTask(ImageLoader loader, Object data, RecyclingImageView view, int width,
            int height, int loadType, ImageView.ScaleType scaleType) {
        super();
        this.loader = loader;
        this.data = data;
        this.height = height;
        this.width = width;
        this.loadType = loadType;

        this.scaleType = scaleType;

        // Use a WeakReference to ensure the ImageView can be garbage collected
        viewRef = new WeakReference(view);
    }

    /**
     * Returns the drawable that was loaded, or null when every path fails or the task is cancelled
     * or stopped early.
     */
    private BitmapDrawable decodeImage() {
        BitmapDrawable bd = null;
        RecyclingImageView v = getTargetView();
        if (v != null) {
            // Marks the view as loading and detaches its background's callback before any slow
            // work starts.
            v.setLoading(true);

            Drawable dr = v.getBackground();

            if (dr != null) {
                dr.setCallback(null);
            }
        }

        // My gosh !!!! Don't remove this line !!!!
        key = String.valueOf(data);

        // Wait here if work is paused and the task is not cancelled
        synchronized (loader.lock) {
            // Each waiting task rechecks its own cancelled flag when notified, so a cancelled task
            // leaves while others stay paused. An interrupt is ignored and the loop tests again.
            while ((loader.paused && !cancelled.get())) {
                try {
                    loader.lock.wait();
                } catch (final InterruptedException e) {
                }
            }
        }
        Bitmap bitmap = null;

        // Look for an existing bitmap from the image cache
        if (loader.imageCache != null && !cancelled.get() && getTargetView() != null
                && !loader.exitTasksEarly) {
            // The cache is read only while the view still points at this task and the loader is
            // not exiting early.
            bitmap = loader.imageCache.getBitmap(key);
        }
        try {
            // If the bitmap was not found in the cache, decode the source data
            if ((bitmap == null && !cancelled.get()) && getTargetView() != null
                    && !loader.exitTasksEarly) {
                // loadType picks the source: 0 is an HTTP URL, 1 a file path, and 2 or 3 a theme
                // preview looked up by the same key.
                if (loadType == 0) {// 请求的HTTP URL

                    bitmap = loader.downloadBitmap(key);// load bitmap from url
                } else if (loadType == 1) {// 请求本地图片文件路径
                    FileInputStream in = new FileInputStream(new File(key));
                    try {
                        // Decodes through the file descriptor at the loader's reqWidth and
                        // reqHeight, passing the cache to the decoder.
                        bitmap = BitmapDecoder.decodeFromDescriptor(in.getFD(), loader.reqWidth,
                                loader.reqHeight, loader.imageCache);
                    } finally {
                        // Closed in finally, so the stream is released even when decoding throws.
                        in.close();
                    }
                    /**
                     * 加载localThumbnail
                     */
                } else if (loadType == 2) {
                    try {
                        String key = this.key;
                        // A result that is not a BitmapDrawable throws inside this try and leaves
                        // bd null.
                        bd = (BitmapDrawable) ThemeUtil.getLocalPreviewDrawable(loader.context, key);

                        if (bd != null && loader.imageCache != null) {
                            loader.imageCache.addBitmapToCache(this.key, bd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Types 2 and 3 return here, caching or not. They skip the retry and the
                    // wrapping below, and may return null.
                    return bd;
                } else if (loadType == 3) {
                    try {
                        String key = this.key;
                        bd = (BitmapDrawable) ThemeUtil.getPreviewDrawable(loader.context, key);

                        if (bd != null && loader.imageCache != null) {
                            loader.imageCache.addBitmapToCache(this.key, bd);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return bd;
                }

            }
        } catch (final Exception e) {
            // Any failure above, such as a missing file, is logged, and control falls through to
            // the retry.
            e.printStackTrace();
        }

        // Retry decoding once if nothing was loaded
        if (bitmap == null) {
            // Only loadType 0 and 1 are retried, and only under the same view, cancel and exit
            // checks as the first attempt.
            if (bitmap == null && !cancelled.get() && getTargetView() != null
                    && !loader.exitTasksEarly) {
                try {
                    if (loadType == 0) {

                        bitmap = loader.downloadBitmap(key);// load bitmap from url
                    } else if (loadType == 1) {
                        FileInputStream in = new FileInputStream(new File(key));
                        try {
                            bitmap = BitmapDecoder.decodeFromDescriptor(in.getFD(),
                                    loader.reqWidth, loader.reqHeight, loader.imageCache);
                        } finally {
                            in.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Add the bitmap to the cache
        if (bitmap != null) {
            // From Honeycomb on, a plain BitmapDrawable is used. Earlier versions get a
            // RecyclingBitmapDrawable, which recycles its bitmap once its view and cache counts
            // fall to zero.
            if (VersionUtils.isHoneycombOrLater()) {
                bd = new BitmapDrawable(loader.resources, bitmap);
            } else {
                bd = new RecyclingBitmapDrawable(loader.resources, bitmap);
            }
            if (loader.imageCache != null) {
                loader.imageCache.addBitmapToCache(key, bd);
            }

        }

        return bd;
    }

    /**
     * Returns the weakly held view only if ImageLoader.getBitmapTask still maps it to this task. A
     * view reused for another image yields null, so a stale result is never drawn on it.
     */
    private RecyclingImageView getTargetView() {
        final RecyclingImageView view = (RecyclingImageView) viewRef.get();
        final Object bitmapWorkerTask = ImageLoader.getBitmapTask(view);
        if (this == bitmapWorkerTask) {
            return view;
        }

        return null;
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        return decodeImage();
    }

    /**
     * Once the image is processed, associates it to the imageView
     */
    @Override
    protected final void onPostExecute(Object value) {
        BitmapDrawable bitmap = (BitmapDrawable) value;

        // if cancel was called on this task or the "exit early" flag is set
        // then we're done
        if (cancelled.get() || loader.exitTasksEarly) {
            // A cancelled or early-exit result is dropped. If the view still belongs to this task,
            // it is then marked as failed.
            bitmap = null;
        }

        final RecyclingImageView v = getTargetView();
        if (v != null) {
            if (bitmap != null) {
                v.setScaleType(scaleType);
                v.setLoaded(true);
                v.setLoadFailed(false);

                if (loader.fadeIn) {
                    // Fades in from transparent over 400 ms when the loader's fadeIn flag is set.
                    final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                            new ColorDrawable(Color.TRANSPARENT), bitmap
                    });
                    v.setImageDrawable(td);
                    td.startTransition(400);
                } else {
                    v.setImageDrawable(bitmap);
                }
            } else {
                v.setLoadFailed(true);
            }

            // The loading flag is cleared on both success and failure.
            v.setLoading(false);
        }
    }

    /**
     * Called when the task was cancelled; wakes up tasks waiting on the lock.
     */
    @Override
    protected final void onCancelled(Object value) {
        super.onCancelled((BitmapDrawable) value);
        synchronized (loader.lock) {
            // Wakes every task blocked in decodeImage's pause loop so it can see its own
            // cancellation.
            loader.lock.notifyAll();
        }
    }
}
