/*
 * Handles the dialog's negative button: clears pendingChange first so the regained window focus
 * does not schedule a second finish, then dismisses the dialog and finishes after 100 ms.
 */
package com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper;

import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

final class CancelDialogClickListener implements View.OnClickListener
{
	private final ConfirmDialog2 dialog;
	final CheckJalmelioInstalledRunnable owner;

	CancelDialogClickListener(CheckJalmelioInstalledRunnable owner, ConfirmDialog2 dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onClick(View view) 
	{
		owner.activity.pendingChange = false;
		dialog.dismiss();
		owner.activity.finishAfterDelay(100);
	}
}
