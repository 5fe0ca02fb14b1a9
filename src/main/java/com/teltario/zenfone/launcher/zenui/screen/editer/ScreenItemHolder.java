/*
 * Holds the views of one screen tile, filled in by ScreensAdapter.getView each time it builds a
 * tile.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class ScreenItemHolder {
    LinearLayout container;
    ImageView homeButton;
    ImageView deleteButton;

    ImageView preview;
    ImageView homeIcon;
}
