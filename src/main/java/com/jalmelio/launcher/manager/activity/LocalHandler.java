/*
 * Main-thread handler for the local theme screen. Message 1 shows the list, hides the empty view,
 * points Local.themeList at the pending items and builds the adapter if none exists; messages 2
 * and 3 both call Local.showThemeList.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LocalHandler extends Handler {
	
	final Local local;
	
	LocalHandler(Local local) {
		this.local = local;
	}
	
	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {

    	case 1:
    		try {
    			local.emptyLayout.setVisibility(View.GONE);
    			local.listView.setVisibility(View.VISIBLE);	
    			Local.themeList = ForeignMainActivity.pendingItems;
    			if (Local.themeAdapter == null) {
    				local.showLocalThemes();

    			}
    		} catch (Exception e) {
    		}
    		break;

		case 2:
			Local.showThemeList(local);
			break;
		case 3:
			Local.showThemeList(local);
			break;
		}
	}

}
