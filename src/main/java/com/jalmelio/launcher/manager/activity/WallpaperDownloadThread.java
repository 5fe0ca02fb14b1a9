/*
 * Downloads a wallpaper for ThemeWallpaper on a background thread. It posts message 3 to the
 * activity's handler and fetches the "url" extra with the screen size appended, plus
 * "/down?inline=false". The bytes are then written to the file named by the "path" extra.
 * Exceptions and running out of memory are caught here, so a failed download leaves no new data in
 * the file and nothing is rethrown.
 */
package com.jalmelio.launcher.manager.activity;

import java.io.File;
import java.io.FileOutputStream;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class WallpaperDownloadThread extends Thread {
	final WallpaperActionClickListener downloadClickListener;

	WallpaperDownloadThread(WallpaperActionClickListener paramDownloadClickListener) {
		downloadClickListener = paramDownloadClickListener;
	}

	public final void run() {
		this.downloadClickListener.wallpaper.handler.sendEmptyMessage(3);
		try {
			byte[] arrayOfByte = this.downloadClickListener.wallpaper.downloadBytes(ThemeApplyUtil.appendScreenSizeToUrl(this.downloadClickListener.wallpaper.intent.getStringExtra("url"), this.downloadClickListener.wallpaper) + "/down?inline=false");
			FileOutputStream localFileOutputStream1 = new FileOutputStream(new File(this.downloadClickListener.wallpaper.intent.getStringExtra("path")));
			try {
				localFileOutputStream1.write(arrayOfByte);
			} finally {
				localFileOutputStream1.close();
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} catch (OutOfMemoryError localOutOfMemoryError) {
		}
		// This thread was built without a Runnable, so Thread.run here does nothing.
		super.run();
	}
}
