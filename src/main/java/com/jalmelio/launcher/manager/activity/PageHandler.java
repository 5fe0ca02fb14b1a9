/*
 * Handler for one ThemeListFragment. Messages with what 273 or 274 both show the fragment's retry
 * view, and any other code is ignored.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;

 final class PageHandler extends Handler {
	
	final ThemeListFragment fragment;

	PageHandler(ThemeListFragment fragment){
		this.fragment = fragment;
	} 
	
	@Override
	 public final void handleMessage(Message msg) {
		super.handleMessage(msg);

	    switch (msg.what) {
	      case 273:
		        ThemeListFragment.showRetryView(fragment);
	        break;
	      case 274:
		        ThemeListFragment.showRetryView(fragment);
	        break;
	      default:
	        break;
	    }
	  }
}
