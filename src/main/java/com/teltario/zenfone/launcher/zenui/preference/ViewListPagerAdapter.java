/*
 * PagerAdapter over a list of pre-built views. Each page object is the view itself, so
 * isViewFromObject is an identity check. instantiateItem adds the view at position n to the
 * ViewPager, and destroyItem removes it.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends android.support.v4.view.PagerAdapter
{
    public List views;

    public ViewListPagerAdapter(final List views) {
        this.views = views;
    }

    /**
     * No state is saved or restored; pages are always taken from the views list.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final Object instantiateItem(final View view, final int n) {
        ((ViewPager)view).addView((View)this.views.get(n), 0);
        return this.views.get(n);
    }

    @Override
    public final void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o) {
        return view == o;
    }

    @Override
    public final int getCount() {
        // Reads the list size on each call, so changes to views must be followed by
        // notifyDataSetChanged.
        return this.views.size();
    }

    @Override
    public final void destroyItem(final View view, final int n, final Object o) {
        ((ViewPager)view).removeView((View)this.views.get(n));
    }
}
