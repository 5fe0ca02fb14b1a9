package com.jalmelio.launcher.manager.beans;

import com.jalmelio.launcher.manager.callback.ResponseData;

import java.util.List;

/**
 * A list of themes kept by ListCache.
 */
public final class T_ThemeListInfo implements ResponseData {
	public List items;
}
