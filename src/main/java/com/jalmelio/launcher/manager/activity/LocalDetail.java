/*
 * Shows one local theme in detail: two preview images, a wallpaper thumbnail and a title, with
 * back, delete, overlay and wallpaper views wired to one shared click listener. The theme is found
 * by matching packageName against ForeignMainActivity.pendingItems and kept in the static
 * currentItem, which loadWallpaper, applyTheme and the helper classes read. Setup waits for the
 * first window focus, which posts LocalDetailInitTask after resumeDelay; that delay is longer on
 * low-memory devices. Deleting goes through handleThemeAction, which may remove files and start
 * the system uninstaller; onActivityResult then drops the item from the shared list, refreshes the
 * local lists and closes the screen.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.activity.R;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.ThemeUtil;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LocalDetail extends Activity {

	/**
	 * Shared by every instance and by the helper classes; initDetailViews sets it only when a
	 * pending item's package matches, and cleanUp clears it.
	 */
	static T_LocalThemeItem currentItem;
	/**
	 * While true, dispatchTouchEvent drops every touch on this activity; it is public static so
	 * other classes can set it.
	 */
	public static Boolean touchDisabled = false;

	private static List themeItems = null;

	LinearLayout contentLayout;
	LinearLayout container;
	/**
	 * Used here only to empty its disk and memory caches after an out-of-memory error in
	 * initDetailViews.
	 */
	ImageLoader imageLoader;

	RecyclingImageView leftPreview;
	RecyclingImageView rightPreview;
	RecyclingImageView wallpaperView;

	TextView titleText;

	Button backButton;
	Button deleteButton;

	LinearLayout loadingLayout;

	ImageView overlayView = null;

	private List loadedItems = new ArrayList();
	private List selectedItems = new ArrayList();
	/**
	 * Preview drawables from ThemeUtil: index 0 feeds the left preview and index 1 the right one.
	 */
	List previewDrawables = new ArrayList();

	/**
	 * Package id of the theme to show, compared with each pending item's getCateId.
	 */
	String packageName = "";
	LocalDetailHandler dataCallback = new LocalDetailHandler(this, (byte) 0);
	/**
	 * Makes onWindowFocusChanged post the delayed init only on the first focus gain, not on every
	 * return to this screen.
	 */
	private boolean firstFocusHandled = false;
	/**
	 * Milliseconds before that init runs, chosen in onCreate from the device's total memory.
	 */
	private int resumeDelay;
	/**
	 * One listener serves the back, delete, overlay and wallpaper views; initDetailViews attaches
	 * it to all four.
	 */
	View.OnClickListener clickListener = new LocalDetailClickListener(this);
	Boolean busy = false;

	private LinearLayout wallpaperFrame;

	/**
	 * Kept in a field so onDestroy can recycle it; loadWallpaper replaces it.
	 */
	private Bitmap wallpaperBitmap;

	/**
	 * Removes the theme file at getName() and its cached image picDir + cateId + ".jpg"; each is
	 * deleted only if it exists, and the delete results are not checked.
	 */
	public static void deleteThemeFiles(T_LocalThemeItem moxiutheme) {
		File f = new File(moxiutheme.getName());
		if (f.exists()) {
			f.delete();
		}
		File f1 = new File(new StringBuilder(String.valueOf(StoragePaths.picDir)).append(moxiutheme.getCateId()).append(".jpg").toString());
		if (f1.exists())
			f1.delete();
	}

	/**
	 * Stores the package in preferences before launching the system uninstall screen, because
	 * onActivityResult falls back to that stored name when it finds none in the extras. Request
	 * code 1 is the one onActivityResult checks; if no uninstaller can be started, the exception
	 * is only printed.
	 */
	private void uninstallPackage(String packageName) {
		SharedPreferences.Editor sharedata = getSharedPreferences("jalmelio.launcher.manager.preferences", MODE_PRIVATE).edit();
		sharedata.putString("installpackagename", packageName);
		sharedata.commit();

		try {
			Uri packageURI = Uri.parse("package:" + packageName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);

			Bundle bundle = new Bundle();
			bundle.putString("packagename", packageName);
			uninstallIntent.putExtras(bundle);

			startActivityForResult(uninstallIntent, 1);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaving by the back button forgets the shown theme, so the next detail screen cannot show
	 * it again before its own theme is found.
	 */
	static void cleanUp(LocalDetail detail) {
		currentItem = null;
	}

	/**
	 * Decodes at full size first; if that runs out of memory it retries once with inSampleSize 3.
	 * It returns null when both tries fail or the file cannot be decoded.
	 */
	private static Bitmap decodeScaledBitmap(String filePath) {

		Bitmap wallpaper = null;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = 1;
			opts.inJustDecodeBounds = false;
			wallpaper = BitmapFactory.decodeFile(filePath, opts);

		} catch (OutOfMemoryError e1) {

			try {

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opts);
				opts.inSampleSize = 3;
				opts.inJustDecodeBounds = false;
				wallpaper = BitmapFactory.decodeFile(filePath, opts);

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}

		return wallpaper;
	}



	final void loadWallpaper() {
		// 加载壁纸、图片
		try {

			Resources res = null;
			if (currentItem != null) {
				String simpleId = new StringBuilder(String.valueOf(currentItem.getCateId())).append("@").append(currentItem.getId()).toString();
				wallpaperBitmap = decodeScaledBitmap(new StringBuilder(String.valueOf(StoragePaths.thWallpaperDir)).append(simpleId).append(".jpg").toString());
			}

			if (wallpaperBitmap == null) {
				// A package that is not installed is read from the theme file at getName(); an
				// installed one is read from its package resources.
				if (!ThemeUtil.isPackageInstalled(this, currentItem.getCateId()))
					res = ThemeUtil.loadThemeResources(this, currentItem.getName());
				else
					res = ThemeUtil.getPackageResources(this, currentItem.getCateId());

				try {
					int resId = res.getIdentifier("wallpaper", "drawable", currentItem.getCateId());

					// This background save comes before the resId check, so it runs even when the
					// theme has no "wallpaper" drawable.
					ThemeUtil.saveWallpaperInBackground(this, currentItem.getName(), currentItem);

					if (resId != 0)
						wallpaperBitmap = ThemeUtil.loadThemeBitmap(res, resId);
					else
						return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

			}
			final int margin = 20;
			wallpaperFrame = (LinearLayout) this.findViewById(R.id.current_preview_linear_layout_wallpaper_preview);

			if (wallpaperBitmap != null) {
				// Both layouts are sized from the screen width minus the 20 px margin. Wide images
				// get 3/5 of that width and 9/20 of it as height, and are centre-cropped; for a
				// 1080 px screen, 1060 gives 636 x 477. Tall images get 2/5 width and 14/9 of that
				// as height, and are stretched to fit: 1060 gives 424 x 659.
				if (wallpaperBitmap.getWidth() > wallpaperBitmap.getHeight()) {
					wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					android.view.ViewGroup.LayoutParams wallpaperLayoutParams = wallpaperFrame.getLayoutParams();
					Display display = getWindowManager().getDefaultDisplay();
					int screenWidth = display.getWidth();
					int screenHeight = display.getHeight();
					screenWidth = screenWidth - margin;
					wallpaperLayoutParams.width = screenWidth * 3 / 5;
					wallpaperLayoutParams.height = screenWidth * 9 / 20;
					ViewGroup.LayoutParams layoutParams = wallpaperView.getLayoutParams();
					layoutParams.width = screenWidth * 3 / 5;
					layoutParams.height = screenWidth * 9 / 20;
				} else {
					android.view.ViewGroup.LayoutParams wallpaperLayoutParams = wallpaperFrame.getLayoutParams();

					Display display = getWindowManager().getDefaultDisplay();
					int screenWidth = display.getWidth();
					int screenHeight = display.getHeight();

					screenWidth = screenWidth - margin;

					wallpaperLayoutParams.width = screenWidth * 2 / 5;
					wallpaperLayoutParams.height = (screenWidth * 2 / 5) * 14 / 9;
					ViewGroup.LayoutParams layoutParams = wallpaperView.getLayoutParams();
					layoutParams.width = screenWidth * 2 / 5;
					layoutParams.height = (screenWidth * 2 / 5) * 14 / 9;
					wallpaperView.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				wallpaperView.setImageBitmap(wallpaperBitmap);
			}

			res = null;

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

	}

	// Binds the views, looks up the current theme and shows its previews
	static void initDetailViews(LocalDetail detail) {
		try {
			int i = 0;
			detail.leftPreview = (RecyclingImageView) detail.findViewById(R.id.wallpaper_first);
			detail.leftPreview.setFocusable(true);
			detail.leftPreview.setFocusableInTouchMode(true);
			// The left preview takes focus during setup, so key navigation starts there.
			detail.leftPreview.requestFocus();
			detail.rightPreview = (RecyclingImageView) detail.findViewById(R.id.wallpaper_second);
			Display display = detail.getWindowManager().getDefaultDisplay();
			LinearLayout previewLayout = (LinearLayout) detail.findViewById(R.id.t_detailbg);
			ViewGroup.LayoutParams leftParams = detail.leftPreview.getLayoutParams();
			// Each preview is two thirds of the screen width wide and 1.665 times that tall. The
			// enclosing layout is the screen width minus 40 px wide and 1.735 times the preview
			// width tall. For example, a 720 px screen gives 480 x 799 previews and a 680 x 832
			// layout.
			int previewWidth = display.getWidth() * 2 / 3;
			int layoutWidth = display.getWidth() - 40;
			int previewHeight = (int) (previewWidth * 1.665);
			leftParams.width = previewWidth;
			leftParams.height = previewHeight;
			ViewGroup.LayoutParams layoutParams = previewLayout.getLayoutParams();
			layoutParams.width = layoutWidth;
			layoutParams.height = (int) (previewWidth * 1.735);
			ViewGroup.LayoutParams rightParams = detail.rightPreview.getLayoutParams();
			rightParams.width = previewWidth;
			rightParams.height = previewHeight;
			detail.deleteButton = (Button) detail.findViewById(R.id.localtheme_itemdelete_img);
			detail.backButton = (Button) detail.findViewById(R.id.leture_detail_bottom_bar_button_back);
			detail.wallpaperView = (RecyclingImageView) detail.findViewById(R.id.wallpaper_cover_image);
			detail.overlayView = (ImageView) detail.findViewById(R.id.localtheme_itemapply_img);
			detail.titleText = (TextView) detail.findViewById(R.id.theme_title);
			detail.backButton.setOnClickListener(detail.clickListener);
			detail.deleteButton.setOnClickListener(detail.clickListener);
			detail.overlayView.setOnClickListener(detail.clickListener);
			detail.wallpaperView.setOnClickListener(detail.clickListener);
			// Every pending item is checked and the last match wins; with no match, currentItem
			// keeps whatever value it already had.
			List items = ForeignMainActivity.pendingItems;
			if (items != null && items.size() > 0) {
				int size = items.size();
				for (; i < size; i++) {
					T_LocalThemeItem item = (T_LocalThemeItem) items.get(i);
					if (detail.packageName.equals(item.getCateId())) {
						currentItem = item;
					}
				}
			}
			if (currentItem != null) {
				detail.loadWallpaper();
				// The title comes from getId and is left blank when that is null.
				if (currentItem.getId() == null) {
					detail.titleText.setText("");
				} else {
					detail.titleText.setText(currentItem.getId());
					String path = currentItem.getName();
					if (path != null) {
						long lastModified = new File(path).lastModified();
						Date date = new Date(lastModified);
						new SimpleDateFormat("").format(date);
					}
				}
			} else {
				Toast.makeText(detail, "", Toast.LENGTH_LONG).show();
			}
			try {
				// The delete button is hidden for one fixed built-in package and shown for every
				// other theme; a null cateId ends in the empty catch and leaves the button as laid
				// out.
				if (currentItem != null && currentItem.getCateId().equals("com.teltario.zenfone.launcher.zenui")) {
					detail.deleteButton.setVisibility(View.GONE);
				} else {
					detail.deleteButton.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}
			try {
				String themePackage = currentItem.getCateId();
				Logger.debug("", "pageName = " + themePackage + ", name = " + currentItem.getId());
				// Previews come from the installed package when it is present, otherwise from the
				// theme file at getName(). The right preview reads index 1 without a size check,
				// so a list with fewer than two entries ends in the catch below, after the left
				// preview is set.
				detail.previewDrawables = ThemeUtil.isPackageInstalled(detail, themePackage)
						? ThemeUtil.getPreviewDrawables(detail, currentItem.getCateId())
						: ThemeUtil.getLocalPreviewDrawables(detail, currentItem.getName());
				if (detail.previewDrawables.size() > 0) {
					detail.leftPreview.setImageDrawable((Drawable) detail.previewDrawables.get(0));
				}
				detail.rightPreview.setImageDrawable((Drawable) detail.previewDrawables.get(1));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			try {
				detail.imageLoader.imageCache.diskCache.clear();
				detail.imageLoader.imageCache.memoryCache.evictAll();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Shows the loading layout if it exists, then runs the apply work on a LocalDetailLoadThread;
	 * with no currentItem it shows a failure toast instead.
	 */
	public final void applyTheme() {
		loadingLayout = (LinearLayout) findViewById(R.id.choose_pic_view_linearLayout1_loading);
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.VISIBLE);

		if (currentItem != null) {
			Logger.debug("Apply", "moxiutheme!!!=== null");
			Thread t = new LocalDetailLoadThread(this);
			t.start();
		} else
			Toast.makeText(this, getString(R.string.local_theme_apply_fail_no_theme), 2000).show();
	}

	/**
	 * First clears current_theme_apply when this theme is the package recorded as applied. Then
	 * the description picks the action: "haveintall" deletes the files and uninstalls,
	 * "havenointall" asks for confirmation in a dialog whose positive button runs
	 * LocalDeleteListener, and "onlyinstall" only uninstalls. The comparisons use ==, so only the
	 * same string instance matches, and any other value does nothing.
	 */
	public final void handleThemeAction(Context context, T_LocalThemeItem themeItem) {
		SharedPreferences prefs = context.getSharedPreferences("jalmelio_theme_config", 1);

		if (themeItem.getCateId().equals(prefs.getString("theme_package", "")))
			prefs.edit().putBoolean("current_theme_apply", false).commit();

		if (themeItem.getDescription() == "haveintall") {
			deleteThemeFiles(themeItem);
			Logger.info("", "" + themeItem.getCateId());
			uninstallPackage(themeItem.getCateId());
		} else if (themeItem.getDescription() == "havenointall") {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.local_theme_detail_alert_title).setMessage(R.string.local_theme_detail_alert_message).setPositiveButton(R.string.download_center_delete_anyway,
					new LocalDeleteListener(this, themeItem)).setNegativeButton(R.string.download_center_cancel_download, new LocalDialogDismissListener(this)).show();
		} else if (themeItem.getDescription() == "onlyinstall") {
			uninstallPackage(themeItem.getCateId());
		}
	}

	/**
	 * While touchDisabled is set, every event is dropped before any view sees it; otherwise the
	 * event is dispatched normally and always reported as handled.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(touchDisabled) {
			return false;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	
	//卸载回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the package from this activity's launch extras, and otherwise from the preference
		// that uninstallPackage stored.
		String packageName = "";
		try {
			Bundle bundle = this.getIntent().getExtras();
			packageName = bundle.getString("packagename");
		} catch (Exception e) {

		}

		if (packageName.equals(""))
			packageName = (getSharedPreferences("jalmelio.launcher.manager.preferences", MODE_PRIVATE)).getString("installpackagename", "");
		//requestCode = 1为手动卸载。resultCode=0 表示取消动作
		if (requestCode == 1 && resultCode == 0) {
			// Acts only when the package is really gone. It removes the first matching pending
			// item (the break stops iteration right after the remove), refreshes the local lists
			// and closes this screen; if the package is still installed, nothing changes.
			if (!ThemeUtil.isPackageInstalled(this, packageName)) {
				if (!ThemeUtil.isPackageInstalled(this, packageName)) {
					for (Iterator iteratot = ForeignMainActivity.pendingItems.iterator(); iteratot.hasNext();) {
						T_LocalThemeItem item = (T_LocalThemeItem) iteratot.next();
						if (item.getCateId().equals(packageName)) {
							ForeignMainActivity.pendingItems.remove(item);
							break;
						}
					}
				}

				Local.refreshLocalAdapters();
				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only sets the layout, finds the two containers and picks the focus delay: 2000 ms when total
	 * memory is at most 524288 kB (512 MB), else 100 ms. All other setup waits for the first
	 * window focus.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("_MyLog:", "LocalDetail");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_detail_preview);
		container = (LinearLayout) this.findViewById(R.id.current_preview_linear_layout_container);
		contentLayout = (LinearLayout) this.findViewById(R.id.choose_pic_view_linearLayout1_content);
		long memTotal = ThemeApplyUtil.getTotalMemoryKb();
		if (memTotal <= 512L*1024)
			resumeDelay = 2000;
		else
			resumeDelay = 100;

	}

	/**
	 * Recycles the bitmaps behind both previews and the wallpaper, and detaches the drawable
	 * callbacks so the views no longer hold on to them. The casts assume each preview drawable is
	 * a BitmapDrawable.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadedItems.clear();
		selectedItems.clear();
		previewDrawables.clear();
		loadedItems = null;
		selectedItems = null;
		Drawable imgDraw1 = leftPreview == null ? null : leftPreview.getDrawable();
		if (imgDraw1 != null) {
			BitmapDrawable preBitDraw1 = (BitmapDrawable) imgDraw1;
			if (preBitDraw1 != null) {
				Bitmap bitmapRe = preBitDraw1.getBitmap();
				if (bitmapRe != null && !bitmapRe.isRecycled())
					bitmapRe.recycle();
			}
			imgDraw1.setCallback(null);
		}
		imgDraw1 = rightPreview == null ? null : rightPreview.getDrawable();
		if (imgDraw1 != null) {
			BitmapDrawable preBitDraw1 = (BitmapDrawable) imgDraw1;
			if (preBitDraw1 != null) {
				Bitmap bitmapRe = preBitDraw1.getBitmap();
				if (bitmapRe != null && !bitmapRe.isRecycled())
					bitmapRe.recycle();
			}
			imgDraw1.setCallback(null);
		}
		previewDrawables = null;
		if (wallpaperBitmap != null) {
			wallpaperBitmap.recycle();
			wallpaperBitmap = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads the wallpaper on each resume once the views are bound and a theme is known.
		if (wallpaperView != null && currentItem != null)
			loadWallpaper();
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The init task is posted once, on the first focus gain, delayed by resumeDelay.
		if (hasFocus) {
			if (!firstFocusHandled) {
				firstFocusHandled = true;
				Handler handler = new Handler();
				LocalDetailInitTask task = new LocalDetailInitTask(this);
				handler.postDelayed(task, resumeDelay);
			}
		}
	}

}
