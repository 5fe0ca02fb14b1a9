/*
 * Serves the two views already inflated in screen.thumbnails to the pager. Each page object is the
 * view itself.
 */
package com.jalmelio.launcher.manager.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class PreviewPagerAdapter extends PagerAdapter {
    final LocalFullScreen screen;

    PreviewPagerAdapter(LocalFullScreen localfullscreen) {
        screen = localfullscreen;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        // The same thumbnails entry is returned and added to the pager at index i, so position 0
        // is the full image page.
        View view = (View) screen.thumbnails.get(i);
        ((ViewPager) viewgroup).addView((View) screen.thumbnails.get(i), i);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the view as the page key.
        return view == obj;
    }

    @Override
    public final int getCount() {
        // The count follows the thumbnails list; FullScreenInitTask adds two views.
        return screen.thumbnails.size();
    }
}
