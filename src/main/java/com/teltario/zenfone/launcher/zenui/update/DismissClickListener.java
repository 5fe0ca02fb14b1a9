/*
 * Closes the update dialog without starting any check, first saving the dontRemind flag the same
 * way ConfirmClickListener does.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	final UpdateManager dialog;

	DismissClickListener(UpdateManager updatemanager) {
		dialog = updatemanager;
	}

	public final void onClick(View view) {
		SettingsPrefs.setWifiStateAutoDw(dialog.context, dialog.dontRemind);
		dialog.updateDialog.dismiss();
	}

}
