/*
 * Callback invoked with a Drawable and the URL string passed alongside it.
 */
package com.jalmelio.launcher.manager.callback;

import android.graphics.drawable.Drawable;

public interface IconCallback {
	public void onIconLoaded(final Drawable d, final String url);
}
