package com.teltario.zenfone.launcher.zenui.preference;

import android.support.v4.view.Z;

final class PageChangeListener implements Z
{
    final JalmeLioSettingsActivity activity;
    int pageIndex;
    
    private PageChangeListener(final JalmeLioSettingsActivity activity) {
        this.activity = activity;
        this.pageIndex = 2 * activity.pendingTab + activity.lastTab;
    }

    PageChangeListener(final JalmeLioSettingsActivity activity, final byte b) {
        this(activity);
    }
    
    @Override
    public final void a(final int n) {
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
    public final void a(final int n, final float n2) {
    }
    
    @Override
    public final void b(final int n) {
    }
}
