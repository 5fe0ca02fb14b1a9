/*
 * Pairs an activity's ResolveInfo with an AppWidgetProviderInfo, holding both in public mutable
 * fields as given.
 */
package com.teltario.zenfone.launcher.zenui;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ResolveInfo;

public final class WidgetInfoPair {
    public ResolveInfo resolveInfo;
    public AppWidgetProviderInfo widgetInfo;

    public WidgetInfoPair(ResolveInfo resolveInfo, AppWidgetProviderInfo widgetInfo) {
        this.resolveInfo = resolveInfo;
        this.widgetInfo = widgetInfo;
    }
}
