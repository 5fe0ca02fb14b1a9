package com.jalmelio.launcher.manager.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalmelio.launcher.manager.beans.T_AppPageInfo;

/**
 * Tap on an app of T_HotAppLayout: starts the app when it is installed, else shows its page in
 * the app store.
 */
final class ItemClickListener implements View.OnClickListener {

	final T_HotAppLayout layout;
	private final T_AppPageInfo info;

	ItemClickListener(T_HotAppLayout layout, T_AppPageInfo info) {
		this.layout = layout;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		String packageName = info.getPackageName();
		if (packageName == null) {
			return;
		}
		Intent intent = layout.context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			layout.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
