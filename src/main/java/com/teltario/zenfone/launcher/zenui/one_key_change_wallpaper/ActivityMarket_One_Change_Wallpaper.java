/*
 * Launched from a home-screen shortcut, it switches the wallpaper to the next entry of
 * LauncherUtils.loadWallpaperList, keeping a 1-based cursor in the shared preference changedNum,
 * and then closes itself. When the list has at most one entry or the cursor runs past its end,
 * CheckJalmelioInstalledRunnable sets pendingChange and may offer to open the
 * com.jalmelio.wallpaper app; onWindowFocusChanged then closes the activity once focus returns,
 * unless a dialog button has already cleared the flag and scheduled its own finish. Asked with
 * ACTION_CREATE_SHORTCUT, it only returns a shortcut that starts this class.
 */
package com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.appcompat.R;
import android.util.DisplayMetrics;

import com.teltario.zenfone.launcher.zenui.bean.WallpaperInfoBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

import java.util.ArrayList;

public class ActivityMarket_One_Change_Wallpaper extends Activity
{
	/**
	 * Set by CheckJalmelioInstalledRunnable and cleared by the dialog listeners; true means the
	 * next focus gain should finish the activity.
	 */
	boolean pendingChange = false;

	private void checkJalmelioInstalled()
	{
		runOnUiThread(new CheckJalmelioInstalledRunnable(this));
	}
	
	final void finishAfterDelay(long delay)
	{
		new Handler().postDelayed(new FinishActivityRunnable(this), delay);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
    	
		final Intent intent = getIntent();
		final String action = intent.getAction();
		
		if(action == null)
		{
			String sdcardState = Environment.getExternalStorageState();
			
			if(!sdcardState.equals(Environment.MEDIA_MOUNTED))
			{     	
				runOnUiThread(new ShowToastRunnable(this, R.string.sdcard_not_mounted_message));
				finishAfterDelay(500);
			}
			else
			{
				pendingChange = false;
				ArrayList wallpaperList = LauncherUtils.loadWallpaperList();
				
				if(wallpaperList == null || wallpaperList.size() <= 1)
				{
					checkJalmelioInstalled();
				}
				else
				{
					if(wallpaperList.size() > 0)
					{
						SharedPreferences sp = getSharedPreferences("jalmelio_wallpaper", Context.MODE_WORLD_READABLE);
						
						int changedNum = sp.getInt("changedNum", 0);
						changedNum++;
						
						if(changedNum < 0)
						{
							return;
						}
						
						// Example with three wallpapers: stored 0 becomes 1 and shows entry 0;
						// stored 3 becomes 4, so the cursor resets to 0 and the app check runs,
						// and the next launch starts again at entry 0.
						if(changedNum > wallpaperList.size())
						{
							sp.edit().putInt("changedNum", 0).commit();
							checkJalmelioInstalled();
						}
						else
						{
							DisplayMetrics metrics = getResources().getDisplayMetrics(); 
							long sleepTimes = 3000;

							// Smaller screens, under 1280 pixels high or 700 wide, wait 1000 ms
							// before applying; all others wait 3000 ms.
							if(metrics.heightPixels < 1280 || metrics.widthPixels < 700)
							{
								sleepTimes = 1000;
							}

							try 
							{
								Thread.sleep(sleepTimes);
							} 
							catch (InterruptedException e) 
							{
								e.printStackTrace();
							}

							sp.edit().putInt("changedNum", changedNum).commit();
							LauncherUtils.setWallpaper(this, ((WallpaperInfoBean)wallpaperList.get(changedNum - 1)).getPath());
							finishAfterDelay(500);
						}
					}
				}
			}
		}
		else
		{
			if(action.equals(Intent.ACTION_CREATE_SHORTCUT))
			{
				final Intent result = new Intent();
				result.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.cycle_shortcut));
				result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.notification_tile_bg));
				// The shortcut intent carries no action, so launching it takes the wallpaper
				// branch above.
				result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(this, ActivityMarket_One_Change_Wallpaper.class));
				setResult(RESULT_OK, result);
			}
			else
			{
				setResult(RESULT_CANCELED);
			}
			
			finish();
		}
	}
	
	@Override   
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		if(pendingChange)
		{
			if(hasFocus)
			{
				pendingChange = false;
				finishAfterDelay(1000);
			}
		}
	}
}
