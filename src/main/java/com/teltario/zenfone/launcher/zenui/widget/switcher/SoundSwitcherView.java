/*
 * Ringer-mode tile. refreshState registers a RingerModeReceiver for ringer-mode broadcasts once,
 * then maps the AudioManager ringer mode to ringerState and an icon. onToggle advances
 * ringerState, updates the icon and applies the new mode, buzzing once on entering vibrate.
 * onRelease unregisters the receiver and clears the field, so a later refreshState registers it
 * again.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.AttributeSet;

import com.teltario.zenfone.launcher.zenui.R;

public class SoundSwitcherView extends AbstractSwitcherView {
	private AudioManager audioManager;
	private Vibrator vibrator;
	RingerModeReceiver ringerReceiver = null;
	byte ringerState = 0; // 0 for silent, 1 for ring, 2 for vibrate
	
	public SoundSwitcherView(Context context) {
		super(context);
	}

	public SoundSwitcherView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	public final void refreshState(){
		if(ringerReceiver == null){
			// The field is set before registering, so a failed registration is swallowed, leaves
			// ringerReceiver set and is not retried.
			try{
				ringerReceiver = new RingerModeReceiver(this, (byte)0);
				context.registerReceiver(ringerReceiver,new IntentFilter("android.media.RINGER_MODE_CHANGED"));
			}catch(Exception e){
				
			}
		}
		if(audioManager == null){
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		// Mapping: silent gives 0, normal 1 and vibrate 2. An unknown mode keeps the previous
		// ringerState and shows the off icon.
		if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
			this.ringerState = 0;
			this.iconResId = R.drawable.volume_button_off_ic;
		}else if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE){
			this.ringerState = 2;
			this.iconResId = R.drawable.volume_button_on_ic;
		}else if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
			this.ringerState = 1;
			this.iconResId = R.drawable.volume_button_vibrate_ic;
		}else{
			this.iconResId = R.drawable.volume_button_off_ic;
		}
		if(iconView!=null){
			iconView.setImageDrawable(loadIcon());
		}
	}
	
	@Override
	public final void onToggle(){
		// Cycle order: silent, then normal, then vibrate, then back to silent.
		if(ringerState == 0){
			this.ringerState = 1;
			this.iconResId = R.drawable.volume_button_vibrate_ic;
		}else if(ringerState == 1){
			this.iconResId = R.drawable.volume_button_on_ic;
			this.ringerState = 2;
		}else if(ringerState == 2){
			this.iconResId = R.drawable.volume_button_off_ic; 
			this.ringerState = 0;
		}
		if(iconView!=null){
			iconView.setImageDrawable(loadIcon());
		}
		// Fetched here too, since a tap may come before the first refreshState.
		if(audioManager == null){
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
		
	if (ringerState == 1) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		} else if (ringerState == 2) {
			// in vibration mode
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 400 ms, then vibrates for 50 ms; the repeat index of -1 plays the pattern
			// once.
			long[] pattern = { 400, 50 };
			vibrator.vibrate(pattern, -1);
		} else if (ringerState == 0) {
			// in silent mode
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
	}
	
	@Override
	public final void onRelease(){
		if(ringerReceiver!=null){
			context.unregisterReceiver(ringerReceiver);
			ringerReceiver = null;
		}
	}
}
