/*
 * Sets up the local detail activity. It builds the activity's image loader with an eighth of
 * memory as cache and reads the "packagename" extra. It then builds the detail views through
 * LocalDetail.initDetailViews and registers the activity under "localdetail" in ActivityStack.
 * Last, it shows the content and hides the container.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.launcher.manager.download.ActivityStack;

final class LocalDetailInitTask implements Runnable {
	final LocalDetail localDetailActivity;

	LocalDetailInitTask(LocalDetail paramLocalDetail) {
		this.localDetailActivity = paramLocalDetail;
	}

	public final void run() {
		Intent localIntent = this.localDetailActivity.getIntent();
		// getExtras() returns null when the intent has no extras, and the next read would then
		// throw, so the launching intent must carry "packagename".
		Bundle localBundle = localIntent.getExtras();
		LocalDetail localLocalDetail = this.localDetailActivity;
		ImageCacheParams cacheParams = new ImageCacheParams();
		cacheParams.setMemCacheSizePercent(0.125F);
		localDetailActivity.imageLoader = new ImageLoader(localDetailActivity);
		localDetailActivity.imageLoader.setCacheParams(cacheParams);
		this.localDetailActivity.packageName = localBundle
				.getString("packagename");
		LocalDetail.initDetailViews(this.localDetailActivity);
		ActivityStack.getInstance().register("localdetail",this.localDetailActivity);
		// 0 is View.VISIBLE and 8 is View.GONE, so the content appears only after the views are
		// built.
		this.localDetailActivity.contentLayout.setVisibility(0);
		this.localDetailActivity.container.setVisibility(8);
	}
}
