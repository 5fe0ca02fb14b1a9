/*
 * A service started by a repeating alarm that posts a one-time notification to new users and hands
 * update broadcasts to ApkDownloader. On creation it records the first-notification date, which is
 * the day after the first creation, builds one shared Notification, and registers UpdateReceiver.
 * Each start checks whether it is the noon hour of that date. If the network is up and no earlier
 * wait was recorded, it posts right away; otherwise ConnectionChangeReceiver waits for Wi-Fi until
 * 22:00. startNotification relies on the notification and notificationManager fields that onCreate
 * sets.
 */
package com.jalmelio.launcher.manager.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * service that shows the notification for new users and starts apk updates
 * 
 */
public class T_SpecialMessageService extends Service {
	private EmptyThread idleThread = null;
	private Intent notificationIntent = null;
	private PendingIntent pendingIntent = null;
	/**
	 * Built once in onCreate and reused by every startNotification call.
	 */
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private int retryDelay = 1000;
	private Boolean enabled = true;
	/**
	 * The same action string that UpdateReceiver compares against, so the filter and that check
	 * must stay in step.
	 */
	private final String updateAction = "com.teltario.zenfone.launcher.zenui.service.update";
	/**
	 * Has package access so ConnectionChangeReceiver can unregister it. It is never reset to null,
	 * so at most one receiver is registered per service instance.
	 */
	ConnectionChangeReceiver connectionReceiver;
	private UpdateReceiver updateReceiver;

