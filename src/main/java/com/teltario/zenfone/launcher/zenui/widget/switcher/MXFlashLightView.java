/*
 * Camera-flash toggle tile that overrides the base onClick with its own, so its empty onToggle is
 * never reached from a tap. A tap either opens SwitcherScreenFlashLight or calls turnOn or
 * turnOff. The screen flashlight is used on some older devices matched by manufacturer and on
 * devices without a flash. turnOn and turnOff flip flashOn, redraw the icon and pass the camera
 * work to a FlashOnThread or FlashOffThread. hasFlash is read in onFinishInflate.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.util.ThemeUtils;

public class MXFlashLightView extends AbstractSwitcherView implements View.OnClickListener {
	
	private boolean hasFlash;

	public Camera camera;

	String manufacturer;

	public Camera.Parameters cameraParams;
	
	boolean flashOn;
	
	Handler handler = new FlashLightHandler(this);
	
	/**
	 * Counts turn-on taps that come within 3 seconds of the last turn-off; it resets on any
	 * turn-on after a longer gap.
	 */
	private int rapidTapCount = 0;
	
	private long lastOnClickTime;
	private long lastOffClickTime;
	
	private ImageView flashIcon;

	public MXFlashLightView(Context context) {
		super(context);
		manufacturer = Build.MANUFACTURER.toLowerCase();
	}
	
	public MXFlashLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		manufacturer = Build.MANUFACTURER.toLowerCase();
		setOnClickListener(this);
	}
	
	private synchronized void turnOn(){
		lastOnClickTime = System.currentTimeMillis();
		// ignore rapid repeated taps
		if(lastOnClickTime - lastOffClickTime <= 3000L){
			rapidTapCount++;
			if(rapidTapCount >= 3){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.flashlightTapRapidly), Toast.LENGTH_SHORT).show();
				return;
			}
		}else{
			rapidTapCount = 0;
		}
		if(!flashOn){
			flashOn = true;
			updateIcon();
			// flashOn and the icon change before the thread does the camera work, so the tile
			// responds at once.
			new FlashOnThread(this).start();
		}
	}
	
	private synchronized void turnOff(){
		lastOffClickTime = System.currentTimeMillis();
		if(flashOn){
			flashOn = false;
			updateIcon();
			new FlashOffThread(this).start();
		}
	}
	
	/**
	 * Looks the icon view up lazily, so refreshState or onFinishInflate can call this first. It
	 * relies on the layout containing text_quick_flashlight.
	 */
	final void updateIcon(){
		if(flashIcon == null){
			flashIcon = (ImageView) findViewById(R.id.text_quick_flashlight);
		}
		if(flashOn){
			iconResId = R.drawable.flash_light_button_on;
		}else{
			iconResId = (R.drawable.flash_light_button);
		}
		
		flashIcon.setImageDrawable(loadIcon());
	}

	@Override
	public final void refreshState() {
		updateIcon();
	}

	@Override
	public final void onToggle() {
	}

	@Override
	public final void onRelease() {
		
	}
	
	@Override
	public void onClick(View v) {
		if(!ThemeUtils.clickEnabled){
			return;
		}
		// Build.MANUFACTURER was lowercased in the constructor, so these substring checks match
		// whatever case the device reports.
		if (manufacturer.contains("motorola") || manufacturer.contains("k-touch")) {
			// on these devices before SDK 14, use the screen flashlight instead
			if (Integer.valueOf(LauncherUtils.getSdkVersion()) < 14) {
				Intent motifyCamera = new Intent();
				motifyCamera.setClass(this.getContext(), SwitcherScreenFlashLight.class);
				this.getContext().startActivity(motifyCamera);
				return;
			}
		}
		if(hasFlash){
			if(flashOn){
				turnOff();	
			}else{
				turnOn();
			}
		}else{
			// no camera flash: fall back to the screen flashlight
			Intent motifyCamera = new Intent();
			motifyCamera.setClass(this.getContext(), SwitcherScreenFlashLight.class);
			this.getContext().startActivity(motifyCamera);
		}
	}
	
	@Override
	public void onFinishInflate(){
		super.onFinishInflate();
		updateIcon();
		// Read once at inflation; a device without the camera-flash feature always gets the screen
		// flashlight.
		hasFlash = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		flashIcon = (ImageView) findViewById(R.id.text_quick_flashlight);
	}
}
