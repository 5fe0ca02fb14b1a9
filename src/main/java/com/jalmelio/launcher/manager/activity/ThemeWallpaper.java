/*
 * Shows a wallpaper preview and lets the user download or set it. onCreate reads the "name", "id",
 * "from", "path" and "url" extras and picks a preview source: the decoded file at "path" when it
 * exists, the PageStateCache drawable when from is "1", or a remote image built from "url". The
 * set button's tag records whether a tap should set or download. downloadBytes and readFully fetch
 * data over HTTP while posting progress codes to the handler. applyWallpaper loads a theme's
 * wallpaper drawable and hands it to WallpaperManager. The preview box is sized from the image's
 * orientation and the screen size.
 */
package com.jalmelio.launcher.manager.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.jalmelio.Imageloader.ImageCacheParams;
import com.jalmelio.Imageloader.ImageLoader;
import com.jalmelio.Imageloader.RecyclingImageView;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.download.ThemeScanner;
import com.jalmelio.launcher.manager.download.ThemeUtil;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThemeWallpaper extends FragmentActivity {
	private RecyclingImageView previewImage;
	private Button backButton;
	Button setButton;
	TextView statusText;
	private String wallpaperName;
	private String wallpaperId;
	/**
	 * Launch source: "1" and "2" change how onCreate fills the preview when no file exists, and
	 * "2" or "3" make it read the "type" extra.
	 */
	String from;
	private Bitmap bitmap;
	Intent intent;

	/**
	 * Built from the "path" extra; whether it exists decides between the set and download buttons.
	 */
	File wallpaperFile;

	/**
	 * Background of the downloadbg view, cast to ClipDrawable; onCreate starts its level at 0,
	 * where nothing of it shows.
	 */
	ClipDrawable loadingDrawable;
	/**
	 * Length reported by the server in downloadBytes; zero or below makes it post message 5.
	 */
	int contentLength;
	/**
	 * Running byte total that readFully raises after each chunk, before posting message 2.
	 */
	int downloadedBytes = 0;
	Handler handler;
	private ImageView backgroundView;

	FrameLayout frameLayout;
	/**
	 * Set only when from is "1"; if it is wider than tall, the wide layout is chosen.
	 */
	private Drawable previewDrawable;

	private LinearLayout previewLayout;

	/**
	 * Read from the "type" extra only when from is "2" or "3"; "wide" selects the wide layout.
	 */
	private String type;

	private ImageLoader imageLoader;

	// 将文件移动到主题目录下并改为 .mx 后缀，返回新路径
	static String renameToThemeFile(ThemeWallpaper wallpaper, String path) {
		// The new path is returned even when the source is missing or renameTo returns false, so
		// the caller cannot tell from it whether the move happened.
		File file = new File(path);
		String newPath = StoragePaths.themesDir
				+ ThemeScanner.stripExtension(file.getName()) + ".mx";
		File newFile = new File(newPath);
		if (file.exists()) {
			file.renameTo(newFile);
		}
		return newPath;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks, posting message 2 after each chunk and
	 * message 4 at the end of the stream. It then closes both streams and returns the bytes.
	 */
	private byte[] readFully(InputStream paramInputStream) throws IOException {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		byte[] arrayOfByte = new byte[1024];
		while (true) {
			int i = paramInputStream.read(arrayOfByte);
			if (i == -1) {
				this.handler.sendEmptyMessage(4);
				localByteArrayOutputStream.close();
				paramInputStream.close();
				return localByteArrayOutputStream.toByteArray();
			}
			localByteArrayOutputStream.write(arrayOfByte, 0, i);
			this.downloadedBytes = (i + this.downloadedBytes);
			this.handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Reads the bounds first, then decodes at full resolution because inSampleSize is 1. An
	 * OutOfMemoryError is caught and null is returned, which leaves the preview empty.
	 */
	private static Bitmap decodeSampledBitmap(String paramString) {
		try {
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(paramString, localOptions);
			localOptions.inSampleSize = 1;
			localOptions.inJustDecodeBounds = false;
			Bitmap localBitmap = BitmapFactory.decodeFile(paramString,
					localOptions);
			return localBitmap;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Picks the source bitmap. "none" uses the app's default_wallpaper drawable; otherwise the
	 * drawable named "wallpaper" comes from packageName2 when that package is installed, or else
	 * from theme resources loaded for packageName.
	 */
	@SuppressLint("ServiceCast")
	public final void applyWallpaper(String packageName2, String packageName) {

		Boolean localBoolean = Boolean.valueOf(false);
		Drawable localDrawable = null;
		Bitmap bitmap = null;
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		WallpaperManager wallpaperManager = (WallpaperManager) getSystemService("wallpaper");
		if (packageName2.equals("none")) {
			try {
				localDrawable = getResources().getDrawable(
						R.drawable.default_wallpaper);
				bitmap = ((BitmapDrawable) localDrawable).getBitmap();
			} catch (OutOfMemoryError e) {
			}
		} else {
			Resources resources;
			if (!ThemeUtil.isPackageInstalled(this, packageName2)) {
				resources = ThemeUtil.loadThemeResources(this, packageName);
			} else {
				resources = ThemeUtil.getPackageResources(this,
						packageName2);
			}
			int resourceId = resources.getIdentifier("wallpaper", "drawable",
					packageName2);

			bitmap = ThemeUtil.loadThemeBitmap(resources, resourceId);
		}
		if (bitmap != null) {
			// Portrait bitmaps are used as they are, with dimension mode 2. Others use mode 1 and
			// are passed to cropBitmap with the screen size, e.g. a 1920x1080 image on a 720x1280
			// screen goes in with 720 and 1280. The cropped copy replaces the bitmap only when it
			// is not null.
			if (bitmap.getWidth() < bitmap.getHeight()) {
				LauncherUtils.updateWallpaperDimensions(this, 2);
			} else {
				LauncherUtils.updateWallpaperDimensions(this, 1);
				Bitmap localBitmap = ThemeApplyUtil.cropBitmap(bitmap,displayMetrics.widthPixels, displayMetrics.heightPixels);
				if (localBitmap != null) {
					localBoolean = Boolean.valueOf(true);
					bitmap = localBitmap;
				}
			}
		}
		try {
			// The bitmap is written as quality-100 JPEG and the bytes go to setStream; the toast
			// shows only on this path. A null bitmap throws here, the final catch drops it, and
			// nothing is set.
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					localByteArrayOutputStream);
			wallpaperManager.setStream(new ByteArrayInputStream(
					localByteArrayOutputStream.toByteArray()));
			Toast.makeText(this,
					getResources().getString(R.string.local_detail_wallpaper),
					1).show();
			return;
		} catch (OutOfMemoryError localOutOfMemoryError) {
			// If compressing runs out of memory, the dimensions are set again by orientation and
			// the bitmap goes straight to setBitmap.
			if (bitmap.getWidth() > bitmap.getHeight()) {
				LauncherUtils.updateWallpaperDimensions(this, 1);
			} else {
				LauncherUtils.updateWallpaperDimensions(this, 2);
			}
			try {
				wallpaperManager.setBitmap(bitmap);
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Opens a GET with a 5-second connect timeout, stores the reported length in contentLength,
	 * and reads the body through readFully. Message 5 is posted when the length is unknown or no
	 * stream came back, but reading still goes on. The finally block closes the stream and
	 * disconnects, whether or not reading succeeded.
	 */
	public final byte[] downloadBytes(String paramString)
			throws IOException {
		URL localURL = new URL(paramString);
		HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL
				.openConnection();
		InputStream localInputStream1 = null;
		try {
			localHttpURLConnection.setRequestMethod("GET");
			localHttpURLConnection.setConnectTimeout(5000);
			this.contentLength = localHttpURLConnection
					.getContentLength();
			localInputStream1 = localHttpURLConnection
					.getInputStream();
			if ((this.contentLength <= 0) || (localInputStream1 == null)) {
				this.handler.sendEmptyMessage(5);
			}
			return readFully(localInputStream1);
		} finally {
			if (localInputStream1 != null) {
				localInputStream1.close();
			}
			localHttpURLConnection.disconnect();
		}
	}

	protected void onCreate(Bundle paramBundle) {
		Log.d("_MyLog:", "ThemeWallpaper");
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_theme_wallpaper);

		ImageCacheParams cacheParams = new ImageCacheParams();
		cacheParams.setMemCacheSizePercent(0.125F);
		imageLoader = new ImageLoader(this);
		imageLoader.setCacheParams(cacheParams);

		backButton = ((Button) findViewById(R.id.theme_wallpaper_back));
		setButton = ((Button) findViewById(R.id.theme_wallpaper_set));
		statusText = ((TextView) findViewById(R.id.downloaded_text));
		previewImage = (RecyclingImageView) findViewById(R.id.theme_wallpaper_preview);
		frameLayout = ((FrameLayout) findViewById(R.id.pb_helper));
		intent = getIntent();
		this.wallpaperName = this.intent.getStringExtra("name");
		this.wallpaperId = this.intent.getStringExtra("id");
		this.from = this.intent.getStringExtra("from");
		this.backgroundView = ((ImageView) findViewById(R.id.downloadbg));
		// The downloadbg view's background must be a ClipDrawable or this cast throws.
		this.loadingDrawable = ((ClipDrawable) backgroundView.getBackground());
		this.loadingDrawable.setLevel(0);
		previewImage.setDefaultImage(R.drawable.morentu, imageLoader);
		// Created here, before the listeners below are attached, so downloads started from the set
		// button can post progress to it.
		this.handler = new DownloadProgressHandler(this);
		this.wallpaperFile = new File(this.intent.getStringExtra("path"));
		// With no local file and from "2", the button offers setting while the preview loads from
		// "url" plus "/360".
		if (!wallpaperFile.exists() && (from != null) && (from.equals("2"))) {
			this.setButton.setTextColor(Color.parseColor("#666666"));
			this.setButton.setText(getResources().getString(
					R.string.local_wallpaper_set));
			this.setButton
					.setBackgroundResource(R.drawable.local_apply_selector);
			this.setButton.setTag("设为壁纸");
			previewImage.loadImage(
					ThemeApplyUtil.buildDetailUrl(this, intent.getStringExtra("url") + "/360"), imageLoader, 0);
		} else if (!wallpaperFile.exists() && from != null && from.equals("1")) {
			//from 为1 时直接显示缓存的预览图
			previewDrawable = (Drawable) PageStateCache.getInstance()
					.getCurrentPage();
			previewImage.setImageDrawable(previewDrawable);
			this.setButton.setText(getResources().getString(
					R.string.local_wallpaper_set));
			this.setButton.setTextColor(Color.parseColor("#666666"));
			this.setButton
					.setBackgroundResource(R.drawable.local_apply_selector);
			this.setButton.setTag("设为壁纸");
		} else {
				// Reached when the file exists, or when it is missing and from is neither "1" nor
				// "2".
				this.wallpaperFile = new File(
						this.intent.getStringExtra("path"));
				if(this.wallpaperFile.exists()){
					setButton.setTextColor(Color.parseColor("#666666"));
					setButton.setText(getResources().getString(R.string.local_wallpaper_set));
					setButton.setBackgroundResource(R.drawable.local_apply_selector);
					setButton.setTag("设为壁纸");
			        bitmap = decodeSampledBitmap(intent.getStringExtra("path"));
					previewImage.setImageBitmap(bitmap);
				}else{
					setButton.setText(getResources().getString(R.string.local_wallpaper_download));
					setButton.setTextColor(Color.parseColor("#ffffff"));
					setButton.setBackgroundResource(R.drawable.download);
					previewImage.loadImage(
							ThemeApplyUtil.buildDetailUrl(this, intent.getStringExtra("url") + "/360"), imageLoader, 0);
					setButton.setTag("下载");
				}
		}
		backButton.setOnClickListener(new WallpaperCloseClickListener(this));
		setButton.setOnClickListener(new WallpaperActionClickListener(this));
		if ("2".equals(this.from) || "3".equals(this.from)) {
			this.type = this.intent.getStringExtra("type");
		}
		// The wide layout serves a landscape cached drawable, a "wide" type or a landscape decoded
		// bitmap. E.g. on a 1080x1920 display the box is 1060 wide and 940 tall.
		if (((previewDrawable != null) && (previewDrawable
				.getIntrinsicWidth() > previewDrawable.getIntrinsicHeight()))
				|| ((this.type != null) && (this.type.equals("wide")))
				|| ((this.bitmap != null) && (this.bitmap.getWidth() > this.bitmap
						.getHeight()))) {
			previewLayout = ((LinearLayout) findViewById(R.id.previewlayout));
			ViewGroup.LayoutParams layoutParams = previewLayout
					.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth() - 20;
			int height = display.getHeight() / 2 - 20;
			layoutParams.width = width;
			layoutParams.height = height;
			ViewGroup.LayoutParams params2 = previewImage.getLayoutParams();
			params2.width = width;
			params2.height = height;

		} else {
			previewLayout = ((LinearLayout) findViewById(R.id.previewlayout));
			ViewGroup.LayoutParams layoutParams = previewLayout
					.getLayoutParams();
			Display display = getWindowManager().getDefaultDisplay();
			// Mid range covers a width above 320 and below 700, or a height of exactly 1776. E.g.
			// width 720 and height 1776 give w = 700 and a box 497 wide by 746 tall.
			if (display.getWidth() > 320 && display.getWidth() < 700
					|| display.getHeight() == 1776) {// 中配置机器
				int width = display.getWidth() - 20;
				int height = display.getHeight() - 20;
				layoutParams.width = width * 4 / 5 * 8 / 9;
				layoutParams.height = width * 4 / 5 * 12 / 9;
				ViewGroup.LayoutParams params2 = previewImage
						.getLayoutParams();
				params2.width = width * 4 / 5 * 8 / 9;
				params2.height = width * 4 / 5 * 12 / 9;
			} else if (display.getWidth() <= 320) {// 低配置机器
				int width = display.getWidth() - 20;
				int height = display.getHeight() - 20;
				layoutParams.width = width * 3 / 5;
				layoutParams.height = width * 4 / 5 * 10 / 9;
				ViewGroup.LayoutParams params2 = previewImage
						.getLayoutParams();
				params2.width = width * 3 / 5;
				params2.height = width * 4 / 5 * 10 / 9;
			} else {// 高配置机器
				int width = display.getWidth() - 20;
				int height = display.getHeight() - 20;
				layoutParams.width = width * 4 / 5;
				layoutParams.height = width * 4 / 5 * 13 / 9;
				ViewGroup.LayoutParams params2 = previewImage
						.getLayoutParams();
				params2.width = width * 4 / 5;
				params2.height = width * 4 / 5 * 13 / 9;
			}

		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the bitmap decoded from the local file is recycled; the cached drawable and loader
		// images are left alone.
		if(bitmap!=null){
			bitmap.recycle();
		}
	}
}
