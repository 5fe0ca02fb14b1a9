/*
 * Public-field response holder for one entry: name, URL, description, icon URL, a count and an
 * untyped item list.
 */
package com.jalmelio.launcher.manager.beans;

import com.jalmelio.launcher.manager.callback.ResponseData;

import java.util.List;

public final class PageEntry implements ResponseData{
	public String name;
	public String url;
	public String desc;
	public String iconUrl;
	public int count;
	public List items;

}
