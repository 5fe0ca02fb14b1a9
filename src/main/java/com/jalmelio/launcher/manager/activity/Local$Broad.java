/*
 * Receiver that switches the Local screen from its empty view to the theme grid once
 * ForeignMainActivity.pendingItems holds entries. It aliases that list as Local.themeList, shows
 * the first page, starts a background refresh, then unregisters the receiver Local keeps in
 * broadcastReceiver.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalmelio.launcher.manager.download.Logger;

public class Local$Broad extends BroadcastReceiver {
	
	/**
	 * Must be set before any broadcast arrives, because onReceive uses it without a null check.
	 */
	Local local;

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		Logger.log("nimei", "=========nimei=========0000===");
		// While the pending list is empty nothing changes, so the receiver stays registered for a
		// later broadcast.
		if(ForeignMainActivity.pendingItems.size()>0){
			
			Logger.log("nimei", "=========nimei=========1111===");
			local.emptyLayout.setVisibility(View.GONE);
			local.listView.setVisibility(View.VISIBLE);
			Local.themeList = ForeignMainActivity.pendingItems;
			local.showLocalThemes();
			local.scanLocalThemes();
			if(local.broadcastReceiver!=null){
				local.unregisterReceiver(local.broadcastReceiver);
			}
		}
	
	}

}
