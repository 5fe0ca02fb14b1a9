/*
 * Tile that, on each tap, opens a specific activity of a hard-coded external package if that
 * package is installed, and otherwise does nothing. It shows no state, so refreshState and
 * onRelease are empty.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

public class SavingSwitcherView extends AbstractSwitcherView {

	public SavingSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private boolean isAppInstalled(String packageName){
		// Null or empty names count as not installed, without asking the package manager.
		if(packageName == null || "".equals(packageName)){
			return false;
		}
		boolean installed = false;
		try{
			// Only success matters here: getApplicationInfo throws for an unknown package, and any
			// exception counts as not installed.
			mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES );
			installed = true;
		}catch(PackageManager.NameNotFoundException e){
			installed = false;
		}catch(Exception e){
			installed = false;
		}
		return installed;
	}

	@Override
	public final void refreshState() {
		
	}

	@Override
	public final void onToggle() {
		if(isAppInstalled("com.ijinshan.kbatterydoctor")){
			Intent intent = new Intent();
			intent.setClassName("com.ijinshan.kbatterydoctor", "com.ijinshan.kbatterydoctor.ShortcutWidgetMoreActivity");
			// NEW_TASK lets the start work even when mContext is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}		
	}

	@Override
	public final void onRelease() {
		
	}

}
