/*
 * Runs the end of an ApkDownloader's download on the downloader's handler thread. On a finish
 * message it clears the shared flag, removes the notification and the stop receiver, checks the
 * MD5, then deletes or installs the file.
 */
package com.jalmelio.launcher.manager.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {
	final ApkDownloader outer;
	DownloadHandler(ApkDownloader outer) {
		this.outer = outer;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what)  
        {  
        	// Bundles with isFinish false cause no action here; onProgress only posts this message
        	// when the download has finished.
        	case 1280:
        		Bundle data = msg.getData();  
                final int progress = data.getInt("DOWNLOAD");  
                final boolean isFinished=data.getBoolean("isFinish");
                if (isFinished) {
                	outer.notificationManager.cancel(outer.params.getProgress());
                	ApkDownloader.downloading = false;
        			outer.unregisterStopReceiver();
        			File fileItem = new File(outer.params.getDownloadPath()+ outer.params.getPackageName()+ ".apk");
        			try {
        				// Waits 200 ms on the handler's thread before hashing the file.
        				Thread.sleep(200);
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        			}
        			//首先进行MD5校验
        			boolean isEqual = outer.checkFileMd5(fileItem);
        			if (!isEqual) {
        				fileItem.delete();
        			} else {
        				outer.installApk(outer.service,fileItem);
        			}
                }
                break; 
        	// Both codes clear the same state without touching the file, then drop into default.
        	case 272:
        	case 274:
        		ApkDownloader.downloading = false;
        		outer.notificationManager.cancel(outer.params.getProgress());
				outer.unregisterStopReceiver();
        	default:
        		break;
        }  
        super.handleMessage(msg); 
		
	}
	
}
