package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen flashlight, for devices whose camera flash can't be used: a white page over the whole
 * screen at full window brightness, kept on until the user goes back.
 */
public class SwitcherScreenFlashLight extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View light = new View(this);
		light.setBackgroundColor(Color.WHITE);
		setContentView(light);
		// 1.0 is the brightest the window may ask for, whatever the system setting is.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 1.0f;
		getWindow().setAttributes(lp);
	}
}
