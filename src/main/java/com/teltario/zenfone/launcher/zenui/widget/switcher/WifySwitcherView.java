package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;

import com.teltario.zenfone.launcher.zenui.R;

/**
 * Wi-Fi switcher. Its icon follows targetEnabled, and the system change is made by WifiToggleTask
 * off the UI thread.
 */
public class WifySwitcherView extends AbstractSwitcherView{
	WifiManager wifiManager;
	/**
	 * The state a tap asks for; WifiToggleTask reads it while it works.
	 */
	boolean targetEnabled = false;
	
	public WifySwitcherView(Context context){
		super(context);
	}
	
	public WifySwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final void refreshState(){
		if(wifiManager == null){
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		// Enabling counts as on, as it does for WifiToggleTask.
		int state = wifiManager.getWifiState();
		targetEnabled = state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
		updateIcon();
	}
	
	@Override
	public final void onToggle(){
		// State and icon flip at once; the system change follows on its own thread.
		if(wifiManager == null){
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		targetEnabled = !targetEnabled;
		updateIcon();
		new Thread(new WifiToggleTask(this)).start();
	}
	
	private void updateIcon(){
		iconResId = targetEnabled ? R.drawable.wifi_on : R.drawable.wifi_off;
		if(iconView!=null){
			iconView.setImageDrawable(loadIcon());
		}
	}
	
	@Override
	public final void onRelease() {
	}
}
