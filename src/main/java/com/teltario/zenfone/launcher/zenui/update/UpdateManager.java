/*
 * Coordinates update checks. The static checkForUpdates works as a scheduler: on each weekday
 * change it sends a statistics report and possibly a broadcast, then decides from the hour, a
 * random delay, the network type and stored flags whether to start an automatic check. Each
 * UpdateManager instance runs its check on an UpdateCheckThread, and the result comes back through
 * UpdateHandler. The handler then calls showUpdateDialog or startUpdateDownload, and the dialog's
 * listeners write back into this object's package-private fields. The shared UpdateApkParamBean is
 * filled by the check thread and finally broadcast to the update service as a parcel.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.AppConstants;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.device.NetworkStatus;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public final class UpdateManager {

	Context context;
	UpdateApkParamBean updateParam;
	int triggerSource = 1; // 0 用户触发 ，1 自动触发
	/**
	 * Set by checkUpdateSilently and cleared by checkUpdate. When set, the check thread waits
	 * briefly, the handler downloads instead of showing the dialog, and no result toasts appear.
	 */
	boolean isChecking = false;
	UpdateAlertDialog updateDialog;
	/**
	 * Mirrors the dialog checkbox; showUpdateDialog sets it first and CheckedChangeListener
	 * updates it.
	 */
	boolean dontRemind = false;

	/**
	 * Result of the latest check in this process, written by UpdateCheckThread and read by
	 * checkForUpdates.
	 */
	public static int lastUpdateType = 0;
	public static String lastMd5 = "";

	/**
	 * Hour of day, as a float so 2.5 can be added, before which no automatic check starts; it goes
	 * back to 8 on each weekday change.
	 */
	private static float nextCheckHour = 8;
	private static boolean weekChanged = false;
	/**
	 * True only until the first checkForUpdates call of the process.
	 */
	private static boolean firstRun = true;
	Handler handler = new UpdateHandler(UpdateManager.this);
	Dialog optionDialog = null;

	AdapterView.OnItemClickListener itemClickListener = new DialogItemClickListener(
			UpdateManager.this);

	public UpdateManager(Context context, int source) {
		this.context = context;
		this.triggerSource = source;
		updateParam = new UpdateApkParamBean();
		updateParam.setSource(source);
	}

	/**
	 * Each call starts at most one automatic check, through a new manager with trigger source 1.
	 * Any exception is swallowed, and that round is simply skipped.
	 */
	public static void checkForUpdates(final Context context) {
		try {
			NetworkStatus networkType = LauncherUtils
					.getNetworkType2(context.getApplicationContext());
			NetworkStatus netStatus = networkType;
			Calendar c = Calendar.getInstance();
			int week_of_day = c.get(Calendar.DAY_OF_WEEK);

			SharedPreferences sp_banner = SettingsPrefs.getSettings(context);
			// The zhuomian setting holds the last weekday seen (1 to 7 from Calendar, 8 when
			// unset), so this block runs once per day change.
			if (week_of_day != sp_banner.getInt("zhuomian", 8)) {

				SharedPreferences sp = context.getSharedPreferences(
						"sendmessage", 0);
				// Without a network the report is only flagged as pending in the sendmessage
				// preferences; with one it is sent on a low-priority thread.
				if (netStatus == NetworkStatus.noNetStatus) {
					sp.edit().putBoolean("BOOLEAN", true).commit();
				} else {
					Thread reportThread = new ReportThread(context);
					reportThread.setPriority(3);
					reportThread.start();
				}

				if (!DensityUtils.isDefaultLauncher(context)) {

					// When this launcher is not the default, the broadcast goes out only if a
					// weekday was stored before, so the very first run sends nothing.
					if (sp_banner.getInt("zhuomian", 8) != 8) {
						Intent intent = new Intent();
						intent.setAction("com.cm.default");
						context.sendBroadcast(intent);
					}

				} else if (DensityUtils.hasOtherLaunchers(context)) {

				}
				SharedPreferences.Editor editor = sp_banner.edit();
				editor.putInt("zhuomian", week_of_day);
				editor.commit();
				nextCheckHour = 8f; // reset
				weekChanged = true;
			}

			else {
				weekChanged = false;
			}

			Logger.debug("nimei", "Leve_U come in");
			float currentHour = (float) c.get(Calendar.HOUR_OF_DAY);
			int currentMinute = c.get(Calendar.MINUTE);
			// On the first call of a process, unless the weekday just changed, the earliest check
			// moves to the current hour plus 2.5.
			if (firstRun && !weekChanged) {
				nextCheckHour = (float) (currentHour + 2.5);// 现在时间+2.5
				Logger.debug("nimei", "Leve_U com11111e in");

			}
			firstRun = false;
			if (netStatus != NetworkStatus.noNetStatus) {
				Random ran = new Random();
				float next = nextCheckHour * 60;
				float current = currentHour * 60 + currentMinute;
				// The check time is nextCheckHour in minutes plus a random 0 to 59. Example:
				// nextCheckHour 10.5 gives 630, and a random 20 makes 650; at 10:40 (640) the call
				// returns, and at 10:55 (655) it goes on.
				float setupTime = ran.nextInt(60) + next;
				if (current < setupTime)
					return;
				// Once the time is reached, the window moves 2.5 hours ahead, even when the rule
				// below then stops the check.
				nextCheckHour = (float) (currentHour + 2.5);
				Logger.debug("nimei", nextCheckHour + "nextTime =(float) (curHour+2.5);");
				// before 14:00 only silent downloads or wifi may go on
				if (lastUpdateType != UpdateApkParamBean.UPDATE_TYPE_SILENT_DOWN && currentHour < 14
						&& netStatus != NetworkStatus.wifiNetStatus) {
					return;
				}
				
				Logger.debug("nimei", "Leve_Update!=3&&curHour<14");
				// A check runs on a new weekday (tracked separately under week) or while send is
				// 0; a new weekday also resets send to 0.
				if (week_of_day != sp_banner.getInt("week", 8)
						|| sp_banner.getInt("send", 0) == 0) {
					if (week_of_day != sp_banner.getInt("week", 8)) {
						SharedPreferences.Editor editor = sp_banner.edit();
						editor.putInt("send", 0);
						editor.putInt("week", week_of_day);
						editor.commit();
					}
					// Trigger source 1 means the result shows no toasts, and a manual-only update
					// is not offered.
					new UpdateManager(context, 1).checkUpdate(1);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Opens the system package installer for the given APK. The new-task flag lets it start from a
	 * non-Activity context.
	 */
	public static void installApk(Context context, File saveFile) {
		Uri uri = Uri.fromFile(saveFile);
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(it);
	}

	// Shows a one-item list dialog; picking the item starts the download
	void showOptionDialog(Context context) {
		// Any earlier option dialog is dismissed first, so at most one is open.
		if (optionDialog != null) {
			optionDialog.dismiss();
			optionDialog = null;
		}
		optionDialog = new Dialog(context, R.style.update_dialog);
		optionDialog.setContentView(R.layout.update_option_dialog);
		ListView listView = (ListView) optionDialog.findViewById(R.id.chlid_list);
		List<ItemInfo> list = new ArrayList<>();
		ItemInfo item = new ItemInfo(this);
		item.title = context.getResources().getString(R.string.jalmelio_update_office);
		item.iconRes = android.support.v7.appcompat.R.drawable.notification_tile_bg;
		list.add(item);
		// The list holds exactly one row; a tap on it goes to DialogItemClickListener, which
		// starts a non-silent download.
		listView.setAdapter(new ItemAdapter(this, context, list));
		listView.setOnItemClickListener(itemClickListener);
		optionDialog.setCanceledOnTouchOutside(false);
		optionDialog.show();
	}

	// Fills the update parameters and asks the update service to download
	void startUpdateDownload(boolean silent) {
		com.jalmelio.launcher.manager.download.Logger.debug("xx", "come in--------------------1111");
		// The fixed fields set here overwrite earlier values on the shared bean before it is sent.
		updateParam.setSilent(silent);
		updateParam.setPackageName("jalmelio_launcher");
		updateParam.setDownloadPath(AppConstants.UPDATE_DIR);
		updateParam.setProgress(100);
		updateParam.setTitle(context.getResources().getString(R.string.software_update_tip));
		updateParam.setMessage(context.getResources().getString(R.string.software_update_tip)
				+ context.getResources().getString(R.string.auto_update));
		updateParam.setIconResId(R.drawable.ic_notify);
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// The broadcast is limited to this app's package and carries fromtag 0 plus the bean as a
		// parcel under updatebean.
		intent.setAction("com.teltario.zenfone.launcher.zenui.service.update");
		intent.setPackage(context.getPackageName());
		b.putInt("fromtag", 0);
		b.putParcelable("updatebean", updateParam);
		intent.putExtras(b);
		context.sendBroadcast(intent);
	}

	// True when on wifi and the user asked for (or allowed) downloading over wifi
	boolean shouldStartDownload() {
		if (LauncherUtils.getNetworkType2(context.getApplicationContext()) == NetworkStatus.wifiNetStatus) {
			// A one-time when-wifi request comes first and is consumed: the flag is cleared and
			// the user-check value set to 2.
			if (SettingsPrefs.isWhenWifi(context)) {
				SettingsPrefs.setWhenWifi(context, false);
				SettingsPrefs.setWifiUserCheck(context, 2);
				return true;
			}
			// Otherwise an auto-download setting of 1 allows a download on every wifi check.
			if (SettingsPrefs.getWifiStateAutoDw(context) == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each call starts a new daemon UpdateCheckThread bound to this manager.
	 */
	private void startUpdateCheck() {
		Thread updateCheckThread = new UpdateCheckThread(UpdateManager.this);
		updateCheckThread.setDaemon(true);
		updateCheckThread.start();
	}

	/**
	 * Replaces any open update dialog with a new one showing the server's notification text. It
	 * then wires the checkbox and buttons to listeners that write back into this manager. Any
	 * exception dismisses the partly built dialog instead of propagating.
	 */
	public final void showUpdateDialog() {
		com.jalmelio.launcher.manager.download.Logger.debug("test",
				"showUpdateDialog========11111");
		try {
			if (updateDialog != null) {
				if (updateDialog.isShowing()) {
					updateDialog.dismiss();
				}

				updateDialog = null;
			}
			updateDialog = new UpdateAlertDialog(context, R.style.update_dialog);
			updateDialog.setupAndShow(R.layout.update_alert_dlg_layout);
			updateDialog.titleView.setText(R.string.update_dialog_title);
			updateDialog.messageView.setText(updateParam.getNotification());

			CheckBox c = (CheckBox) updateDialog
					.findViewById(R.id.chb_dont_remind);

			// 加入3G, 2G状态也出现Update按钮
			Button b = (Button) updateDialog.findViewById(R.id.dont_now_btn);

			boolean cancelable = true;
			updateDialog.setCancelable(cancelable);
			// The download-on-wifi button is made visible only when not on wifi; on wifi it keeps
			// the layout's visibility.
			if (LauncherUtils.getNetworkType2(context.getApplicationContext()) != NetworkStatus.wifiNetStatus)
				b.setVisibility(View.VISIBLE);
			int wifiAutoDownTag = SettingsPrefs.getWifiStateAutoDw(context);
			// A setting of 1 checks the box and hides the cb view, and 0 unchecks it; other values
			// keep the layout's default. dontRemind then copies the box.
			if (wifiAutoDownTag == 1) {
				c.setChecked(true);
				updateDialog.findViewById(R.id.cb).setVisibility(View.GONE);
			} else if (wifiAutoDownTag == 0) {
				c.setChecked(false);
			}
			dontRemind = c.isChecked();
			c.setOnCheckedChangeListener(new CheckedChangeListener(UpdateManager.this));
			b.setOnClickListener(new UpdateConfirmClickListener(UpdateManager.this));
			updateDialog.negativeButton
					.setOnClickListener(new DismissClickListener(
							UpdateManager.this));
			updateDialog.positiveButton.setOnClickListener(new ConfirmClickListener(
					UpdateManager.this));
		} catch (Exception e1) {
			if (updateDialog != null && updateDialog.isShowing()) {
				updateDialog.dismiss();
			}
		}

	}

	/**
	 * With silent 0 and no network, only the no-network toast appears and no check starts. In
	 * every other case the check thread starts, and with silent 0 the check-too-frequent toast is
	 * shown first.
	 */
	public final void checkUpdate(int silent) {
		this.isChecking = false;
		NetworkStatus net = LauncherUtils.getNetworkType2(context.getApplicationContext());
		Logger.debug("nimei",net+"。。。。。。。。。。。。。。");

			if(net==NetworkStatus.noNetStatus&&silent==0)
			{
				Toast.makeText(context, context.getString(R.string.check_no_net), 2000).show();
			}
			else{
			if (silent == 0)
				Toast.makeText(context, context.getString(R.string.check_too_frequent),
						2000).show();

			if (silent == 0||net==NetworkStatus.wifiNetStatus||net==NetworkStatus.threeGNetStatus||net==NetworkStatus.twoGNetStatus)
			{
				
				Logger.debug("nimei", "upgradeSoftware();");
			}
			startUpdateCheck();
			}
	}

	/**
	 * Marks the check as isChecking, so the handler downloads a found update directly instead of
	 * showing the dialog; the argument is not used.
	 */
	public final void checkUpdateSilently(boolean nv) {
		this.isChecking = true;
		startUpdateCheck();
	}

}
