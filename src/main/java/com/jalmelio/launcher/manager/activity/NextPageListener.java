/*
 * Bridges the scroll loader to the fragment: each load-more request is forwarded to
 * ThemeListFragment.loadNextPage with the held fragment, the next-page URL and the footer layout,
 * unchanged.
 */
package com.jalmelio.launcher.manager.activity;

import android.widget.LinearLayout;

import com.jalmelio.launcher.manager.download.LoadMoreCallback;
import com.jalmelio.launcher.manager.download.Logger;

/**
 * 加载后续页面
 */
 final class NextPageListener implements LoadMoreCallback{
	
	final ThemeListFragment fragment;
	
	 NextPageListener(ThemeListFragment fragment){

		this.fragment = fragment;
	}

	@Override
	public final void onLoadUrl(String nextPageUrl,LinearLayout footerLayout) {
		Logger.info("ThemeManager","nextPageUrl = "+nextPageUrl);
		ThemeListFragment.loadNextPage(fragment, nextPageUrl, footerLayout);
	}
	
}
