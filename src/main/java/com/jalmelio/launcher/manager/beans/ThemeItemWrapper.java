/*
 * Response holder pairing a title and URL with one T_ThemeItemInfo.
 */
package com.jalmelio.launcher.manager.beans;

import com.jalmelio.launcher.manager.callback.ResponseData;

public final class ThemeItemWrapper implements ResponseData{
	public String title;
	public String url;
	public T_ThemeItemInfo themeItem;
}
