/*
 * Closes the given activity when run; finishAfterDelay posts it to end the activity after a delay.
 */
package com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper;

final class FinishActivityRunnable implements Runnable
{
	final ActivityMarket_One_Change_Wallpaper activity;

	FinishActivityRunnable(ActivityMarket_One_Change_Wallpaper activity)
	{
		this.activity = activity;
	}
	
	public final void run() 
	{
		activity.finish();
	}
}
