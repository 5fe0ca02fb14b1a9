/*
 * Routes taps on the local theme detail screen by view id. Back cleans up and closes the activity.
 * Delete hands the current item to the activity's theme action, unless it is the built-in theme.
 * The wallpaper cover opens a wallpaper preview, and apply applies the theme. Every branch reads
 * the static LocalDetail.currentItem, so it must be set before any tap arrives.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.theme.StoragePaths;

final class LocalDetailClickListener implements OnClickListener {
	final LocalDetail detailActivity;

	LocalDetailClickListener(LocalDetail paramLocalDetail) {
		this.detailActivity = paramLocalDetail;
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.leture_detail_bottom_bar_button_back:
			LocalDetail.cleanUp(this.detailActivity);
			this.detailActivity.finish();
			break;
		case R.id.localtheme_itemdelete_img:
			// Deleting is refused with a toast for the built-in theme, which is this app itself.
			if (LocalDetail.currentItem.getCateId().equals(this.detailActivity.getPackageName())) {
				Toast.makeText(this.detailActivity, this.detailActivity.getString(R.string.t_market_shop_default_theme_name_dip), 2000).show();
				break;
			}
			this.detailActivity.handleThemeAction(this.detailActivity, LocalDetail.currentItem);
			break;
		case R.id.wallpaper_cover_image: {
			// 打开壁纸预览页，预览图通过缓存传递
			Intent localIntent = new Intent(this.detailActivity, ThemeWallpaper.class);
			// ThemeWallpaper reads this drawable back from PageStateCache when "from" is "1" and
			// no file exists yet at the given path.
			PageStateCache.getInstance().setCurrentPage(this.detailActivity.wallpaperView.getDrawable());
			String str = LocalDetail.currentItem.getCateId() + "@"
					+ LocalDetail.currentItem.getId();
			localIntent.putExtra("name", "wallpaper_cover_image");
			localIntent.putExtra("pack", LocalDetail.currentItem.getCateId());
			localIntent.putExtra("file", LocalDetail.currentItem.getName());
			localIntent.putExtra("path", StoragePaths.thWallpaperDir + str + ".jpg");
			// "1" tells ThemeWallpaper to show the cached drawable instead of loading an image
			// from a URL.
			localIntent.putExtra("from", "1");
			this.detailActivity.startActivity(localIntent);
			break;
		}
		case R.id.localtheme_itemapply_img:
			this.detailActivity.applyTheme();
			break;
		default:
			break;
		}
	}
}
