/*
 * Full-screen activity that pages through theme preview images in a Gallery. onCreate only hides
 * the status bar and sets the layout. The first time the window gains focus, it posts
 * FullScreenInitTask with focusDelay. setupGallery attaches a ThumbnailAdapter and an item-click
 * listener and selects startPosition. On destroy it clears the current page and theme held in
 * PageStateCache, so later screens do not read this screen's state.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Gallery;

import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.activity.R;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.download.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocalFullScreen extends Activity {

	Gallery gallery;
	String currentTitle;
	String previewPath;
	List images = new ArrayList();
	int startPosition; // 打开全屏时所在的图片位置
	RecyclingImageView fullImageView;
	ThumbnailAdapter galleryAdapter = null; // 数据适配器
	ImageLoader imageLoader; // 图片加载器

	private Display display; // 显示窗口
	private PreviewGalleryAdapter loadTask = null;

	int pageIndex = 0;
	String currentKey = "";
	private String packageName = "";
	private String displayName = "";
	private Drawable placeholderDrawable = null;
	private Drawable defaultDrawable = null;
	private Resources resources = null;

	int currentPosition = 0;

	RecyclingImageView thumbImageView;
	String thumbPath;
	String mediaPath;
	/**
	 * Makes sure FullScreenInitTask is posted only once per instance, however often focus returns.
	 */
	private boolean handlerPosted = false;
	/**
	 * Delay in ms for that task; at 0 it runs on the next pass of the main message loop.
	 */
	private  int focusDelay = 0;

	// Attaches the thumbnail adapter to the gallery and selects the start image
	static void setupGallery(LocalFullScreen screen) {
		screen.galleryAdapter = new ThumbnailAdapter(screen, screen);
		screen.gallery.setAdapter(screen.galleryAdapter);
		screen.gallery.setOnItemClickListener(new GalleryItemClickListener(screen));
		// startPosition must already be set when this runs, since the selection is applied only
		// here.
		screen.gallery.setSelection(screen.startPosition);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		display = getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		// Set before the content view is attached, so the first layout already fills the whole
		// screen.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.local_full_screen_preview_view);
		
	}

	List thumbnails = new ArrayList();

	View.OnClickListener itemClickListener = new LocalFullScreenClickListener(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		PageStateCache.getInstance().setCurrentPage(null);
		PageStateCache.getInstance().setCurrentTheme(null);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug("", "LocalFullScreen onStop>>>>>>");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if(!handlerPosted) {
				handlerPosted = true;
				Handler handler = new Handler();
				FullScreenInitTask task = new FullScreenInitTask(this);
				handler.postDelayed(task, focusDelay);
			}

		}
	}
}
