/*
 * Run on the UI thread, it marks the activity as waiting to close and, only if the
 * com.jalmelio.wallpaper package is installed, shows a confirm dialog whose buttons open that app
 * or cancel.
 */
package com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.appcompat.R;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

final class CheckJalmelioInstalledRunnable implements Runnable
{
	final ActivityMarket_One_Change_Wallpaper activity;

	CheckJalmelioInstalledRunnable(final ActivityMarket_One_Change_Wallpaper activity)
	{
		this.activity = activity;
	}
	
	public final void run() 
	{
		// Set before the lookup so that, when the package is missing and no dialog appears, the
		// next window focus gain still finishes the activity.
		activity.pendingChange = true;
		
		PackageInfo packageInfo = null;
		
		try 
		{
			packageInfo = activity.getPackageManager().getPackageInfo("com.jalmelio.wallpaper", 0);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
			packageInfo = null;
		}
		catch(Exception e2)
		{
		}
		
		if(packageInfo != null)
		{
			// Each button listener receives the dialog so it can dismiss it before acting.
			ConfirmDialog2 areYouSureDialog = new ConfirmDialog2(activity).build();
			
			if(areYouSureDialog != null)
			{
				areYouSureDialog.titleView.setText(R.string.dialog_message_default_title);

				areYouSureDialog.messageView.setText(R.string.go_to_jalmelio_confirm_message);
				areYouSureDialog.positiveButton.setOnClickListener(new OpenJalmelioClickListener(this, areYouSureDialog));
				areYouSureDialog.negativeButton.setOnClickListener(new CancelDialogClickListener(this, areYouSureDialog));
				areYouSureDialog.show();
			}
		}
	}
}
