/*
 * Downloads an update APK described by an UpdateApkParamBean inside a running Service, shows its
 * progress in a notification, and installs it once its MD5 matches. The constructor does all of
 * the setup. It checks for a network and the static downloading flag, reuses or deletes files from
 * an earlier attempt, posts the notification, registers a StopUpdateReceiver and starts the
 * DownloadThread. DownloadThread reports back through onProgress. Completion goes to
 * DownloadHandler, which verifies the file and installs it. StopUpdateReceiver and DownloadHandler
 * both clear the shared static flag, so only one download runs at a time.
 */
package com.jalmelio.launcher.manager.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.bean.ThemeItemInfo;
import com.teltario.zenfone.launcher.zenui.callback.DownloadProgressListener;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.device.NetworkStatus;
import com.teltario.zenfone.launcher.zenui.main.net.download.DownloadThread;
import com.teltario.zenfone.launcher.zenui.update.CancelDownDialogActivity;
import com.teltario.zenfone.launcher.zenui.update.Md5Util;
import com.teltario.zenfone.launcher.zenui.update.SettingsPrefs;
import com.teltario.zenfone.launcher.zenui.update.UpdateApkParamBean;
import com.teltario.zenfone.launcher.zenui.update.UpdateManager;
import com.jalmelio.launcher.manager.download.Logger;

import java.io.File;
import java.io.IOException;

public final class ApkDownloader implements DownloadProgressListener{
	 UpdateApkParamBean params;
	 private boolean isCancelled=false;
	 Service service;
	 DownloadThread  downloadTask;
	 /**
	  * The last percentage that caused a notification update, used to limit how often onProgress
	  * redraws.
	  */
	 int lastProgress = 0;
	 /**
	  * Created during construction, so the handler is bound to the looper of the thread that built
	  * this downloader, and completion work runs on that thread.
	  */
	 public Handler handler= new DownloadHandler(this);
	 private Notification notification;
	 private PendingIntent pendingIntent ;
	 public NotificationManager notificationManager;
	 /**
	  * Static, so it is shared by every instance. It stays true from the start of a download until
	  * finish, stop or a 272/274 message, and a constructor call made while it is true only shows
	  * a toast.
	  */
	 public static boolean downloading=false;
	 int downloadProgress = 0;
	 private StopUpdateReceiver stopReceiver;
	
