/*
 * Main splash logic, run on the activity's handler. It starts two statistics threads, then chooses
 * a path. Source 4098 or no network leads to Local. Otherwise it shows a cached or loading welcome
 * image, may start JsonLoadThread, loads the fade animation and schedules its start.
 * StartAnimationListener opens ForeignMainActivity when the fade ends. The bitmap, imageKey and
 * lastTime fields pass state to DelayedAnimationRunnable and JsonLoadThread.
 */
package com.jalmelio.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.download.ActivityStack;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.download.ThemeScanner;
import com.jalmelio.launcher.manager.theme.SettingsPrefs;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.teltario.zenfone.launcher.zenui.R;

final class MainStartRunnable implements Runnable {

	Bitmap bitmap;

	String imageKey;

	Long lastTime;

	final ActivityMarket_main activity;

	MainStartRunnable(ActivityMarket_main activity) {

            this.activity = activity;
    }

	@Override
	public final void run() {

		SettingsPrefs.markFirstIntentDone(activity, false);
		Thread st104 = new StatReporter104(this);
		st104.setPriority(3);
		st104.start();
		Thread st103 = new StatReporter103(this);
		st103.setPriority(3);
		st103.start();
		if (activity.fromSource == 4098) {
			Intent mIntent = new Intent(activity, Local.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("from", 4098);
			mIntent.putExtras(mBundle);
			activity.startActivity(mIntent);
			activity.finish();
		} else {

			String url = ThemeApplyUtil.buildRequestParams(activity);
			
			Boolean isNetA = ThemeApplyUtil.isNetworkAvailable(activity);
			if (isNetA) {
				try {
					Bundle bundle = activity.getIntent().getExtras();
					// The source is read again from the intent extras; a missing bundle is ignored
					// and the earlier value is kept.
					activity.fromSource = bundle.getInt("from");
				} catch (Exception e1) {
				}
				String storedImage = PreferenceUtils.getStringPreference("loadimage",
						activity);
				// The key joins the stored image value with the screen size, for example "img" on
				// a 1080 by 1920 display gives "img/1080/1920", so each screen size gets its own
				// cached entry.
				imageKey = (storedImage == null || storedImage.equals("")) ? null
						: storedImage + "/" + activity.display.getWidth() + "/"
						+ activity.display.getHeight();
				if(imageKey != null && !imageKey.equals("")){
					activity.imageView.setVisibility(View.VISIBLE);
					activity.imageView.setDefaultImage(R.drawable.market_welcome_default, activity.imageLoader);
					activity.imageLoader.forceLoad = true;
					bitmap = activity.imageLoader.cache.getBitmap(imageKey);
					if(bitmap != null){
						// A cached bitmap fades in over 400 ms from transparent; on a cache miss,
						// the view loads the image asynchronously instead.
						TransitionDrawable td = new TransitionDrawable(new Drawable[]{ new ColorDrawable(Color.TRANSPARENT),new BitmapDrawable(bitmap)});
						activity.imageView.setImageDrawable(td);
						td.startTransition(400);
					}else{
						activity.imageView.loadImage(imageKey, activity.imageLoader, 0);
					}
				}else{
					activity.imageView.setVisibility(View.GONE);
				}

				lastTime = PreferenceUtils
						.getLongPreference("lasttime", activity);

				// A stored value of zero is replaced by this fixed time, which is never the same
				// day as now, so the JSON fetch runs.
				if (lastTime == 0L)
					lastTime = 12345667L;

				Boolean isloadingfirst = PreferenceUtils
						.getBooleanPreference("isloadingfirst", activity);
				// The config is refreshed when the last fetch was not today or when no fetch has
				// yet set isloadingfirst.
				if (!activity.isSameDay(lastTime, System.currentTimeMillis())  || !isloadingfirst) {
					Thread jt = new JsonLoadThread(this, url);
					jt.setPriority(Thread.MAX_PRIORITY);
					jt.start();

				}

				 activity.animation = AnimationUtils.loadAnimation(activity,
				 R.anim.t_market_welcome_alpha);

				try {
					ThemeApplyUtil.setAppContext(activity.getApplicationContext());
					Logger.log("json", "11" + "main===11111===ni dayeeeee====start");
					 activity.dataLoader = new ThemeScanner(activity, true);
				} catch (Exception e) {
				}
				if(Build.VERSION.SDK_INT<14){
					// Devices below API level 14 wait 2000 ms instead of the default 1000 ms
					// before the fade.
					activity.delayMillis = 2000;
				}
				
				// With no image to show, the fade starts at once on the root layout; otherwise it
				// waits delayMillis to give the image time to appear.
				if (activity.imageView != null && activity.imageView.getVisibility() == View.GONE) {
					if (activity.rootLayout != null) {
						activity.rootLayout.startAnimation(activity.animation);
					} else {
						Intent intent = new Intent();
						intent.setClass(activity, ForeignMainActivity.class);
						activity.startActivity(intent);
						activity.finish();
					}
				}else{

					activity.handler.postDelayed(new DelayedAnimationRunnable(this),activity.delayMillis);
				}

				activity.animation
						.setAnimationListener(new StartAnimationListener(this));

			} else {
				Intent intent = new Intent(activity, Local.class);
				Bundle bundle = new Bundle();
				bundle.putInt("from", 4098);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
			}
		}

		// Registration runs on every path, including those that have already called finish.
		ActivityStack.getInstance().register(
				"ActivityMarket_main", activity);
	}
}
