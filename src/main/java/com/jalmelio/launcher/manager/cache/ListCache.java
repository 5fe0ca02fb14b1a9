package com.jalmelio.launcher.manager.cache;

import com.jalmelio.launcher.manager.beans.T_ThemeListInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Theme lists kept for the process under a string key; an unknown key gives null. No screen
 * stores a list yet, so the online detail's clearing finds nothing.
 */
public final class ListCache {

	private static ListCache instance;

	private final Map lists = new HashMap();

	private ListCache() {
	}

	public static synchronized ListCache getInstance() {
		if (instance == null) {
			instance = new ListCache();
		}
		return instance;
	}

	public T_ThemeListInfo get(String key) {
		return (T_ThemeListInfo) lists.get(key);
	}
}