	/**
	 * Request code 0 and flags 0 yield an equal PendingIntent on every call, and AlarmManager
	 * replaces an alarm set with an equal PendingIntent, so repeated calls reschedule rather than
	 * add alarms. The first start comes one second after the call.
	 */
	public static synchronized void scheduleNotification(Context context) {
		Logger.debug("svcnotify", "======notificationForNewUser===>>>>>>>>>>>>>>>");
		Intent intent = new Intent();
		intent.setClass(context, T_SpecialMessageService.class);
		intent.setAction("com.jalmelio.special.themepush.MY_SERVICE");
		PendingIntent pending = PendingIntent.getService(context, 0, intent, 0);
		long triggerAtTime = SystemClock.elapsedRealtime() + 1000L;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// repeat every 30 minutes
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, 1800000L, pending);
	}

	/**
	 * collect the info of the HomeApps
	 * 
	 * @param context
	 * @param apps
	 * @return
	 */
	private static List collectHomeApps(Context context, List apps) {
		// Activities that resolve MAIN plus HOME are the installed home screens; each is appended
		// to the caller's list, and that same list is returned.
		final Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfo = pm.queryIntentActivities(homeIntent, 0);
		for (ResolveInfo ri : resolveInfo) {
			apps.add(new HomeAppInfo(ri, pm));
		}
		return apps;
	}

	// find the top app
	private static HomeAppInfo findTopHomeApp(Context context) {
		// getRunningTasks returns up to 27 tasks, most recent first. The result is the home app
		// whose package matches the top activity of the earliest matching task, or null if none
		// matches; for tasks [browser, homeA], the result is homeA.
		List<HomeAppInfo> HomeAppInfos = collectHomeApps(context, new ArrayList<HomeAppInfo>());
		HomeAppInfo topHomeAppInfo = null;
		PackageManager pm = context.getPackageManager();
		ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(27);

		boolean isFind = false;
		final int size = tasks.size();
		for (int i = 0; i < size; i++) {
			final ActivityManager.RunningTaskInfo task = tasks.get(i);
			// Stops the outer loop after the first match, so a later task cannot override it.
			if (isFind) {
				break;
			}
			final int homeAppCount = HomeAppInfos.size();
			for (int j = 0; j < homeAppCount; j++) {
				HomeAppInfo HomeAppInfo = HomeAppInfos.get(j);
				if (HomeAppInfo.packageName.equals(task.topActivity.getPackageName())) {
					topHomeAppInfo = HomeAppInfo;
					isFind = true;
					break;
				}
			}
		}

		return topHomeAppInfo;

	}

	/**
	 * Acts only while isFirstNotifi is true. It posts notification id 1, which opens
	 * ForeignMainActivity with from=1, starts the report thread, and stores firstnotifi as false.
	 */
	final void startNotification() {
		if (LauncherPrefs.isFirstNotifi(this)) {

			if (notificationIntent != null) {
				notificationIntent = null;
			}
			// start a back task
			Thread thread = new ActionReportThread(this);
			// Priority 3 is below Thread.NORM_PRIORITY (5).
			thread.setPriority(3);
			thread.start();
			Logger.info("svcnotify", "notificationForNewUser startNotification = ");
			String title1 = getResources().getString(R.string.first_notification_bar);
			String content1 = getResources().getString(R.string.first_notification_bar_content);
			notificationIntent = new Intent(this, ForeignMainActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putInt("from", 1);
			notificationIntent.putExtras(bundle1);
			PendingIntent contentIntent1 = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			// Fills the content of the shared Notification object, so repeated calls update the
			// same instance.
			notification.setLatestEventInfo(this, title1,
					content1, contentIntent1);
			notificationManager.notify(1, notification);
			// mark the first notification as shown
			SharedPreferences.Editor editor = getSharedPreferences(
					"jalmelio.launcher.manager.preferences", MODE_PRIVATE).edit();
			editor.putBoolean("firstnotifi", false);
			editor.commit();

			try {
				HomeAppInfo HomeAppInfo = findTopHomeApp(this);
				if (HomeAppInfo != null) {
					String del = findTopHomeApp(this).packageName;
					if (!getPackageName().equals(del)) {
						return;
					}
				}
			} catch (Exception e) {
			}
		}

	}

	@Override
	public IBinder onBind(Intent arg0) {
		// The service cannot be bound; it is only started through the alarm.
		return null;
	}

	@Override
	public void onCreate() {

		Logger.debug("svcnotify", "======notificationForNewUser onCreate===>>>>>>>>>>>>>>>");
		 // Save the pid of serverprocess
		 final int pid = android.os.Process.myPid();
		 SharedPreferences.Editor editor = getSharedPreferences("jalmelio.launcher.manager.preferences", MODE_PRIVATE).edit();
		 editor.putInt("serverprocesspid", pid);
		 editor.commit();

		Calendar calendar = Calendar.getInstance();

		// These calls set noon of the next day: a creation at 09:30 becomes 12:00:00.000 of the
		// following day, and str is that day's date.
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date upinfodate = new java.util.Date();
		String str = sdf.format(calendar.getTime());
		// Once a first date has been saved, later creations keep it, so the date stays one day
		// after the first creation.
		if(LauncherPrefs.getFirstYymmdd(this) == null || LauncherPrefs.getFirstYymmdd(this) == "") {
			SharedPreferences.Editor editor1 = getSharedPreferences("jalmelio.launcher.manager.preferences", MODE_PRIVATE).edit();
			editor1.putString("firstyymmdd", str);
			editor1.commit();
		}
		com.teltario.zenfone.launcher.zenui.main.common.Logger.info("svcnotify", "notificationForNewUser str = " + str);
		long countMillis = calendar.getTimeInMillis() - upinfodate.getTime();
		notification = new Notification();

		notification.icon = R.drawable.logo;
		// If the string lookup fails, the ticker stays unset and the notification is still used.
		try {
			notification.tickerText = this.getString(R.string.first_notification_bar);
		} catch (IndexOutOfBoundsException ie) {
		} catch (Resources.NotFoundException ne) {
		}

		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Auto-cancel removes the notification when it is tapped; lights and the default sound
		// come from the flags and defaults.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		
		// Both notification and notificationManager must be set before notifyNewUserIfNeeded,
		// because it may call startNotification, which uses them.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notifyNewUserIfNeeded();
		Logger.debug("xx", "onCreate>>>>>>>>>>message>>>>>>>>");
		
		// Stays registered for the service's lifetime and is removed in onDestroy; each matching
		// broadcast creates an ApkDownloader.
		updateReceiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(updateAction);
		registerReceiver(updateReceiver, filter);
		
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// the connection receiver may be missing or already unregistered
		try {
			unregisterReceiver(connectionReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		com.teltario.zenfone.launcher.zenui.main.common.Logger.info("svcnotify", "notificationForNewUser onStart>>>>>>");
		
		// Each alarm delivery comes through here about every 30 minutes, and the check repeats
		// only while the first notification is still pending.
		if(LauncherPrefs.isFirstNotifi(this)) {
    		notifyNewUserIfNeeded();
    	}
	}

	private void notifyNewUserIfNeeded() {
		
		// check user type
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date upinfodate = new java.util.Date();
		String datestr = sdf.format(upinfodate);
		
		com.teltario.zenfone.launcher.zenui.main.common.Logger.info("svcnotify", "notificationForNewUser datestr = " + datestr + ", hour = " + hour);
		// Passes only on the stored first date between 12:00 and 12:59, so the 30-minute alarm
		// gives this hour one or two chances.
		if(datestr.equals(LauncherPrefs.getFirstYymmdd(this)) && hour == 12) {
			com.teltario.zenfone.launcher.zenui.main.common.Logger.info("svcnotify", "notificationForNewUser getFirstYYMMDD == 12 ");
			boolean startNotification = LauncherUtils.isNetworkAvailable(this);
			// The direct path needs a network and no earlier wait. Once startcheckwifi is true,
			// every later check goes through ConnectionChangeReceiver.
			if(startNotification && !this.getSharedPreferences("jalmelio.launcher.manager.preferences", MODE_PRIVATE)
					.getBoolean("startcheckwifi", false)) {
				com.teltario.zenfone.launcher.zenui.main.common.Logger.info("svcnotify", "notificationForNewUser startNotification ");
				startNotification();
			} else {
				com.teltario.zenfone.launcher.zenui.main.common.Logger.info("svcnotify", "notificationForNewUser checknetiswifi ");
				SharedPreferences.Editor editor = getSharedPreferences("jalmelio.launcher.manager.preferences", MODE_PRIVATE).edit();
				editor.putBoolean("startcheckwifi", true);
				editor.commit();
				// The null check prevents a second registration while the first one exists.
				if(connectionReceiver == null) {
					connectionReceiver = new ConnectionChangeReceiver(this);
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
					registerReceiver(connectionReceiver, filter);
				}
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		// updateReceiver was registered in onCreate; registering it again on every alarm would
		// add its filter once more each time and deliver each update broadcast several times
		return super.onStartCommand(intent, flag, startId);
	
	}

	/**
	 * Waits for connectivity changes, posts the notification once Wi-Fi is connected on the first
	 * date, and then unregisters. Outside that date's window it unregisters without posting.
	 * Inside the window without Wi-Fi it stays registered; for example, at 15:00 on mobile data it
	 * keeps waiting, while at 22:05 it is removed.
	 */
	public static class ConnectionChangeReceiver extends BroadcastReceiver {
		private final T_SpecialMessageService service;

		public ConnectionChangeReceiver(T_SpecialMessageService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Date upinfodate = new java.util.Date();
			String datestr = sdf.format(upinfodate);
			// The window runs from 12:00 to 21:59, wider than the noon hour that
			// notifyNewUserIfNeeded checks.
			if(datestr.equals(LauncherPrefs.getFirstYymmdd(context)) && hour >= 12 && hour < 22) {
				boolean checkNetiswifi = ThemeApplyUtil.isWifiConnected(context);
				if(checkNetiswifi) {
					service.startNotification();
					if(service.connectionReceiver != null) {
						context.unregisterReceiver(service.connectionReceiver);
					}
				}
			} else {
				if(service.connectionReceiver != null) {
					context.unregisterReceiver(service.connectionReceiver);
				}
			}
		}
	}
}
