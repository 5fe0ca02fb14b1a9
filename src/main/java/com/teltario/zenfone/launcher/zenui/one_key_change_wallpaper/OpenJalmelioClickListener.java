/*
 * Handles the dialog's positive button: clears pendingChange so the focus callback will not finish
 * a second time, dismisses the dialog, starts the named main activity of com.jalmelio.wallpaper by
 * explicit component, and finishes this activity 100 ms later.
 */
package com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

final class OpenJalmelioClickListener implements View.OnClickListener
{
	private final ConfirmDialog2 dialog;
	final CheckJalmelioInstalledRunnable owner;

	OpenJalmelioClickListener(CheckJalmelioInstalledRunnable owner, ConfirmDialog2 dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onClick(View view) 
	{
		owner.activity.pendingChange = false;
		dialog.dismiss();
		
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName("com.jalmelio.wallpaper", "com.jalmelio.wallpaper.activity.ActivityMarket_main"));
		owner.activity.startActivity(intent);
		
		owner.activity.finishAfterDelay(100);
	}
}
