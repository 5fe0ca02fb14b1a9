/*
 * Gallery adapter that shows each drawable in screen.images full size and stretched. A null list
 * yields no items.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.jalmelio.Imageloader.RecyclingImageView;

public final class PreviewGalleryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible and not assigned here; it must be set before the adapter serves views,
     * because getCount and getView read it.
     */
    LocalFullScreen screen;

    @Override
    public final int getCount() {
        // When images is null the gallery gets a count of 0, so getView is not reached.
        if (screen.images != null) {
            return screen.images.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i) {
        // The item is the boxed position, which is the same value as the id.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        RecyclingImageView recyclingimageview;
        if (view == null) {
            recyclingimageview = new RecyclingImageView(viewgroup.getContext());
        } else {
            recyclingimageview = (RecyclingImageView) view;
        }
        // The entry is cast to Drawable, so the list must hold only drawables.
        recyclingimageview.setImageDrawable((Drawable) screen.images.get(i));
        // -1 by -1 is MATCH_PARENT in both directions, so each item fills the gallery.
        recyclingimageview.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        recyclingimageview.setAdjustViewBounds(true);
        // FIT_XY stretches the drawable to the view's bounds without keeping its aspect ratio.
        recyclingimageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        recyclingimageview.setBackgroundColor(
				screen.getResources().getColor(android.support.v7.appcompat.R.style.Platform_Widget_AppCompat_Spinner));
        return recyclingimageview;
    }
}
