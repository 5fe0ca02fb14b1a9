/*
 * Copies the update dialog's checkbox state into the manager's dontRemind flag and saves it as the
 * wifi auto-download setting, which showUpdateDialog and shouldStartDownload read back later.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final UpdateManager manager;

	CheckedChangeListener(UpdateManager manager) {
		this.manager = manager;

	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		manager.dontRemind = isChecked;
		SettingsPrefs.setWifiStateAutoDw(manager.context, manager.dontRemind);

	}
}
