package com.jalmelio.Imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The image cache of one ImageLoader: decoded drawables in memory (an LRU sized in kilobytes) and
 * compressed copies on disk, so a picture seen once is shown again without the network, also
 * after a restart (the splash relies on that).
 */
public class ImageCache {

    /** The memory part; "memory" and "memoryCache" are two names for it. */
    public final Memory memory;
    public final Memory memoryCache;

    /** The disk part; "disk" and "diskCache" are two names for it. */
    public final Disk disk;
    public final Disk diskCache;

    public ImageCache(Context context, ImageCacheParams params) {
        memory = new Memory(params.getMemCacheSizeKb());
        memoryCache = memory;
        disk = new Disk(new File(context.getCacheDir(), params.diskCacheDirName),
                params.diskCacheSize);
        diskCache = disk;
    }

    /** The drawable kept in memory for the key, or null. */
    public BitmapDrawable get(String key) {
        return key == null ? null : memory.get(key);
    }

    /** The bitmap for the key from memory, else decoded from the disk copy; null if neither. */
    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        BitmapDrawable drawable = memory.get(key);
        if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
            return drawable.getBitmap();
        }
        File file = disk.fileFor(key);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        return null;
    }

    /** Keeps the drawable in memory and writes its bitmap to disk when no copy is there yet. */
    public void addBitmapToCache(String key, BitmapDrawable drawable) {
        if (key == null || drawable == null) {
            return;
        }
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setCached(true);
        }
        memory.put(key, drawable);
        disk.put(key, drawable.getBitmap());
    }

    public void initDiskCache() {
        disk.dir.mkdirs();
    }

    public void clearCache() {
        memory.evictAll();
        try {
            disk.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void flush() {
        try {
            disk.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Trims the disk part; the cache can still be read afterwards. */
    public void close() {
        flush();
    }

    /** Memory LRU measured in kilobytes of bitmap data. */
    public static final class Memory extends LruCache<String, BitmapDrawable> {

        Memory(int maxSizeKb) {
            super(Math.max(maxSizeKb, 1));
        }

        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            Bitmap bitmap = value.getBitmap();
            int kb = bitmap == null ? 0 : bitmap.getByteCount() / 1024;
            return kb == 0 ? 1 : kb;
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue,
                BitmapDrawable newValue) {
            // A counting drawable may recycle its bitmap once it is neither cached nor shown.
            if (oldValue instanceof RecyclingBitmapDrawable) {
                ((RecyclingBitmapDrawable) oldValue).setCached(false);
            }
        }

        public void clear() {
            evictAll();
        }
    }

    /** One PNG file per key in a folder; the oldest files go when the folder grows too big. */
    public static final class Disk {
        final File dir;
        private final long maxSize;

        Disk(File dir, long maxSize) {
            this.dir = dir;
            this.maxSize = maxSize;
        }

        File fileFor(String key) {
            return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
        }

        void put(String key, Bitmap bitmap) {
            File file = fileFor(key);
            if (bitmap == null || bitmap.isRecycled() || file.exists()) {
                return;
            }
            dir.mkdirs();
            OutputStream out = null;
            boolean ok = false;
            try {
                out = new FileOutputStream(file);
                ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    ok = false;
                }
                if (!ok) {
                    file.delete();
                }
            }
        }

        /** Deletes the oldest files until the folder is within its size. */
        public void flush() throws IOException {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = 0; i < files.length && total > maxSize; i++) {
                total -= files[i].length();
                if (!files[i].delete()) {
                    throw new IOException("cannot delete " + files[i]);
                }
            }
        }

        public void clear() throws IOException {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (!f.delete()) {
                    throw new IOException("cannot delete " + f);
                }
            }
        }
    }
}
