/*
 * Supplies MainActivity's gallery with the two guide images. Each image is drawn as an ImageView
 * stretched to the fixed width and height passed to the constructor.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import com.teltario.zenfone.launcher.zenui.R;

public final class GalleryAdapter extends BaseAdapter {
    private Context context;

    /**
     * Positions index this array directly: getCount is its length, getItem returns the drawable
     * resource id and getItemId returns the position itself.
     */
    public Integer[] images = { R.drawable.guide_gallery_image_1, R.drawable.guide_gallery_image_2 };

    int width;
    int height;
    
    public GalleryAdapter(Context c, int w, int h) {
        context = c;
        width = w;
        height = h;
    }

    @Override
    public final int getCount() {
        return images.length;
    }

    @Override
    public final Object getItem(int position) {

        return images[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A new ImageView is built on every call, and convertView is not reused.
        ImageView imageView = new ImageView(context);
        int pos = position;

        imageView.setImageResource(images[pos]);
        // FIT_XY stretches the drawable to exactly width by height and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Gallery.LayoutParams lp = new Gallery.LayoutParams(
        width, height);
        
        imageView.setLayoutParams(lp);
        // Color.alpha(1) takes the top byte of the int 1, which is 0, so the background colour is
        // fully transparent.
        imageView.setBackgroundColor(Color.alpha(1));

        return imageView;
    }
}
