/*
 * Watches system-dialog close broadcasts while the widget color screen is open. When the reason
 * extra equals the activity's home key value, it turns off all three color preview flags in
 * ThemeUtils, sets homeKeyPressed and records the screen's widget type for later use after the
 * Home press.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;

final class HomeKeyReceiver extends BroadcastReceiver{

	final WidgetColorChangeActivity activity;

	HomeKeyReceiver(WidgetColorChangeActivity widgetColorChangeActivity) {
		activity = widgetColorChangeActivity;		
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			final String reason = intent.getStringExtra(activity.reasonExtraKey);
			if (reason != null && reason.equals(activity.homeKeyValue)) {
                ThemeUtils.widgetColorPreviewing = false;
                ThemeUtils.otherColorPreviewing =false;
                ThemeUtils.digitColorPreviewing = false;
                ThemeUtils.homeKeyPressed = true;
                ThemeUtils.homeKeyWidgetType = activity.widgetViewType;
            }
		}
	}

}
