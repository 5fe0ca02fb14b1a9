/*
 * Receives the next-page URL and footer when LoadMoreListener sees the list's end.
 */
package com.jalmelio.launcher.manager.download;

import android.widget.LinearLayout;

public interface LoadMoreCallback {
	
	void onLoadUrl(String url, LinearLayout footer);
	
}
