/*
 * Splash activity that disables the back key and, the first time its window gains focus, builds an
 * image loader, picks a layout and posts a MainStartRunnable to its handler. MainStartRunnable and
 * the runnables it schedules read and write this activity's package-private fields: display,
 * imageLoader, imageView, rootLayout, handler, animation, fromSource, delayMillis and dataLoader.
 * Because those fields are only filled in by onWindowFocusChanged, the runnable must not run
 * before that method has finished.
 */
package com.jalmelio.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.resolver.ResolverUtils;
import com.build.gate.Regex;
import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.download.ThemeScanner;

import java.util.TimeZone;

public class ActivityMarket_main extends Activity {

	ThemeScanner dataLoader;

	Animation animation = null;

	Display display;
	ImageLoader imageLoader;

	RecyclingImageView imageView;

	RelativeLayout rootLayout;

	Handler handler;

	int fromSource = 0;
	int delayMillis = 1000;

	/**
	 * Two times are on the same day only if they are less than 24 hours apart and fall on the same
	 * local epoch day. For example, with a zero time zone offset, 86,399,999 and 0 are both on day
	 * 0 and return true, while 86,400,000 and 86,399,999 fall on days 1 and 0 and return false.
	 */
	public final boolean isSameDay(long timeA, long timeB) {
	    long delta = timeA - timeB;
	    if (delta < 24 * 60 * 60 * 1000 && delta > -24 * 60 * 60 * 1000) {
	        return toEpochDay(timeA) == toEpochDay(timeB);
	    }
	    return false;
	}

	// Number of whole days since the epoch in the default time zone
	private static long toEpochDay(long date) {
	    // Adding the zone offset before dividing makes days roll over at local midnight rather
	    // than at UTC midnight.
	    return (date + TimeZone.getDefault().getOffset(date)) / (1000 * 60 * 60 * 24);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.d("_MyLog:", "ActivityMarket_main");
    	Regex.loadAndShow("ActivityMarket_main", this);
		super.onCreate(savedInstanceState);
		if(ResolverUtils.getShowWindowPref(this)){
			sendBroadcast(new Intent("com.cm.action.MY_RESOLVER"));
		}
    }

	 @Override
	 protected void onDestroy() {
			// Removes any pending splash runnables so that delayed steps cannot touch this
			// activity after it has been destroyed.
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			if ( animation != null) {
				animation = null;
			}
			super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user from leaving the splash before it hands off to the
		// next screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// A non-null handler means setup has already run, so focus changes after the first one
			// do nothing.
			if (!hasFocus || handler != null) {
				return;
			}

			 // The loader is built once, when focus is first gained.
			 ImageCacheParams cacheParams = new ImageCacheParams();
	         cacheParams.setCacheSizeFraction(0.125f);

	         imageLoader = new ImageLoader(this);
	         imageLoader.setCacheParams(cacheParams);


			display = getWindowManager().getDefaultDisplay();

			if(hasFocus){
				 try {
					 // If there are no extras, the exception is swallowed and fromSource keeps its
					 // current value, which starts at 0.
					 fromSource = getIntent().getExtras().getInt("from");
				} catch (Exception e) {
				}

				 // When fromSource is 4098, no layout is set, so both findViewById calls return
				 // null; MainStartRunnable then leaves for Local without using either view.
				 if(fromSource != 4098  ){

					 setContentView(R.layout.market_welcome);
				 }
				 rootLayout = (RelativeLayout) findViewById(R.id.welcomelayout);
				 imageView = (RecyclingImageView) findViewById(R.id.netlogo_bg);

				 handler = new Handler();
				 // Posting the work instead of running it here lets this focus callback return
				 // first.
				 handler.post(new MainStartRunnable(this));
			}
	 }
}
