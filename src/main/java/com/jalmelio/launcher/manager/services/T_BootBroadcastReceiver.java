package com.jalmelio.launcher.manager.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalmelio.launcher.manager.download.Logger;

/**
 * schedules the notification alarm when the broadcast arrives
 */
public class T_BootBroadcastReceiver extends BroadcastReceiver {
    /**
     * the system will invoke this method when have the broadcast
     * 
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	Logger.debug("test", "==============test===============kaiji==");
		com.jalmelio.launcher.manager.services.T_SpecialMessageService.scheduleNotification(context);
    }
}
