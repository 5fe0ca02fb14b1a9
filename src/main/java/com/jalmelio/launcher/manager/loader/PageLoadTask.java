/*
 * Background thread that loads one page's data and delivers it on the UI thread. The constructor
 * picks the listener, which is the fragment if one is given and otherwise the context, cast to
 * LoadCallback, and builds an HttpManager from the context, page index and item count. run passes
 * the key and parser to fetch and stores what it returns. It then posts a runnable through the
 * fragment's activity, or through the context cast to Activity, and that runnable gives the
 * listener the result and page id.
 */
package com.jalmelio.launcher.manager.loader;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.jalmelio.launcher.manager.callback.LoadCallback;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.net.exception.ApiException;
import com.jalmelio.launcher.manager.net.exception.NetworkException;
import com.jalmelio.launcher.manager.net.exception.ParseException;
import com.jalmelio.launcher.manager.net.http.HttpManager;

import java.io.IOException;

public final class PageLoadTask extends Thread {
	
	private Context context;
	private Fragment fragment;
	private com.jalmelio.launcher.manager.parser.PageParser request;
	
	LoadCallback listener;
	private HttpManager iconCache;
	private String key;
	int pageId;
	ResponseData result = null;
	
	public PageLoadTask(Context context, Fragment fragment, com.jalmelio.launcher.manager.parser.PageParser request, String key, int index, int item_count ) {
		if(fragment == null){
			listener = (LoadCallback)context;
		}else{
			listener =  (LoadCallback)fragment;
		}
		this.context = context;
		this.request = request;
		this.fragment = fragment;
		this.pageId = index;
		this.key = key;
		
		try {
			if(iconCache == null){
				iconCache = new HttpManager(context,
						index, item_count);
			}
		} catch (Exception e) {}
	}

	public final void run() {
		super.run();
		// Each listed exception is printed and swallowed, so the listener is still called, with
		// result left null.
		try {
			result = iconCache.fetch(key, request);
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		try {
			if(fragment != null){
				fragment.getActivity().runOnUiThread(new ActivityPageLoadTask(this));
			}else{
				((Activity)context).runOnUiThread(new FragmentPageLoadTask(this));
			}
		} catch (Exception e) {}
	}
}
