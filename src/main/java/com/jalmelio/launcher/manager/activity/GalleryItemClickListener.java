/*
 * Closes the full-screen preview when any gallery item is tapped; the position and id are ignored.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final LocalFullScreen screen;

    GalleryItemClickListener(LocalFullScreen localfullscreen) {
        screen = localfullscreen;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        screen.finish();
    }
}
