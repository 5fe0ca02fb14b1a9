/*
 * Handles a tile's delete button: it reads the position that getView stored as the button tag and
 * passes it to ScreensAdapter.deleteScreen, and an untagged button does nothing.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    DeleteClickListener(ScreensAdapter screensAdapter) {
        this.adapter = screensAdapter;
    }

    final ScreensAdapter adapter;

    @Override
    public final void onClick(View v) {
        Integer position = (Integer) v.getTag();
        if (position != null) {
            adapter.deleteScreen(position.intValue());
        }
    }
}
