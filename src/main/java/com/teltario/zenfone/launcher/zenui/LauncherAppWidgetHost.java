/*
 * AppWidgetHost that creates a LauncherAppWidgetHostView for each widget. When
 * LauncherApplication.sIsShow is set, it also clears its views after it stops listening.
 */
package com.teltario.zenfone.launcher.zenui;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public final class LauncherAppWidgetHost extends AppWidgetHost {
	public LauncherAppWidgetHost(Context context, int unused) {
		// The host id is always 1024; the int passed to the constructor is ignored.
		super(context, 1024);
	}

	@Override
	protected final AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
		return new LauncherAppWidgetHostView(context);
	}

	@Override
	public final void stopListening() {
		super.stopListening();
		if (LauncherApplication.sIsShow) {
			clearViews();
		}
	}
}
