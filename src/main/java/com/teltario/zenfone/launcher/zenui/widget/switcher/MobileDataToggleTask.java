package com.teltario.zenfone.launcher.zenui.widget.switcher;

/**
 * Runs off the UI thread and applies mobileDataOn as read at run time. It tries
 * ConnectivityManager first and falls back to the reflective telephony call when that throws.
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
				switcherView.connectivityManager.setMobileDataEnabled(false);
			}catch(Throwable e){
				switcherView.setMobileDataEnabledCompat(false);
			}
		}else{
			try{
				switcherView.connectivityManager.setMobileDataEnabled(true);
			}catch(Throwable e){
				switcherView.setMobileDataEnabledCompat(true);
			}
		}
	}
}
