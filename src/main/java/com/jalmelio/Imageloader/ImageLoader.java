package com.jalmelio.Imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into RecyclingImageViews: a memory hit is shown at once, anything else is read by
 * an ImageLoadTask in the background (disk cache, then the URL, a file or a theme's preview, by
 * load type). Each screen or list has its own loader and pauses it while it is hidden.
 */
public class ImageLoader {
    final Context context;
    final Resources resources;

    /** ImageLoadTasks wait on this while the loader is paused. */
    final Object lock = new Object();
    boolean paused;
    boolean exitTasksEarly;
    /** Loaded pictures cross-fade from transparent. */
    boolean fadeIn = true;

    /** The splash sets this so that loadFromKey fetches again a picture it already has. */
    public boolean forceLoad;

    /** Decode size of files and downloads; the screen size unless a screen sets a target. */
    int reqWidth;
    int reqHeight;
    public int targetWidth;
    public int targetHeight;

    /** Null until a cache is added and again after close; every user checks. */
    public ImageCache imageCache;
    /** The same cache under the name the screens read. */
    public ImageCache cache;

    /** The tasks started by this loader that may still be waiting in the queue. */
    private final Map<BaseTask, Boolean> tasks = new WeakHashMap<BaseTask, Boolean>();

    public ImageLoader(Context context) {
        this.context = context;
        this.resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        reqWidth = dm.widthPixels;
        reqHeight = dm.heightPixels;
    }

    /** Gives the loader its cache; the disk part is prepared in the background. */
    public void addImageCache(ImageCacheParams params) {
        imageCache = new ImageCache(context, params);
        cache = imageCache;
        new ImageCacheAction(this).execute(1);
    }

    public void setCacheParams(ImageCacheParams params) {
        addImageCache(params);
    }

    /**
     * Shows the picture for key in the view: from memory at once, else through a background task.
     * loadType: 0 the key is a URL, 1 a file path, 2 a theme file, 3 an installed theme package.
     */
    public void loadImage(String key, RecyclingImageView view, int loadType) {
        if (key == null || view == null) {
            return;
        }
        BitmapDrawable value = imageCache != null ? imageCache.get(key) : null;
        if (value != null && value.getBitmap() != null && !value.getBitmap().isRecycled()) {
            cancelWork(view);
            view.setImageDrawable(value);
            view.setLoaded(true);
            view.setLoadFailed(false);
            return;
        }
        ImageLoadTask running = (ImageLoadTask) getBitmapTask(view);
        if (running != null) {
            if (key.equals(String.valueOf(running.data)) && !running.isCancelled()) {
                return;
            }
            running.cancel(true);
        }
        int width = targetWidth > 0 ? targetWidth : reqWidth;
        int height = targetHeight > 0 ? targetHeight : reqHeight;
        ImageLoadTask task = new ImageLoadTask(this, key, view, width, height, loadType,
                view.getScaleType());
        view.showPlaceholder();
        view.loadTask = task;
        synchronized (tasks) {
            tasks.put(task, Boolean.TRUE);
        }
        task.execute();
    }

    /** The task bound to the view, or null. */
    static Object getBitmapTask(RecyclingImageView view) {
        return view == null ? null : view.loadTask;
    }

    private static void cancelWork(RecyclingImageView view) {
        ImageLoadTask task = (ImageLoadTask) getBitmapTask(view);
        if (task != null) {
            task.cancel(true);
            view.loadTask = null;
        }
    }

    /** Fetches a picture by HTTP and decodes it to the decode size; null on any failure. */
    Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            int width = targetWidth > 0 ? targetWidth : reqWidth;
            int height = targetHeight > 0 ? targetHeight : reqHeight;
            return BitmapDecoder.decodeFromBytes(out.toByteArray(), width, height);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Fetches the picture for a URL key into the cache on the calling thread (never the UI
     * thread), so a later screen finds it there. A cached key is fetched again only with forceLoad.
     */
    public void loadFromKey(String key) {
        if (key == null || imageCache == null) {
            return;
        }
        if (!forceLoad && imageCache.getBitmap(key) != null) {
            return;
        }
        Bitmap bitmap = downloadBitmap(key);
        if (bitmap != null) {
            // The disk keeps a key's first copy, so a picture fetched again replaces it there.
            imageCache.disk.fileFor(key).delete();
            imageCache.addBitmapToCache(key, new BitmapDrawable(resources, bitmap));
        }
    }

    /** Pausing holds waiting tasks before they load; unpausing lets them go on. */
    public void setPaused(boolean paused) {
        synchronized (lock) {
            this.paused = paused;
            if (!paused) {
                lock.notifyAll();
            }
        }
    }

    public void setPauseWork(boolean pause) {
        setPaused(pause);
    }

    /** Lets paused tasks go on and no longer ends them early. */
    public void resume() {
        exitTasksEarly = false;
        setPaused(false);
    }

    /** Whether running tasks end early without a result; screens pass false when shown again. */
    public void setRunning(boolean exitEarly) {
        exitTasksEarly = exitEarly;
        setPaused(false);
    }

    /** Drops the loads that are still queued; running ones finish. */
    public void clearQueue() {
        synchronized (tasks) {
            for (BaseTask task : tasks.keySet()) {
                if (!task.started.get()) {
                    task.cancel(false);
                }
            }
            tasks.clear();
        }
    }

    public void pauseTasks() {
        clearQueue();
    }

    /** Ends the running tasks early and drops the queued ones, for a screen going away. */
    public void stop() {
        exitTasksEarly = true;
        clearQueue();
        setPaused(false);
    }

    /** As stop, and closes the cache. */
    public void shutdown() {
        stop();
        close();
    }

    public void flush() {
        new ImageCacheAction(this).execute(2);
    }

    public void close() {
        new ImageCacheAction(this).execute(3);
    }
}
