/*
 * Public-field response holder for a page: top and bottom item lists, title and subtitle, a
 * starting index, a loop flag, page count and grid rows and columns.
 */
package com.jalmelio.launcher.manager.beans;

import com.jalmelio.launcher.manager.callback.ResponseData;

public final class PageConfig implements ResponseData {

	public ItemList topItems = null;
	public ItemList bottomItems = null;
	public String title = null;
	public String subtitle = null;
	public int index = 0;
	public boolean loop;
	public int pageCount;
	public int rows;
	public int columns;
	
}
