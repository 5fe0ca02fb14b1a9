/*
 * Pairs one URL with the ImageView that asked for it. displayImage matches requests by that view's
 * identity.
 */
package com.jalmelio.launcher.manager.download;

import android.widget.ImageView;

final class LoadRequest {
	public LoadRequest(ImageLoader loader, String imageUrl, ImageView mImg) {
		this.loader = loader;
		this.url = imageUrl;
		this.view = mImg;
	}

	final ImageLoader loader;
	public String url;
	public ImageView view;
}
