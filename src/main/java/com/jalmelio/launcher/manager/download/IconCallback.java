/*
 * Delivers a loaded thumbnail to its row: onIconLoaded finds the ImageView under the row view
 * whose tag equals the icon key and sets the drawable on it.
 */
package com.jalmelio.launcher.manager.download;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;


final class IconCallback implements com.jalmelio.launcher.manager.callback.IconCallback {

    final DownloadingItemView owner;
	private final View view;

    IconCallback(DownloadingItemView owner, View v) {
        this.owner = owner;
		this.view = v;
    }

    @Override
    public final void onIconLoaded(Drawable image, String iconKey) {
        // If no view carries the tag, the null result throws here and the exception is only
        // printed.
        try {
            ((ImageView) this.view.findViewWithTag(iconKey)).setImageDrawable(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
