/*
 * Runs the widget host's deleteAppWidgetId for one widget on its own named thread, so the click
 * handler that starts it does not wait for the call.
 */
package com.teltario.zenfone.launcher.zenui;

final class AppWidgetDeleteThread extends Thread
{
	private final LauncherAppWidgetHost host;
	private final AppWidgetItemInfo info;
	final DeleteItemClickListener parent;

	AppWidgetDeleteThread(DeleteItemClickListener parent, String name, LauncherAppWidgetHost host, AppWidgetItemInfo info)
	{
		super(name);
		this.parent = parent;
		this.host = host;
		this.info = info;
	}

	public final void run()
	{
		this.host.deleteAppWidgetId(this.info.appWidgetId);
	}
}
