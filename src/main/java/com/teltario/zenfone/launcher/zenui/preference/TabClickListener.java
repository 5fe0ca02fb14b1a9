package com.teltario.zenfone.launcher.zenui.preference;

import android.view.View;

/**
 * A tab of the settings host: shows its page in the pager and takes the highlight.
 */
final class TabClickListener implements View.OnClickListener
{
    final JalmeLioSettingsActivity activity;
    private final int index;

    TabClickListener(final JalmeLioSettingsActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.pager.setCurrentItem(this.index);
        // The page listener only hears real page changes, so a tap on the current page's tab
        // recolours here.
        if (this.index == 0) {
            this.activity.onFirstPageSelected();
        } else {
            this.activity.onSecondPageSelected();
        }
    }
}
