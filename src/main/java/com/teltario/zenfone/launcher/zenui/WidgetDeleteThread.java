/*
 * A named thread whose only job is to release one widget's id from the given widget host, so the
 * call runs off the thread that starts it.
 */
package com.teltario.zenfone.launcher.zenui;

final class WidgetDeleteThread extends Thread {
    final DeleteDropTarget target;
    private final AppWidgetItemInfo widgetInfo;
    private final LauncherAppWidgetHost appWidgetHost;

    WidgetDeleteThread(final DeleteDropTarget target, final String s, final LauncherAppWidgetHost appWidgetHost, final AppWidgetItemInfo widgetInfo) {
        // The string becomes the thread's name.
        super(s);
        this.target = target;
        this.appWidgetHost = appWidgetHost;
        this.widgetInfo = widgetInfo;
    }

    public final void run() {
        this.appWidgetHost.deleteAppWidgetId(this.widgetInfo.appWidgetId);
    }
}
