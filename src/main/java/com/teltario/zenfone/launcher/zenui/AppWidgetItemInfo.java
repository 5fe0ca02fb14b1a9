/*
 * Model record for a placed app widget: item type 4, the widget id that is written into
 * ContentValues beside the base fields, and a host view reference that clearState drops.
 */
package com.teltario.zenfone.launcher.zenui;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;

final class AppWidgetItemInfo extends ItemInfo {
	int appWidgetId = -1;
	int spanX2 = -1;
	int spanY2 = -1;

	AppWidgetHostView hostView = null;

	AppWidgetItemInfo(int widgetId) {
		itemType = 4;
		appWidgetId = widgetId;
	}

	@Override
	final void addToValues(ContentValues values) {
		super.addToValues(values);
		values.put("appWidgetId", appWidgetId);
	}

	@Override
	final void clearState() {
		super.clearState();
		hostView = null;
	}

	@Override
	public final String toString() {
		return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
	}
}
