/*
 * Two-item gallery adapter with its own image loader. Position 0 shows the cached current-page
 * drawable or loads currentTitle plus "/_1"; position 1 shows the cached current-theme drawable or
 * loads previewPath plus "/_1".
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.cache.PageStateCache;

public final class ThumbnailAdapter extends BaseAdapter {
	final LocalFullScreen screen;
	private Context context;
	private ImageLoader loader;

	public ThumbnailAdapter(LocalFullScreen localfullscreen,
			Context context1) {
		super();
		screen = localfullscreen;
		context = context1;
		ImageCacheParams imagecacheparams = new ImageCacheParams();
		// One eighth of the allowed share goes to this loader's memory cache, kept apart from the
		// one FullScreenInitTask builds.
		imagecacheparams.setMemCacheSizePercent(0.125F);
		loader = new ImageLoader(context);
		loader.addImageCache(imagecacheparams);
	}

	@Override
	public final int getCount() {
		// Fixed at 2, so getView sees only positions 0 and 1.
		return 2;
	}

	@Override
	public final Object getItem(int i) {
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		RecyclingImageView recyclingimageview;
		// Recycled views are reused, so their layout, scale and default image are set again below.
		if (view == null) {
			recyclingimageview = new RecyclingImageView(context);
		} else {
			recyclingimageview = (RecyclingImageView) view;
		}
		// -1 is MATCH_PARENT, and FIT_XY below stretches the image to fill the item.
		recyclingimageview.setLayoutParams(new Gallery.LayoutParams(-1, -1));
		recyclingimageview.setAdjustViewBounds(true);
		recyclingimageview.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		recyclingimageview.setBackgroundColor(
				screen.getResources().getColor(android.support.v7.appcompat.R.style.Platform_Widget_AppCompat_Spinner));
		// The default image shows until the load completes or a cached drawable replaces it.
		recyclingimageview.setDefaultImage(R.drawable.full_screen_preview_default, loader);
		if (i == 0) {
			Drawable drawable = (Drawable) PageStateCache.getInstance().getCurrentPage();
			if (drawable != null) {
				recyclingimageview.setImageDrawable(drawable);
			} else {
				// The key inserts a slash, so "abc" loads "abc/_1", not the "abc_1" used by the
				// pager.
				loader.loadImage((new StringBuilder(String
						.valueOf(screen.currentTitle))).append("/_1")
						.toString(), recyclingimageview, 0);
			}
		} else if (i == 1) {
			// Position 1 prefers the cached theme drawable over a load from previewPath.
			Drawable drawable1 = (Drawable) PageStateCache.getInstance().getCurrentTheme();
			if (drawable1 != null) {
				recyclingimageview.setImageDrawable(drawable1);
			} else {
				loader.loadImage((new StringBuilder(String
						.valueOf(screen.previewPath))).append("/_1")
						.toString(), recyclingimageview, 0);
			}
		}
		return recyclingimageview;
	}
}
