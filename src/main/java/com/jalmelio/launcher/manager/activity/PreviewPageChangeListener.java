/*
 * Reloads the image of whichever preview page becomes selected. Page 0 gets the cached
 * current-page drawable or currentTitle plus "_1"; every other page gets the cached current-theme
 * drawable or previewPath plus "_1". The scroll callbacks do nothing.
 */
package com.jalmelio.launcher.manager.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;

import com.jalmelio.launcher.manager.cache.PageStateCache;

final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final FullScreenInitTask task;

    PreviewPageChangeListener(FullScreenInitTask fullscreeninittask) {
        task = fullscreeninittask;
    }

    @Override
    public final void onPageSelected(int i) {
        // Only position 0 is the first page; any other position is treated as the second page.
        if (i == 0) {
            Drawable drawable = (Drawable) PageStateCache.getInstance().getCurrentPage();
            if (drawable != null) {
                task.screen.fullImageView.setImageDrawable(drawable);
            } else {
                task.screen.fullImageView.setImageUrl((new StringBuilder(String.valueOf(task.screen.currentTitle)))
                        .append("_1").toString(), task.screen.imageLoader, 0);
            }
        } else {
            // The cache is checked again on each selection, so a drawable cached after setup is
            // used here.
            Drawable drawable1 = (Drawable) PageStateCache.getInstance().getCurrentTheme();
            if (drawable1 != null) {
                task.screen.thumbImageView.setImageDrawable(drawable1);
            } else {
                task.screen.thumbImageView.setImageUrl((new StringBuilder(String.valueOf(task.screen.previewPath)))
                        .append("_1").toString(), task.screen.imageLoader, 0);
            }
        }
    }

    /**
     * Left empty: only selection triggers work.
     */
    @Override
    public final void onPageScrolled(int i, float f1, int i1) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
