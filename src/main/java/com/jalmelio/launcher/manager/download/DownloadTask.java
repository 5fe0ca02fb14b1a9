/*
 * Runs on its own thread, started by DrawableLoader.load, and fetches one drawable. It looks for a
 * file at StoragePaths.picDir + savePath + ".jpg", downloads into that path only when the file
 * gives no drawable, and keeps the result in the loader's shared drawable field. It then sends the
 * ResultHandler code 1792 on success or 1793 otherwise.
 */
package com.jalmelio.launcher.manager.download;

import android.os.Handler;
import android.os.Message;

import com.jalmelio.launcher.manager.theme.StoragePaths;

final class DownloadTask implements Runnable {
	final DrawableLoader outer;
	private final String url;
	private final String savePath;
	private final Handler handler;

	DownloadTask(final DrawableLoader outer, final String url, final String savePath,
			final Handler target) {
		this.outer = outer;
		this.url = url;
		this.savePath = savePath;
		this.handler = target;
	}

	@Override
	public final void run() {
		
		Message msg = new Message();
		// Set before any early return, because ResultHandler delivers a drawable only while
		// currentUrl is non-empty.
		outer.currentUrl = url;
		String targetFile = null;
		if (savePath != null && savePath.length() > 0) {
			targetFile = savePath + ".jpg";
		} else {
			targetFile = null;
			msg.what = 1793;
		}
		
		if(targetFile==null || targetFile.length()==0) {
			msg.what = 1793;
			handler.sendMessage(msg);
			return;
		}
		
		// Example: savePath "theme01" gives picDir + "theme01.jpg". A readable file there avoids
		// the network entirely.
		String filePath = StoragePaths.picDir + targetFile;
		outer.drawable = DrawableLoader.loadFromFile(filePath);
		if (outer.drawable == null) {
			
			try {
				outer.drawable = DrawableLoader.downloadDrawable(outer.currentUrl, filePath);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		if (outer.drawable == null) {
			msg.what = 1793;
		} else {
			// success is reported only when a drawable was obtained
			msg.what = 1792;
		}
		
		handler.sendMessage(msg);
	}
}
