/*
 * Forwards ViewPager page selections to the settings activity: page 0 calls onFirstPageSelected
 * and page 1 calls onSecondPageSelected. Other pages and scroll events do nothing.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final JalmeLioSettingsActivity activity;
    int pageIndex;
    
    private PageChangeListener(final JalmeLioSettingsActivity activity) {
        this.activity = activity;
        // Derived once from the activity's tab fields; for example, pendingTab 1 and lastTab 0
        // give 2. Page changes do not update it here.
        this.pageIndex = 2 * activity.pendingTab + activity.lastTab;
    }

    PageChangeListener(final JalmeLioSettingsActivity activity, final byte b) {
        this(activity);
    }
    
    @Override
    public final void onPageSelected(final int n) {
        switch (n) {
            case 0: {
                this.activity.onFirstPageSelected();
                return;
            }
            case 1: {
                this.activity.onSecondPageSelected();
            }
        }
    }
    
    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }
    
    @Override
    public final void onPageScrollStateChanged(final int n) {
    }
}
