/*
 * Starts an update check when the user confirms, choosing the route from the update parameters,
 * then saves the manager's dontRemind flag and closes the dialog.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final UpdateManager dialog;

	ConfirmClickListener(UpdateManager updatemanager) {
		dialog = updatemanager;
	}

	public final void onClick(View view) {
		// With the third-market flag off, the manager runs checkUpdateSilently(false); otherwise
		// the static checkForUpdates runs with the manager's context.
		if (!dialog.updateParam.getThirdMarketUpdate())
			dialog.checkUpdateSilently(false);
		else
			UpdateManager.checkForUpdates(dialog.context);

		SettingsPrefs.setWifiStateAutoDw(dialog.context, dialog.dontRemind);
		dialog.updateDialog.dismiss();
	}

}
