/*
 * Holds the views of one online theme cell, so ThemeGridAdapter looks them up once at inflation
 * and then reads them back from the view tag.
 */
package com.jalmelio.launcher.manager.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmelio.Imageloader.RecyclingImageView;

public final class ThemeViewHolder {

    public RecyclingImageView image;
    public ImageView badge;
    public RelativeLayout overlay;
    public TextView title;
    public RelativeLayout container;
}
