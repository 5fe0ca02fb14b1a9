/*
 * Handles a tile's home button: it reads the position tag set in getView and makes that screen the
 * default through ScreensAdapter.setDefaultScreen, and an untagged button is ignored.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {
    HomeClickListener(ScreensAdapter screensAdapter) {
        this.adapter = screensAdapter;
    }

    final ScreensAdapter adapter;


    @Override
    public final void onClick(View v) {
        Integer position = (Integer) v.getTag();
        if (position != null) {
            adapter.setDefaultScreen(position.intValue());
        }
    }
}
