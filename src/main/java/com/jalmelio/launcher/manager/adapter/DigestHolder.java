/*
 * Caches a digest row's title, click container, three preview images and their frames, found once
 * on inflation and reused through the view tag.
 */
package com.jalmelio.launcher.manager.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmelio.Imageloader.RecyclingImageView;

final class DigestHolder {
    /**
     * DigestListAdapter binds frame1 to pic3Frame and frame3 to pic1Frame.
     */
    public FrameLayout frame1;

    public FrameLayout frame2;

    public FrameLayout frame3;

    LinearLayout container;

    TextView title;

    RecyclingImageView image1;

    RecyclingImageView image2;

    RecyclingImageView image3;

    final DigestListAdapter adapter;

    DigestHolder(DigestListAdapter digestListAdapter) {
        super();
        this.adapter = digestListAdapter;
    }

}
