package com.jalmelio.launcher.manager.services;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * the infomation of a HomeApp
 * 
 */
public final class HomeAppInfo {
	public HomeAppInfo() {
	}

	public HomeAppInfo(ResolveInfo ri, PackageManager pm) {
		activityName = ri.activityInfo.name;
		packageName = ri.activityInfo.packageName;
		label = ri.loadLabel(pm).toString();
		icon = ri.loadIcon(pm);
	}

	/**
	 * the label of the icon
	 */
	public String label;

	/**
	 * the package of the icon
	 */
	public String packageName;

	/**
	 * thee activity name of the icon
	 */
	public String activityName;

	/**
	 * the icon
	 */
	public Drawable icon;
}
