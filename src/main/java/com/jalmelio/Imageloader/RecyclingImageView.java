package com.jalmelio.Imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for the image loader: it tells counting drawables when they are shown or replaced,
 * holds the task loading into it, and keeps the load state the screens ask about.
 */
public class RecyclingImageView extends ImageView {

    /** The ImageLoadTask currently bound to this view. */
    Object loadTask;

    private int defaultResId;
    private boolean placeholder;
    private boolean settingPlaceholder;
    private boolean loaded;
    private boolean loading;
    private boolean loadFailed;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        final Drawable previousDrawable = getDrawable();
        super.setImageDrawable(drawable);
        if (!settingPlaceholder) {
            placeholder = false;
        }
        notifyDrawable(drawable, true);
        notifyDrawable(previousDrawable, false);
    }

    private static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setInView(isDisplayed);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
        }
    }

    /** Shows the picture for key through the loader (see ImageLoader.loadImage). */
    public void loadImage(String key, ImageLoader loader, int loadType) {
        loader.loadImage(key, this, loadType);
    }

    public void bindImage(String key, ImageLoader loader, int loadType) {
        loader.loadImage(key, this, loadType);
    }

    public void setImageUrl(String key, ImageLoader loader, int loadType) {
        loader.loadImage(key, this, loadType);
    }

    /** Shows the placeholder now and again whenever a new load starts. */
    public void setDefaultImage(int resId, ImageLoader loader) {
        defaultResId = resId;
        loaded = false;
        settingPlaceholder = true;
        try {
            setImageDrawable(loader.resources.getDrawable(resId));
            placeholder = true;
        } finally {
            settingPlaceholder = false;
        }
    }

    /** Puts the placeholder back before a load, so a reused view shows no stale picture. */
    void showPlaceholder() {
        loaded = false;
        if (defaultResId != 0 && !placeholder) {
            settingPlaceholder = true;
            try {
                setImageDrawable(getResources().getDrawable(defaultResId));
                placeholder = true;
            } finally {
                settingPlaceholder = false;
            }
        }
    }

    public boolean isImageLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    /** True when the picture shown is a bitmap that has been recycled. */
    public boolean isRecycled() {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            return b != null && b.isRecycled();
        }
        return false;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }
}
