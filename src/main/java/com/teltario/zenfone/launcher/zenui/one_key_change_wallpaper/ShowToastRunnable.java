/*
 * Shows a long toast with the given string resource, posted by the activity through runOnUiThread
 * when external storage is not mounted.
 */
package com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable
{
	final ActivityMarket_One_Change_Wallpaper activity;
	private final int messageRes;

	ShowToastRunnable(ActivityMarket_One_Change_Wallpaper activity, int messageRes)
	{
		this.activity = activity;
		this.messageRes = messageRes;
	}

	public final void run() 
	{
		Toast.makeText(activity, activity.getResources().getString(messageRes), Toast.LENGTH_LONG).show();
	}
}
