/*
 * Builds the full-screen preview for LocalFullScreen. It creates an image loader, reads the intent
 * extras, inflates two pages and binds them to the pager, then fills the images from
 * PageStateCache or by loading a key ending in "_1". When FROM is 1 it copies more extras and
 * hands over to LocalFullScreen.setupGallery; otherwise it fills the second page now. The
 * page-change listener is attached last.
 */
package com.jalmelio.launcher.manager.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.cache.PageStateCache;

final class FullScreenInitTask implements Runnable {
    final LocalFullScreen screen;

    FullScreenInitTask(LocalFullScreen localfullscreen) {
        screen = localfullscreen;
    }

    @Override
    public final void run() {
        ImageCacheParams imagecacheparams = new ImageCacheParams();
        // 0.125 gives the memory cache one eighth of the share the loader allows.
        imagecacheparams.setMemCacheSizePercent(0.125F);
        screen.imageLoader = new ImageLoader(screen);
        screen.imageLoader.addImageCache(imagecacheparams);
        // The intent must carry extras; getInt and getString are called on this bundle with no
        // null check.
        Bundle bundle = screen.getIntent().getExtras();
        screen.pageIndex = bundle.getInt("imageposition");
        screen.currentTitle = bundle.getString("preview1");
        screen.previewPath = bundle.getString("preview2");
        ViewPager viewpager = (ViewPager) screen.findViewById(R.id.viewpaperfullscreen);
        // A limit of 2 covers both pages, so the pager keeps them both attached.
        viewpager.setOffscreenPageLimit(2);
        LayoutInflater layoutinflater = LayoutInflater.from(screen);
        View view = layoutinflater.inflate(R.layout.full_screen_preview_page1, null);
        View view1 = layoutinflater.inflate(R.layout.full_screen_preview_page2, null);
        screen.fullImageView = (RecyclingImageView) view.findViewById(R.id.full_screen_imageview1);
        screen.fullImageView.setDefaultImage(R.drawable.full_screen_preview_default, screen.imageLoader);
        screen.thumbImageView = (RecyclingImageView) view1.findViewById(R.id.full_screen_imageview2);
        screen.thumbImageView.setDefaultImage(R.drawable.full_screen_preview_default, screen.imageLoader);
        // Tapping either image closes the screen.
        screen.fullImageView.setOnClickListener(new FirstImageClickListener(this));
        screen.thumbImageView.setOnClickListener(new SecondImageClickListener(this));
        // The order matters: index 0 is the full image page and index 1 the second page, which is
        // how PreviewPagerAdapter and PreviewPageChangeListener address them.
        screen.thumbnails.add(view);
        screen.thumbnails.add(view1);
        viewpager.setAdapter(new PreviewPagerAdapter(screen));
        // This runs before the page-change listener exists, so selecting the start page does not
        // trigger a reload.
        viewpager.setCurrentItem(screen.pageIndex);
        // A cached drawable wins; otherwise the key is currentTitle plus "_1", so "abc" loads
        // "abc_1".
        Drawable drawable = (Drawable) PageStateCache.getInstance().getCurrentPage();
        if (drawable != null) {
            screen.fullImageView.setImageDrawable(drawable);
        } else {
            screen.fullImageView.setImageUrl((new StringBuilder(String.valueOf(screen.currentTitle)))
                    .append("_1").toString(), screen.imageLoader, 0);
        }
        // PN and FROM are read after the first image is set; FROM decides which branch fills the
        // rest.
        screen.currentKey = bundle.getString("PN");
        screen.currentPosition = bundle.getInt("FROM");
        // The branch for FROM 1 re-reads preview1 and preview2 (unchanged from above) along with
        // the image files and start position, then LocalFullScreen.setupGallery takes over.
        if (screen.currentPosition == 1) {
            screen.currentTitle = bundle.getString("preview1");
            screen.previewPath = bundle.getString("preview2");
            screen.thumbPath = bundle.getString("imagefile1");
            screen.mediaPath = bundle.getString("imagefile2");
            screen.startPosition = bundle.getInt("imageposition");
            LocalFullScreen.setupGallery(screen);
        } else {
            // For any other FROM, the second page image comes from the cached theme drawable or
            // from previewPath plus "_1".
            viewpager.setCurrentItem(screen.pageIndex);
            Drawable drawable1 = (Drawable) PageStateCache.getInstance().getCurrentTheme();
            if (drawable1 != null) {
                screen.thumbImageView.setImageDrawable(drawable1);
            } else {
                screen.thumbImageView.setImageUrl((new StringBuilder(String.valueOf(screen.previewPath)))
                        .append("_1").toString(), screen.imageLoader, 0);
            }
        }
        // Attached last, so only later page changes reload images through
        // PreviewPageChangeListener.
        viewpager.setOnPageChangeListener(new PreviewPageChangeListener(this));
    }
}
