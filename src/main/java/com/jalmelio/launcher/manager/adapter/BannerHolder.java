/*
 * Holds a banner row's image view, so BannerAdapter can reuse it through the row's tag.
 */
package com.jalmelio.launcher.manager.adapter;

import com.jalmelio.Imageloader.RecyclingImageView;

final class BannerHolder {
    final BannerAdapter adapter;

    RecyclingImageView image;

    BannerHolder(BannerAdapter bannerAdapter) {
        super();
        this.adapter = bannerAdapter;
    }

}
