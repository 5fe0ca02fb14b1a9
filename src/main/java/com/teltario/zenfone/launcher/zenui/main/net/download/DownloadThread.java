/*
 * Runs one file download on its own thread through an HttpDownloader and reports the outcome to a
 * Handler as a Message whose what code comes from the returned length. downloadMode chooses
 * between the HttpClient and URLConnection downloads. It is 0 and nothing in the class changes it,
 * so run takes the URLConnection branch. cancel() may be called from another thread and makes the
 * running download stop after its current chunk.
 */
package com.teltario.zenfone.launcher.zenui.main.net.download;

import android.os.Handler;
import android.os.Message;

import com.teltario.zenfone.launcher.zenui.bean.ThemeItemInfo;
import com.teltario.zenfone.launcher.zenui.callback.DownloadProgressListener;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

public final class DownloadThread extends Thread {

	private String url = null;

	private DownloadProgressListener listener = null;

	private String savePath = null;

	private Handler handler = null;

	private ThemeItemInfo themeInfo = null;
	
	/**
	 * This is the same instance run uses, so cancel() reaches the loop in progress.
	 */
	private HttpDownloader downloader = new HttpDownloader();

	// 1000 selects the HttpClient download, any other value the URLConnection download
	private int downloadMode = 0;

	/**
	 * Only stores its arguments; nothing is downloaded until start() runs run on the new thread.
	 */
	public DownloadThread(String urlStr,
			DownloadProgressListener listener, String savePath,
			Handler handler, ThemeItemInfo themeInfo) {
		com.jalmelio.launcher.manager.download.Logger.debug("xx", "onCreate>>>>>>>>>>downLoadApk>>>>>>>>urlStr======" + urlStr);
		this.url = urlStr;
		this.listener = listener;
		this.savePath = savePath;
		this.handler = handler;
		this.themeInfo = themeInfo;
	}
	
	public void cancel(){
		downloader.cancelled = true;
	}

	@Override
	public void run() {
		// No Runnable target was given to Thread, so this call does nothing.
		super.run();
		com.jalmelio.launcher.manager.download.Logger.debug("xx", "onCreate>>>>>>>>>>downLoadApk>>>>>>>>run=====");
		
		long len = 0;
		// message codes: 273 success, 274 cancelled, 272 error
		if (downloadMode == 1000) {
			Message msg = new Message();
			if(url != null && url.length()>0)
			{
				Logger.debug("homejosn", ">>>>>>>>>>>======\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04b5\ufffd\ufffd\ufffd>>>>>>>>>>>>>>" + url);
				len = downloader.downloadViaHttpClient(savePath, url, listener, themeInfo);
				if (len > 0) {
					Logger.debug("homejosn", ">>>>>>>>>>>1>>>>>>>>>>>>>>" + url);
					msg.what = 273;
					handler.sendMessage(msg);
				} else if(len == -2) {
					Logger.debug("homejosn", ">>>>>>>>>>>2>>>>>>>>>>>>>>" + url);
					msg.what = 274;
					handler.sendMessage(msg);
				} else {
					Logger.debug("homejosn", ">>>>>>>>>>>3>>>>>>>>>>>>>>" + url);
					msg.what = 272;
					handler.sendMessage(msg);
				}
			}
			else
			{
				Logger.debug("data", "2<<<<<<<<<<<<<<<<<<<<<<<<");
				msg.what = 272;
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			// A length above 0 is the bytes written in this call and means success, and -2 means
			// cancelled. -1, 0 and any other value count as an error. An empty or null URL is
			// reported as an error without any request.
			if(url != null && url.length()>0)
			{
				len = downloader.downloadViaUrlConnection(savePath, url,
						listener, themeInfo);
				if (len > 0) {
					msg.what = 273;
					handler.sendMessage(msg);
				} else if(len == -2) {
					msg.what = 274;
					handler.sendMessage(msg);
				} else {
					msg.what = 272;
					handler.sendMessage(msg);
				}
			}
			else
			{
				Logger.debug("data", "2<<<<<<<<<<<<<<<<<<<<<<<<");
				msg.what = 272;
				handler.sendMessage(msg);
			}
		}
	}

}
