package com.teltario.zenfone.launcher.zenui.setting.font;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * Template of the label font and widget colour screens: the subclass builds its layout, finds its
 * views, loads the stored choice and wires its listeners, in that order. Font screens also show a
 * preview of two desktop labels on the wallpaper, loaded on a thread (FontLoadRunnable).
 */
public abstract class BaseFontSettingsActivity extends Activity {

	/**
	 * Filled by loadRelatedPrefs and handed to the preview callback by FontSettingsHandler.
	 */
	Drawable previewBackground;
	Drawable topIcon;
	Drawable bottomIcon;
	Drawable extraIcon;
	String topLabel;
	String bottomLabel;
	String extraLabel;

	public abstract void initLayout();

	public abstract void loadSelection();

	public abstract void bindViews();

	public abstract void bindListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews reads the intent's extras that loadSelection depends on.
		initLayout();
		bindViews();
		loadSelection();
		bindListeners();
	}

	/**
	 * Loads the preview on a thread; the callback shows it on this (the main) thread.
	 */
	final void startPreviewLoad(FontPreviewCallback callback) {
		new Thread(new FontLoadRunnable(this, new FontSettingsHandler(this, callback))).start();
	}

	/**
	 * The preview's content: the wallpaper behind two sample labels, this launcher's own icon and
	 * the theme store's. An item that can't be had stays null, and the preview keeps its default.
	 */
	void loadRelatedPrefs() {
		try {
			previewBackground = WallpaperManager.getInstance(this).getDrawable();
		} catch (RuntimeException e) {
			// The wallpaper may not be readable (permission): the preview keeps its own background.
			previewBackground = null;
		} catch (LinkageError e) {
			// Nor is it where the wallpaper service can't be loaded.
			previewBackground = null;
		}
		PackageManager pm = getPackageManager();
		ApplicationInfo app = getApplicationInfo();
		topIcon = app.loadIcon(pm);
		topLabel = String.valueOf(app.loadLabel(pm));
		try {
			ActivityInfo store = pm.getActivityInfo(new ComponentName(getPackageName(),
					"com.jalmelio.market.activity.ActivityMarket_main"), 0);
			bottomIcon = store.loadIcon(pm);
			bottomLabel = String.valueOf(store.loadLabel(pm));
		} catch (PackageManager.NameNotFoundException e) {
			bottomIcon = null;
			bottomLabel = null;
		}
	}
}
