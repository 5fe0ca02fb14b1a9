/*
 * Loads the local theme list for the Local activity. It reads the cached theme files sorted by
 * modified time, copies in the default theme from assets when there are none and tracking is off,
 * and appends each file path to Local.cachedList. It then clears and refills the activity's three
 * package lists through ThemeUtil and builds ForeignMainActivity.pendingItems from the files and
 * lists. Finally it signals the handler: message 1 for a normal entry, 2 when fromWhere is 4097 or
 * 4098.
 */
package com.jalmelio.launcher.manager.activity;

import com.jalmelio.launcher.manager.download.FileUtils2;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.ThemeUtil;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.File;
import java.io.IOException;

final class LocalThemeLoader implements Runnable {
	final Local localActivity;

	LocalThemeLoader(Local paramLocal) {
		this.localActivity = paramLocal;
	}

	public final void run() {
		// The listing is refreshed only when dirFiles already holds an array; a null dirFiles
		// stays null and takes the empty branch.
		if (this.localActivity.dirFiles != null) {
			this.localActivity.dirFiles = null;
			this.localActivity.dirFiles = ThemeApplyUtil
					.sortFilesByModifiedTime(ThemeApplyUtil.getCachedThemeFiles());
		}
		if ((this.localActivity.dirFiles == null)
				|| (this.localActivity.dirFiles.length <= 0)) {
			// With no theme files and tracking off, the bundled default theme is copied into the
			// themes directory and the theme files are listed again.
			if (!ForeignMainActivity.trackingEnabled) {
				try {
					File localFile = new File(StoragePaths.themesDir
							+ "default_theme.mx");
					// If opening or copying the asset fails, the error is only printed, and the
					// listing below then finds whatever files exist.
					FileUtils2.copyStream(this.localActivity.getAssets().open("default_theme.mx"), localFile,true);
				} catch (IOException localIOException1) {
					localIOException1.printStackTrace();
				}
				// Reset first so that a null theme listing leaves dirFiles null instead of the old
				// empty array.
				this.localActivity.dirFiles = null;
				File[] arrayOfFile2 = ThemeApplyUtil.getCachedThemeFiles();
				if (arrayOfFile2 != null) {
					this.localActivity.dirFiles = ThemeApplyUtil
							.sortFilesByModifiedTime(arrayOfFile2);
					for (File localFile : this.localActivity.dirFiles) {
						String str2 = localFile.getAbsolutePath();
						// cachedList is not cleared here, so each run appends these paths after
						// any it already holds.
						Local.cachedList.add(str2);
					}
				}
			}
		} else {
			for (File localFile : this.localActivity.dirFiles) {
				String str1 = localFile.getAbsolutePath();
				Local.cachedList.add(str1);
			}
		}
		// The three lists are emptied first because collectThemePackages fills them in place.
		this.localActivity.localList.clear();
		this.localActivity.scanList.clear();
		this.localActivity.pendingList.clear();
		// appContext is taken from this activity only if nothing has set it before, since the
		// ThemeUtil calls below need a context.
		if (ThemeApplyUtil.appContext == null) {
			ThemeApplyUtil.setAppContext(this.localActivity.getApplicationContext());
		}

		ThemeUtil.collectThemePackages(ThemeApplyUtil.appContext,
				this.localActivity.localList, this.localActivity.scanList,
				this.localActivity.pendingList);
		ForeignMainActivity.pendingItems = ThemeUtil.getLocalThemeItems(
				ThemeApplyUtil.appContext, this.localActivity.dirFiles,
				this.localActivity.localList, this.localActivity.scanList,
				this.localActivity.pendingList);
		// With no items no message is sent, so the screen gets no update from this run.
		if (ForeignMainActivity.pendingItems.size() > 0) {
			if ((this.localActivity.fromWhere != 4097)
					&& (this.localActivity.fromWhere != 4098)) {
				Logger.log("nimei1",
						"local====1111=====nimei=========upDateThemeHandler===");
				Logger.log("diushi", "1111======ni dayeeeee===tt="
						+ ForeignMainActivity.pendingItems.size());
				this.localActivity.handler.sendEmptyMessage(1);
			} else {
				this.localActivity.handler.sendEmptyMessage(2);
			}
		}
	}
}
