/*
 * Brightness tile that cycles through low, high, medium and automatic. refreshState registers a
 * BrightnessObserver on the screen_brightness setting, unregistering it first, and derives the
 * current level and icon from the stored brightness and mode. onToggle advances the level and
 * writes it to the window and to system settings; the observer then reports the new value back
 * into currentBrightness. The context must be an Activity, since both the window and the content
 * resolver are reached through that cast.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.util.Logger;

public class BrightnessSwitcherView extends AbstractSwitcherView{
	/**
	 * Static, so every instance in the process shares one level: 0 is low, 1 high, 2 medium and 3
	 * automatic.
	 */
	static byte brightnessLevel = 0;
	private boolean userChanged = false;
	/**
	 * Last brightness value read from settings, kept current by refreshState and by
	 * BrightnessObserver.
	 */
	int currentBrightness = 0;
	/**
	 * Value of currentBrightness at the last accepted tap. onToggle compares against it to drop
	 * taps that arrive before the previous change has been reported back.
	 */
	private int lastAppliedBrightness= 0;
	private ContentObserver brightnessObserver = null;
	
	public BrightnessSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		brightnessObserver = new BrightnessObserver(this,new Handler());
	}
	
	public BrightnessSwitcherView(Context context) {
		super(context,null);
		brightnessObserver = new BrightnessObserver(this,new Handler());
	}
	
	@Override
	public final void refreshState(){
		Logger.debug("apply", "init=======");
		Activity activity = (Activity) context;
		final ContentResolver resolver = activity.getContentResolver();
		
		//register observer to listen to the adjustment
		final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
		// Registered on every refresh; the unregister first keeps it to one registration.
		resolver.unregisterContentObserver(brightnessObserver);
		resolver.registerContentObserver(brightnessUri,true,brightnessObserver);
		
		int currentLevel = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
		currentBrightness = currentLevel;
		// Thresholds on the 0 to 255 setting: 30 gives low and 130 gives medium. 255 gives
		// automatic when the mode is automatic, otherwise high. A missing setting reads as -1 and
		// shows low.
		if (currentLevel < 50) {
		    brightnessLevel = 0;
		    this.iconResId = R.drawable.toggle_ic_brightness_low;
		} else if (currentLevel < 160) {
		    brightnessLevel = 2;
		    this.iconResId = R.drawable.toggle_ic_brightness_medium;
		} else if (isAutoBrightnessMode(resolver)) {
		    brightnessLevel = 3;
		    this.iconResId = R.drawable.toggle_ic_brightness_auto;
		} else {
		    brightnessLevel = 1;
		    this.iconResId = R.drawable.toggle_ic_brightness_high;
		}
		
		if(iconView!=null){
    		iconView.setImageDrawable(loadIcon());
    	}
	}
	
	@Override
	public final void onToggle(){
		// A tap is ignored while currentBrightness still equals its value at the last accepted
		// tap. For example, with both starting at 0, a tap is ignored until refreshState has read
		// a nonzero level.
		if(currentBrightness != lastAppliedBrightness){
			int previousApplied = lastAppliedBrightness;
			lastAppliedBrightness = currentBrightness;
			userChanged = true;
			Logger.debug("apply", "setImageResource=======");
			// Cycle order: low, then high, then medium, then automatic, then back to low.
			if(brightnessLevel==0){
				brightnessLevel =1;
				this.iconResId = R.drawable.toggle_ic_brightness_high;
			}else if(brightnessLevel==1){
				this.iconResId = R.drawable.toggle_ic_brightness_medium;
				brightnessLevel = 2;
			}else if(brightnessLevel==2){
				this.iconResId = R.drawable.toggle_ic_brightness_auto;
				brightnessLevel = 3;
			}else if(brightnessLevel==3){
				this.iconResId = R.drawable.toggle_ic_brightness_low;
				brightnessLevel = 0;
			}
			if(iconView!=null){
	    		iconView.setImageDrawable(loadIcon());
	    	}
	    	//apply the new level to the window and the settings
	    	try{
				Activity activity = (Activity) context;
				final ContentResolver resolver = activity.getContentResolver();
				// Brightness written per level: low writes 30 and sets manual mode, high writes
				// 255, medium writes 130. Automatic sets automatic mode and leaves bright at 255.
				int bright =255;
				if(brightnessLevel == 0){
					Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					bright = 30;
				}else if(brightnessLevel == 1){
					bright = 255;
				}else if(brightnessLevel == 3){
					Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
				}else if(brightnessLevel == 2){
					bright = 130;
				}else{
					bright = 0;
				}
				final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// Window brightness is a 0 to 1 fraction, so 130 becomes about 0.51 and 30 about
				// 0.12. Automatic clears the window override and leaves brightness to the system.
				lp.screenBrightness = brightnessLevel == 3 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Float.valueOf(bright)/255;
				activity.getWindow().setAttributes(lp);
				// Writing this setting needs the write-settings permission. Any exception is
				// logged by the catch, which restores the shown state.
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, bright );
				//re-register the observer
				resolver.unregisterContentObserver(brightnessObserver);
				resolver.registerContentObserver(brightnessUri,true,brightnessObserver);
				// The explicit notifyChange reaches the re-registered observer, which re-reads the
				// setting and refreshes the tile if the value moved.
				resolver.notifyChange(brightnessUri, null);
	    	}catch(Exception e){
	    		Logger.debug("apply", "brightness not applied: " + e);
	    		// Rolling lastAppliedBrightness back means it differs from currentBrightness
	    		// again, so the next tap is accepted.
	    		lastAppliedBrightness = previousApplied;
	    		refreshState();
	    	}
		}
    	
	}
	
	/**
	 * Stops brightness callbacks; refreshState registers the observer again if the tile is
	 * refreshed later.
	 */
	@Override
	public final void onRelease() {
		((Activity) context).getContentResolver().unregisterContentObserver(brightnessObserver);
	}
	
	/**
	 * return true if the device is auto brightness mode
	 */
	private static boolean isAutoBrightnessMode(ContentResolver resolver){
		// A missing mode setting is treated as manual.
		try{
			if(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
	        == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
				return true;
			} 
		}catch (Settings.SettingNotFoundException scnf){
			scnf.printStackTrace();
		}
		return false;
	}
}
