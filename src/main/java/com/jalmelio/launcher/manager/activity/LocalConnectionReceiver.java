package com.jalmelio.launcher.manager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

/**
 * Registered by Local for connectivity changes: when the network goes away while theme downloads
 * are listed on the screen, the user is told that they cannot go on.
 */
final class LocalConnectionReceiver extends BroadcastReceiver {
	final Local local;

	LocalConnectionReceiver(Local local) {
		this.local = local;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!ThemeApplyUtil.isNetworkAvailable(context) && ThemeApplyUtil.getDownloadedThemes().size() > 0) {
			Toast.makeText(local, R.string.l_check_download_no_network, Toast.LENGTH_SHORT).show();
		}
	}
}
