/*
 * Minimal response holder with a title, a URL and a path.
 */
package com.jalmelio.launcher.manager.beans;

import com.jalmelio.launcher.manager.callback.ResponseData;

public final class SimpleInfo implements ResponseData{
	public String title;
	public String url;
	public String path;

	
}