	public ApkDownloader(Context context, UpdateApkParamBean params) {
		service= (Service)context;
		Logger.debug("xx", "onCreate>>>>>>>>>>T_Service_GetUpdateApk>>>>>>>>");
		this.notificationManager = (NotificationManager) context.getSystemService(service.NOTIFICATION_SERVICE);
		this.params = params;
		
		String url = this.params.getUrl();
        
    	Logger.debug("xx", "onCreate>>>>>>>>>>downLoadApk>>>>>>>>111");
    	NetworkStatus networkStatus = LauncherUtils.getNetworkType2(service.getApplicationContext());
        // With no network only a toast is shown and the flag is left unchanged, so a later request
        // can still start.
        if (networkStatus == NetworkStatus.noNetStatus) {
        	Toast.makeText(service, service.getString(R.string.waring0), Toast.LENGTH_SHORT).show();
        } else {
        	if (downloading) {
        		Logger.debug("xx", "onCreate>>>>>>>>>>downLoadApk>>>>>>>>222");
        		Toast.makeText(service, service.getString(R.string.waring5), Toast.LENGTH_SHORT).show();
    			return;
    		} else {
    			downloading = true;
    		}
        	
			// The file names below append the package name directly to this path, so the path
			// needs a trailing separator for the files to land inside the directory.
			File filedir = new File(this.params.getDownloadPath());
			if (!filedir.exists())
				filedir.mkdirs();
			
			//判断本地是否已经下载过了,但是没下载完成的问题
			boolean savedFlag = false; //是否根据下载的md5校验过
			// savedFlag is true only when the MD5 saved by the previous start equals this
			// request's non-empty MD5, meaning that any files on disk belong to the same build.
			String md5value = SettingsPrefs.getSettings(service).getString("apk_md5", "");
			if (!md5value.equals("") && md5value.equals(this.params.getMd5())) {
				savedFlag = true;
			}
			
			File fileItem = new File(this.params.getDownloadPath()+this.params.getPackageName()+".apk");
			File filetemp = new File(this.params.getDownloadPath()+this.params.getPackageName()+".tmp");

			// A leftover .tmp means the last download did not finish. The partial file is kept
			// only for the same build, and any .apk beside it is deleted either way.
			if(filetemp.exists()){
				if(!savedFlag){
					filetemp.delete();
				}else{
					com.teltario.zenfone.launcher.zenui.main.common.Logger.debug("apply4", "filetemp.exists()"+true);
				}
				if(fileItem.exists()){
					fileItem.delete();
					com.teltario.zenfone.launcher.zenui.main.common.Logger.debug("apply4", "fileItem.delete();"+savedFlag);
				}
			}
			// An .apk reaches this point only when no .tmp existed. A same-build file that passes
			// the MD5 check is installed without downloading and the flag is released; a failing
			// check falls through to a fresh download.
			if (fileItem.exists()) {
				// 如果下载过完整的，则进行已下载文件的md5校验
				if (savedFlag) { //根据上次校验过的值得校验
					boolean passCheckMD5 = checkFileMd5(fileItem);
					if (passCheckMD5) { //本地已经下载过了，直接安装安装
						installApk(service,fileItem);
						downloading = false;
						return;
					}
				} else {
					fileItem.delete();
				}
			}
			
			downloadProgress = 0;
			Toast.makeText(service, service.getString(R.string.waring2), Toast.LENGTH_SHORT)
					.show();
			
    		int icon = this.params.getIconResId();

			CharSequence tickerText = this.params.getMessage(); // 状态栏显示的提示
			CharSequence contentTitle = this.params.getTitle(); // 通知栏标 
			// params.getProgress() serves as the notification id, the PendingIntent request code
			// and the id that StopUpdateReceiver matches, so all three uses share one value.
			int notificationId = this.params.getProgress();
			Service ctx = service;
			
			Logger.debug("dltrace", "close Down=====101");
			notification =new Notification(icon, tickerText, System.currentTimeMillis());
			Intent intent = new Intent(service, CancelDownDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("down", 11);
			bundle.putInt("notice_id", this.params.getProgress());
				intent.putExtras(bundle);
			// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
			// same request code.
			pendingIntent= PendingIntent.getActivity(service, this.params.getProgress(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.tickerText=tickerText;
			
			notification.contentView = new RemoteViews(service.getPackageName(), R.layout.notification_item);
			notification.contentView.setTextViewText(R.id.theme_notification_title, this.params.getTitle()+service.getResources().getString(R.string.isdo));
			notification.contentView.setImageViewResource(R.id.theme_notification_icon, icon);
			
			notification.contentIntent=pendingIntent;
			notificationManager.notify(notificationId, notification);
			
			// Registered once per download. unregisterStopReceiver removes it on finish, on stop,
			// or on a 272/274 message.
			stopReceiver = new StopUpdateReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.jalmelio.service.stopupdate");
			service.registerReceiver(stopReceiver, filter);
			
			ThemeItemInfo some = new ThemeItemInfo();
			some.setPackageName(params.getPackageName());
			some.setType("1");
			Logger.debug("xx", "onCreate>>>>>>>>>>downLoadApk>>>>>>>>666666");
			// The destination is the path plus the package name with no extension; the finished
			// file is later looked for as that name plus .apk.
			downloadTask = new DownloadThread(url, this, (this.params.getDownloadPath()+this.params.getPackageName()), handler,some);
			
		    downloadTask.start();
		    // The MD5 is stored only after the thread starts, and the next constructor call reads
		    // it back to decide savedFlag.
		    SettingsPrefs.getEditor(service).putString("apk_md5", this.params.getMd5()).commit();
        }
	}

	@Override
	public final void onProgress(long downloaded, long total, boolean isFinished) {

		// The multiplication happens in long before the cast; for example, 512 of 2048 bytes gives
		// (512*100)/2048 = 25.
		int progress = (int) ((downloaded * 100) / total);

		// Progress must rise at least 3 points above the last shown value (last 10 means the next
		// redraw comes at 13), while a finished download always passes.
		if (progress > lastProgress + 2 || isFinished) {
			lastProgress = progress;
			if (!isFinished) {
				Logger.debug("dltrace", "close Down=====102");
				// downloading is false here only after StopUpdateReceiver or DownloadHandler
				// cleared it, so the next callback cancels the task and removes the notification.
				if (!downloading) {
					com.teltario.zenfone.launcher.zenui.main.common.Logger.debug("xx", "close Down");
					downloadTask.cancel();
					this.notificationManager.cancel(this.params.getProgress());
					unregisterStopReceiver();
				} else {
					notification.contentView.setTextViewText(R.id.theme_notification_desc,
							String.valueOf(progress) + "%");
					notification.contentView.setProgressBar(R.id.theme_notification_progress, 100,
							progress, false);
					notificationManager.notify(this.params.getProgress(), notification);
				}
			} else {
				Logger.debug("dltrace", "close Down=====103");
				// Completion is posted as what 1280, so the MD5 check and the install run on the
				// handler's thread instead of the download thread.
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFinish", isFinished);
				bundle.putInt("DOWNLOAD", progress);
				Message msg = new Message();
				msg.what = 1280;
				msg.setData(bundle);
				handler.sendMessage(msg);
				Thread.yield();
			}
		}
	}
	
	/**
	 * 反注册下载文件接受的广播
	 */
	final void unregisterStopReceiver() {
		// Clearing the reference makes a repeated call a no-op, since both onProgress and
		// DownloadHandler may call this method.
		if(stopReceiver != null) {
			service.unregisterReceiver(stopReceiver);
			stopReceiver = null;
		}
	}
	
	/**
	 * 安装apk
	 * @param context
	 * @param apkfile
	 */
	final void installApk(Context context, File apkfile){
		// Silent requests are never passed to UpdateManager.installApk here, and the verified file
		// stays on disk.
		if(!params.isSilent()) {
			UpdateManager.installApk(context, apkfile);
		}
	}
	
	/**
	 * Returns true only when the computed MD5 is non-empty and equals params.getMd5(). An
	 * IOException leaves md5 empty, so the result is false.
	 */
	final boolean checkFileMd5(File apkfile) {
		String md5 = "";
		try {
			long start = System.currentTimeMillis();
			md5 = Md5Util.computeFileMd5(apkfile);
			long end = System.currentTimeMillis();
			com.teltario.zenfone.launcher.zenui.main.common.Logger.debug("nimei","mimeimeimei"+(end-start));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (!md5.equals("") && md5.equals(params.getMd5())) {
			return true;
		}
		return false;
	}
}
