/*
 * Mobile data toggle tile. refreshState registers a DataStateReceiver for data-state broadcasts
 * once, reads whether mobile data is on and shows the matching icon. onToggle flips mobileDataOn
 * at once and updates the toast and icon. It then starts MobileDataToggleTask on a new thread,
 * which applies the flag through TelephonyManager or, if that throws, through
 * setMobileDataEnabledCompat. onRelease unregisters the receiver so the next refreshState can
 * register it again.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;

import com.teltario.zenfone.launcher.zenui.R;

import java.lang.reflect.Method;

public class ApnSwitcherView extends AbstractSwitcherView{
	ConnectivityManager connectivityManager;
    boolean mobileDataOn = false;
    Uri apnUri = Uri.parse("content://telephony/carriers");
    DataStateReceiver dataReceiver = null;
    
    public ApnSwitcherView(Context context){
    	super(context);
    }
    
    public ApnSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private boolean isMobileDataEnabled(){
		// Defaults to on; only the fallback path below can turn it off.
		boolean isMobileDataOn = true;
		try{
			// Any Throwable here, including a missing method or a null connectivityManager, sends
			// the read to the fallback below.
			isMobileDataOn = connectivityManager.getMobileDataEnabled();
		}catch(Throwable e){
			// fall back to the telephony data state when the connectivity call is unavailable
			int state = TelephonyManager.getDefault().getDataState();
			// Only DATA_CONNECTED and DATA_CONNECTING count as on; DATA_DISCONNECTED or
			// DATA_SUSPENDED, for example, gives false.
			if(state != TelephonyManager.DATA_CONNECTED
			        && state != TelephonyManager.DATA_CONNECTING){
				isMobileDataOn = false;
			}
		}
		return isMobileDataOn;
    }
	@Override
	public final void refreshState(){
		//init components
		if(dataReceiver == null){
			// The null check keeps one registration per view until onRelease clears the field.
			dataReceiver = new DataStateReceiver(this);
			context.registerReceiver(dataReceiver, new IntentFilter("android.intent.action.ANY_DATA_STATE"));
		}
		
		//refresh state
		if(connectivityManager == null){
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		if(isMobileDataEnabled()){
			mobileDataOn = true;
			iconResId = R.drawable.data_on;
		}else{
			mobileDataOn = false;
			iconResId = R.drawable.data_off;
		}
		if(iconView!=null){
    		iconView.setImageDrawable(loadIcon());
    	}
	}
	
	/**
	 * Reaches the telephony interface through the non-public getITelephony method by reflection.
	 * Any failure along the way leaves the result false.
	 */
	public final boolean setMobileDataEnabledCompat(final boolean on){
		TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean succeed = false;
		try{
			Method getITelephony = telephonyService.getClass().getDeclaredMethod("getITelephony");
			getITelephony.setAccessible(true);
			Object ITelephony = getITelephony.invoke(telephonyService);
			
			//Enable or disable data connectivity
			Method enableDataConnectivity = ITelephony.getClass().getMethod((on ? "enable" : "disable") + "DataConnectivity");
			enableDataConnectivity.invoke(ITelephony);
			succeed =true;
		}catch(Exception e){
		}
		return succeed;
	}
	
	@Override
	public final void onToggle(){
		// The new state is shown before the system confirms it. Only the next refreshState
		// re-reads the actual data state.
		if(mobileDataOn){
			mobileDataOn = false;
		}else{
			mobileDataOn = true;
		}
		
		// Set here too, so a tap before the first refresh finds it.
		if(connectivityManager == null){
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		
		String toastText = null;
		if (mobileDataOn) {
			iconResId = R.drawable.data_on;
			toastText = getResources().getString(R.string.apnon);
		} else {
			toastText = getResources().getString(R.string.apnoff);
			iconResId = R.drawable.data_off;
		}
		
		if(toastText!=null){
			showToast(toastText);
		}
		
		if(iconView!=null){
    		iconView.setImageDrawable(loadIcon());
    	}
		
		//Switch mobile data off the UI thread
		Thread toggleDataTask = new Thread(new MobileDataToggleTask(this));
		toggleDataTask.start();
	}
	
	@Override
	public final void onRelease() {
		if(dataReceiver!=null){
			// Clearing the field lets a later refreshState register a fresh receiver, and the null
			// check prevents a second unregister.
			context.unregisterReceiver(dataReceiver);
			dataReceiver = null;
		}
	}
}
