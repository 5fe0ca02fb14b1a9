package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Runs off the UI thread and applies mobileDataOn as read at run time. It tries
 * TelephonyManager.setDataEnabled first (ConnectivityManager's setter is gone from the platform)
 * and falls back to the reflective telephony call when that throws.
 */
final class MobileDataToggleTask implements Runnable {
	final ApnSwitcherView switcherView;
	
	MobileDataToggleTask(ApnSwitcherView v){
		switcherView = v;
	}
	@Override
	public final void run() {
		if(!switcherView.mobileDataOn){
			try{
				((TelephonyManager) switcherView.context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(false);
			}catch(Throwable e){
				switcherView.setMobileDataEnabledCompat(false);
			}
		}else{
			try{
				((TelephonyManager) switcherView.context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
			}catch(Throwable e){
				switcherView.setMobileDataEnabledCompat(true);
			}
		}
	}
}
