/*
 * Listener given downloaded and total sizes, a finished flag and the T_ThemeItemInfo concerned.
 */
package com.jalmelio.launcher.manager.callback;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;

public interface ThemeDownloadListener {

	void onDownloadProgress(long downloadedSize, long totalSize,
			boolean finished, T_ThemeItemInfo tTemp);

}
