/*
 * Stops the ApkDownloader it belongs to when the stop action arrives for that download's
 * notification id.
 */
package com.jalmelio.launcher.manager.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class StopUpdateReceiver extends BroadcastReceiver{
	final ApkDownloader outer;
	StopUpdateReceiver(ApkDownloader outer) {
		this.outer = outer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		String action = intent.getAction();
		try {
			if ("com.jalmelio.service.stopupdate".equals(action)) {
				final int noticeId = bundle.getInt("noticeId");
				// The noticeId extra must equal the downloader's notification id, so a broadcast
				// meant for a different download is ignored. Missing extras raise an exception
				// that is caught and ignored.
				if (noticeId == outer.params.getProgress()) {
					ApkDownloader.downloading = false;
					outer.downloadTask.cancel();
					outer.notificationManager.cancel(outer.params.getProgress());
				}
			}
		}catch(Exception e){
			
		}
	}
}
