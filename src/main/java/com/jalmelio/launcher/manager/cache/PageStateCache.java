/*
 * Holds one process-wide set of page state: the current page and current theme as untyped objects,
 * plus two maps from string keys to PageItemInfo and T_AppPageListPageInfo objects. getItemInfo
 * and getPageListInfo create and store an empty entry the first time a key is requested. Callers
 * therefore never get null, and later calls with the same key return that same object to fill in
 * or read. The maps are plain HashMaps reached through the public static instance.
 */
package com.jalmelio.launcher.manager.cache;

import com.jalmelio.launcher.manager.beans.PageItemInfo;
import com.jalmelio.launcher.manager.beans.T_AppPageListPageInfo;
import com.jalmelio.launcher.manager.download.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面缓存状态
 *
 */
public final class PageStateCache {

	public static PageStateCache instance = new PageStateCache();


	private Object currentPage;

    private Object currentTheme;

    
	private Map pendingItems = new HashMap();

    private Map itemInfos = new HashMap();
    
    private Map pageListInfos = new HashMap();


	private PageStateCache() {
	}

	public static PageStateCache getInstance() {
		// The field is created when the class loads, so this branch runs only after instance has
		// been set to null, since the field is public and not final.
		if (instance == null) {
			Logger.debug("test", "22>>>>>>>>>>>>>>init<<<<<<<<<<<<<<<<<<<");
			instance = new PageStateCache();
		}
		return instance;
	}


    
    public PageItemInfo getItemInfo(String key) {
    	PageItemInfo pageInfo = (PageItemInfo)itemInfos.get(key);
        if(pageInfo == null) {
        	itemInfos.put(key, new PageItemInfo());
        	pageInfo = (PageItemInfo)itemInfos.get(key);
        }
        return pageInfo;
    }
    
    

	public Object getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Object currentPage) {
		this.currentPage = currentPage;
	}

	public T_AppPageListPageInfo getPageListInfo(String key) {
		T_AppPageListPageInfo pageInfo = (T_AppPageListPageInfo) pageListInfos
				.get(key);
		if (pageInfo == null) {
			pageListInfos.put(key, new T_AppPageListPageInfo());
			pageInfo = (T_AppPageListPageInfo) pageListInfos.get(key);
		}
		return pageInfo;
	}


	public Object getCurrentTheme() {
		return currentTheme;
	}

	public void setCurrentTheme(Object currentTheme) {
		this.currentTheme = currentTheme;
	}

}
