/*
 * Runnable that writes one app's entry into the all-apps table. run() copies the AppInfo's intent
 * URI, title, screen, cells and position, plus the given container and update flag, into
 * ContentValues. It then takes a new id from the launcher provider and inserts at
 * AllAppsContract.allAppsNotifyUri. Any exception, a NullPointerException included, is logged and
 * not rethrown, so callers never learn that an insert failed.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class ApplicationInsertTask implements Runnable {
	private final AppInfo appInfo;
	private final int containerId;
	private final Launcher launcher;
	private final int updateFlag;
	private final LauncherApplication application;

	ApplicationInsertTask(AppInfo appInfo, int containerId, Launcher launcher, int callerUpdateFlag,
						  LauncherApplication application) {
		this.appInfo = appInfo;
		this.containerId = containerId;
		this.launcher = launcher;
		updateFlag = callerUpdateFlag;
		this.application = application;
	}

	@Override
	public final void run() {
		try {
			// The container is set on the in-memory AppInfo before anything can fail, so it keeps
			// the new value even when the insert below throws.
			appInfo.container = containerId;
			ContentValues values = new ContentValues();
			ContentResolver contentResolver = launcher.getContentResolver();
			values.clear();
			values.put("intent", appInfo.intent.toUri(0));
			values.put("title", appInfo.title.toString());
			values.put("screen", appInfo.screen);
			values.put("cellX", appInfo.cellX);
			values.put("cellY", appInfo.cellY);
			values.put("position", appInfo.position);
			values.put("container", containerId);
			values.put("isUptate", updateFlag);
			// The id comes from the provider, not from the AppInfo, so every run inserts a new row
			// even for an app already stored.
			values.put("_id", application.getLauncherProvider().newItemId());
			Logger.log("launcher_db", "loadApplicationByIntent insertDateToApplicationDB application id = " + values.get("_id") + ", title = " + appInfo.title + ", position = " + appInfo.position);
			Logger.log("launcher_db", "loadApplicationByIntent insertDateToApplicationDB uri = " + contentResolver.insert(AllAppsContract.allAppsNotifyUri, values));
		} catch (NullPointerException e) {
			Logger.log("launcher_db", "loadApplicationByIntent insertDateToApplicationDB NullPointerException = " + e.toString());
		} catch (Exception e) {
			Logger.log("launcher_db", "loadApplicationByIntent insertDateToApplicationDB Exception e = " + e.toString());
		}
	}
}
