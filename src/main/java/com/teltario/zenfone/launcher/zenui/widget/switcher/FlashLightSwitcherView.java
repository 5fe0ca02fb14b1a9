/*
 * Flashlight tile that keeps no state of its own. Each tap, routed through the base onClick, opens
 * the SwitcherScreenFlashLight activity, and refreshState and onRelease do nothing.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

public class FlashLightSwitcherView extends AbstractSwitcherView{

	public FlashLightSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void refreshState() {
	}

	@Override
	public final void onToggle() {
		Intent intent = new Intent();
		intent.setClass(context, SwitcherScreenFlashLight.class);
		context.startActivity(intent);
	}

	@Override
	public final void onRelease() {
		
	}

}
