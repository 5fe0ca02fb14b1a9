/*
 * Reads theme packages, either installed apps or apk files on storage, and turns them into list
 * items, preview drawables and wallpaper files. For an apk that is not installed, an AssetManager
 * and a Resources object are built over the archive by reflection; installed packages go through
 * PackageManager instead. getLocalThemeItems merges an optional default item, items parsed from
 * files, and installed packages that collectThemePackages gathers into three parallel lists.
 * Drawables whose file name ends in ".ic" are read through a header and a byte swap before
 * decoding, and decodes retry with larger sample sizes after OutOfMemoryError. The static
 * themePackageName holds the package name of the apk most recently passed to loadThemeResources.
 */
package com.jalmelio.launcher.manager.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.teltario.zenfone.launcher.zenui.R;

public final class ThemeUtil {

	private static Resources themeResources = null;
	/**
	 * Set by loadThemeResources to the package name parsed from the apk it loads; each call
	 * overwrites it, so it reflects only the latest archive.
	 */
	private static String themePackageName = null;
	private static int themeIndex = -1;

	/**
	 * A null argument is skipped and an IOException from close is ignored, so finally blocks can
	 * pass streams that were never opened or are already closed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns the next byte as 0..255 and throws EOFException at the end of the stream instead of
	 * returning -1, so a truncated ".ic" header fails at once.
	 */
	private static int readByte(InputStream stream) throws IOException {
		int b = stream.read();
		if (b < 0) {
			throw new java.io.EOFException();
		}
		return b;
	}

	/**
	 * Reads four bytes as a big-endian int, e.g. 0x00 0x00 0x10 0x00 gives 4096; a -1 from any
	 * read makes the OR negative and raises EOFException.
	 */
	private static int readInt(InputStream stream, int defaultValue) throws IOException {
		int ch1 = stream.read();
        int ch2 = stream.read();
        int ch3 = stream.read();
        int ch4 = stream.read();
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new java.io.EOFException();
        return ((ch1 & 0xff) << 24) | ((ch2 & 0xff) << 16) | ((ch3 & 0xff) << 8) | ((ch4 & 0xff) << 0);
	}


	/**
	 * Parses the apk with the hidden PackageParser to read its ApplicationInfo.
	 */
	private static ApplicationInfo parseApplicationInfo(String apkFile){
		// Any reflective failure, such as a missing class, method or field on the running
		// platform, is caught below and leaves the result null, so callers must handle null.
		ApplicationInfo themeAppInfo = null;
		try {
			Class<?> packageParserClass = Class.forName("android.content.pm.PackageParser");
			Object packageParserPackage;
			try {
			// Older signatures: the parser is built with the archive path, and parsePackage takes
			// the file, the path, default display metrics and flags 0.
			Object packageParser = packageParserClass.getConstructor(String.class).newInstance(apkFile);

			DisplayMetrics displayMetrics = new DisplayMetrics();
			displayMetrics.setToDefaults();

			java.lang.reflect.Method method = packageParserClass.getDeclaredMethod("parsePackage",
					new Class[] { File.class, String.class, DisplayMetrics.class, int.class });
			packageParserPackage = method.invoke(packageParser,
					new Object[] { new File(apkFile), apkFile, displayMetrics, 0 });
			} catch (NoSuchMethodException e) {
				// Later platforms dropped the path argument: PackageParser() and parsePackage(File, int)
				packageParserPackage = packageParserClass.getDeclaredMethod("parsePackage", File.class, int.class)
						.invoke(packageParserClass.getConstructor().newInstance(), new File(apkFile), 0);
			}

			// parsePackage returns a package object whose applicationInfo field carries the
			// package name that callers use.
			java.lang.reflect.Field appInfoFld = packageParserPackage.getClass().getDeclaredField("applicationInfo");
			themeAppInfo = (ApplicationInfo) appInfoFld.get(packageParserPackage);
		}catch (Exception e){
			e.printStackTrace();
		}
		return themeAppInfo;
	}

	/**
	 * Load the theme resource
	 */
	public static Resources loadThemeResources(Context context, String apkFile) {
		// Returns null on any failure; in particular, a null from parseApplicationInfo throws on
		// the next line and ends up in the catch.
		Resources newResources = null;
		try {
			// The archive is parsed as parseApplicationInfo does, which also knows later platforms
			ApplicationInfo appInfo = parseApplicationInfo(apkFile);
			themePackageName = appInfo.packageName;

			// A fresh AssetManager is pointed at the archive through addAssetPath, so the
			// resources of an uninstalled apk can be read.
			Class<?> assetMagCls = Class
					.forName("android.content.res.AssetManager");
			Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
			Object assetMag = assetMagCt.newInstance((Object[]) null);
			Class[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			java.lang.reflect.Method assetMag_addAssetPathMtd = assetMagCls
					.getDeclaredMethod("addAssetPath", typeArgs);
			Object[] valueArgs = new Object[1];
			valueArgs[0] = apkFile;
			assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
			// The new Resources copies the caller's display metrics and configuration, so density
			// and locale qualifiers in the theme resolve as they do for the running app.
			Resources res = context.getResources();
			typeArgs = new Class[3];
			typeArgs[0] = assetMag.getClass();
			typeArgs[1] = res.getDisplayMetrics().getClass();
			typeArgs[2] = res.getConfiguration().getClass();
			Constructor<?> resCt = (Constructor<?>) Resources.class
					.getConstructor(typeArgs);
			valueArgs = new Object[3];
			valueArgs[0] = assetMag;
			valueArgs[1] = res.getDisplayMetrics();
			valueArgs[2] = res.getConfiguration();
			newResources = (Resources) resCt.newInstance(valueArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newResources;
	}

	/**
	 * Decodes a preview image, downsampled to fit the configured screen size.
	 */
	private static Bitmap loadScaledPreview(Context context, Resources res, int previewId, String packageName){
		// Two passes: the first, with inJustDecodeBounds, reads only the image size; the second
		// decodes with a sample size derived from that size.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream previewIs = null;
		try {
			// If the given id is missing in res, the preview drawable is looked up again by name
			// within packageName; a second miss throws NotFoundException out of this method.
			previewIs = res.openRawResource(previewId);
		} catch (Resources.NotFoundException e) {
			previewId = res.getIdentifier("jalmelio_preview" , "drawable" , packageName);
			previewIs = res.openRawResource(previewId);
			Logger.debug("jalmelio", "setThemeAPKImageBitmap previewId = " + previewId);
		} catch (Exception e) {
			Logger.debug("jalmelio", "setThemeAPKImageBitmap Exception = " + e.toString());
		}
		BitmapFactory.decodeStream(previewIs, null, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;

		// Screen size comes from a shared preference file opened through
		// ThemeApplyUtil.appContext, which is set first if it is still null; 320x480 is used when
		// the keys are absent.
		if (ThemeApplyUtil.appContext == null) ThemeApplyUtil.setAppContext(context.getApplicationContext());
		SharedPreferences prefsThemeCfg = ThemeApplyUtil.appContext.getSharedPreferences("jalmelio_theme_config", Context.MODE_WORLD_READABLE);
		int screen_width = prefsThemeCfg.getInt("moble_screen_width", 320);
		int screen_height = prefsThemeCfg.getInt("moble_screen_heigth", 480);

		int wh = screen_width;
		int wb = screen_height;
		// Only the longer side sets the scale, and integer division rounds down: a 1080x1920
		// preview against the default 480 height gives 1920/480 = 4, while 700x900 against 320x480
		// gives 900/480 = 1, i.e. no downsampling.
		if(width_tmp >  wh || height_tmp > wb){
			if(width_tmp > height_tmp){
				if(width_tmp > wh){
					scale = width_tmp/wh;
				}
			}else{
				if(height_tmp > wb){
					scale = height_tmp/wb;
				}
			}
		}

		o.inSampleSize = scale;
		o.inJustDecodeBounds = false;
		Bitmap bp = null;
		try {
			if (previewIs != null) {
				// The bounds pass consumed the stream, so it is opened again for the full decode.
				previewIs.close();
				previewIs = res.openRawResource(previewId);
			}
			// Gives null if decoding fails; an IOException on close or reopen is printed and also
			// leaves null, and finally closes the stream in every case.
			bp = BitmapFactory.decodeStream(previewIs, null, o);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(previewIs);
		}
		return bp;
	}

	/**
	 * Decodes a drawable resource of a theme, undoing the byte swap of ".ic" files.
	 */
	public static Bitmap loadThemeBitmap(Resources res, int id) {
		Bitmap mBitmap = null;
		// if the drawable is encrypted, it has the extension ".ic" and we have
		// to read it fully to decrypt it
		TypedValue typedValue = new TypedValue();
		// Resolves id to its file name in typedValue.string, which selects the ".ic" path or a
		// plain decode; typedValue is also passed on so that decodes apply the resource's density.
		res.getValue(id, typedValue, true);
		String str = typedValue.string.toString();
		InputStream str3 = res.openRawResource(id);
		if (str.endsWith(".ic")) {
			try {
				// An ".ic" header holds a type byte, a position byte that is later passed to
				// swapBytes, and a four-byte big-endian count of payload bytes.
				int type = readByte(str3);
				int position = readByte(str3);
				int start = readInt(str3, 0);
				// Skips ahead so that only the last start bytes remain, as counted by available();
				// e.g. 5000 available with start 4000 skips 1000 and then reads 4000.
				str3.skip(str3.available() - start);
				int length = str3.available();
				byte[] bytes = new byte[length];
				int result = str3.read(bytes);
				if (result == -1)
					System.out.println("yes========");
				// The swap is undone in place, and decodeThemeBitmap then decodes the bytes with
				// its own OutOfMemoryError retries.
				bytes = swapBytes(bytes, bytes.length, position);
				mBitmap = decodeThemeBitmap(bytes, res, typedValue);
				str3.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			try {
				mBitmap = BitmapFactory.decodeResourceStream(res, typedValue, str3, null, null);
				// Density 0 marks the bitmap as having no density, so it is drawn without density
				// scaling.
				mBitmap.setDensity(0);
			} catch (OutOfMemoryError catchE) {
				try {
					// After OutOfMemoryError the decode is retried in RGB_565 on a reopened
					// stream, first with inSampleSize 3 and then with 4; if both fail, the result
					// stays null.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inSampleSize = 3;
					// The failed decode consumed the stream, so it is opened again.
					closeQuietly(str3);
					str3 = res.openRawResource(id);
					mBitmap = BitmapFactory.decodeStream(str3, null, options);

				} catch (OutOfMemoryError catch1) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						options.inSampleSize = 4;
						closeQuietly(str3);
						str3 = res.openRawResource(id);
						mBitmap = BitmapFactory.decodeStream(str3, null, options);
						mBitmap.setDensity(0);
					} catch (OutOfMemoryError catch2) {
					}
				}
			} catch (Exception catchException) {
				Logger.debug("jalmelio", "loadDrawable Exception error = " + catchException.toString());
			}
		}
		// Runs on every path, so the stream is closed even when a decode threw.
		closeQuietly(str3);
		return mBitmap;
	}

	/**
	 * Decodes image bytes into a BitmapDrawable, retrying downsampled on OutOfMemoryError.
	 */
	private static Drawable toBitmapDrawable(byte[] imageBytes,
                                             Resources resources, TypedValue typedValue) {
		// Empty input returns null without decoding. If decodeResourceStream yields null,
		// decodeByteArray is tried on the same bytes, and the target density is set to the
		// bitmap's own density so it is drawn at its decoded size.
		Drawable mDrawable = null;
		if (imageBytes.length != 0) {
			try {
				Bitmap bitmap = BitmapFactory.decodeResourceStream(resources, typedValue, new ByteArrayInputStream(imageBytes), null,
						null);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
							imageBytes.length);
				}
				mDrawable = new BitmapDrawable(bitmap);
				((BitmapDrawable) mDrawable).setTargetDensity(bitmap.getDensity());
			} catch (OutOfMemoryError catchE) {
				// One retry with inSampleSize 3; an OutOfMemoryError raised here propagates to the
				// caller.
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inSampleSize = 3;
				Bitmap bitmap = BitmapFactory.decodeResourceStream(resources, typedValue, new ByteArrayInputStream(imageBytes),
						null, options);
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
							imageBytes.length);
				}
				mDrawable = new BitmapDrawable(bitmap);
				((BitmapDrawable) mDrawable).setTargetDensity(bitmap.getDensity());
			}
		}

		return mDrawable;
	}

	/**
	 * Builds the list in this order: an optional item for the launcher's own package, items read
	 * from the apk files, then installed theme packages given as the parallel lists
	 * catagoryIdList, nameList and paths, where the same index describes the same package. An
	 * installed package that also came from a file appears once, as the file item marked
	 * "haveintall"; file items that are not installed keep "havenointall", and items that are only
	 * installed get "onlyinstall".
	 */
	public static List getLocalThemeItems(Context context ,File[] files,List catagoryIdList,List nameList, List paths){

		List curlist =  new ArrayList();
		Logger.debug("xx", "==========defaultitem==111");
		// Added only when ForeignMainActivity.trackingEnabled is set; it describes the running
		// launcher, with its apk path as name (left unset if lookup fails), a localized
		// default-theme name as id and an empty flag.
		if(ForeignMainActivity.trackingEnabled){
			T_LocalThemeItem item = new T_LocalThemeItem();
			String packageName = context.getApplicationContext().getPackageName();

			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
				item.setName(packageInfo.applicationInfo.sourceDir);
			} catch (PackageManager.NameNotFoundException e) {
			}
			item.setDescription("onlyinstall");
			item.setId(context.getString(R.string.t_market_shop_default_theme_name));
			item.setCateId(packageName);
			item.setFlag("");
			Logger.debug("xx", "==========defaultitem==");
			curlist.add(item);
		}

		List localApklist = new ArrayList();
		List pathlist = getAbsolutePaths(files);

		// Package names seen among the files, used at the end to skip installed packages that are
		// already listed.
		List fileInstalledList = new ArrayList();
		Iterator iterable = pathlist.iterator();

		while(iterable.hasNext()){
			T_LocalThemeItem item = new T_LocalThemeItem();
			String localFilePath = (String)iterable.next();
			// Files whose package name cannot be read give null and are left out.
			item = getLocalThemeItem(context, localFilePath);
			if (item != null) {
				fileInstalledList.add(item.getCateId());
				if (isPackageInstalled(context, item.getCateId())) {
					item.setDescription("haveintall");
				}
				curlist.add(item);
				localApklist.add(item);
			}
		}

		// Reads each installed package's channel string from its own resources into the flag; it
		// is empty when the package's resources or the string are missing.
		for (int i = 0; i < catagoryIdList.size(); i++) {
			String catagoryId = (String) catagoryIdList.get(i);
			String name_curl = (String)nameList.get(i);
			String pathname = (String)paths.get(i);

			String pn_curl = "";
			Resources res_curl = ThemeUtil.getPackageResources(context,
					catagoryId);
			if (res_curl != null) {
				int chId = res_curl.getIdentifier("jalmelio_channel", "string",
						catagoryId);
				if (chId != 0) {
					pn_curl = res_curl.getString(chId);
				}
			}

			T_LocalThemeItem item = new T_LocalThemeItem();
			item.setDescription("onlyinstall");
			item.setId(name_curl);
			item.setCateId(catagoryId);
			item.setFlag(pn_curl);
			item.setName(pathname);
			Logger.debug("Amain", "=============tag=========--- pn = "
					+ pn_curl);
			if (!fileInstalledList.contains(item.getCateId())) {
				item.setDescription("onlyinstall");
				curlist.add(item);
			}
		}
		return curlist;
	}

	/**
	 * Returns an empty list for a null array rather than null.
	 */
	private static List getAbsolutePaths(File[] files) {
		List result=new ArrayList<>();
		if (files!=null){
			for(File file:files){
				result.add(file.getAbsolutePath());
			}
			return result;
		}
		return result;
	}

	/**
	 * Starts a new thread for each call; the caller is not told when or whether the wallpaper was
	 * written.
	 */
	public static void saveWallpaperInBackground(final Context context,
			final String filepath, final T_LocalThemeItem item) {
		new Thread(new ThemeWallpaperTask(context, filepath, item)).start();
	}

	/**
	 * Appends to the three caller-owned lists in step, one entry per match: package name, label
	 * and apk path. Packages under /system/app or flagged FLAG_SYSTEM are skipped, and only names
	 * with the fixed theme prefix are kept. The lists are not cleared first, so repeated calls add
	 * the same packages again.
	 */
	public static void collectThemePackages(Context context, List catagoryIdList,List nameList, List pathlist){
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		final int N = packageInfos.size();
		for (int i = 0; i < N; i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			if (!packageInfo.applicationInfo.sourceDir.startsWith("/system/app")) {
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0
						&& packageInfo.packageName.startsWith("aimoxiu.theme.")) {
					PackageManager pm = context.getPackageManager();
					String labelstr = packageInfo.applicationInfo.loadLabel(
							pm).toString();
					catagoryIdList.add(packageInfo.packageName);
					nameList.add(labelstr);
					pathlist.add(packageInfo.applicationInfo.sourceDir.toString());
	
				} 
			}
		}
		packageInfos.clear();
	}

	public static void saveThemeWallpaper(InputStream stream, T_LocalThemeItem item) {
		try {
			// The file name is the package name, "@" and the theme's id, the name the readers look
			// for; writeWallpaperFile appends the extension. Any exception is ignored.
			final String str = item.getCateId() + "@" + item.getId();
			final String str1 = StoragePaths.thWallpaperDir;
			writeWallpaperFile(stream, str);
		} catch (Exception catchE) {
		}
	}

	private static void writeWallpaperFile(InputStream stream, String filepath) {
		// Proceeds for every storage state except MEDIA_UNMOUNTED. The stream is consumed and, once
		// a write is attempted, closed here.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_UNMOUNTED)) {
			try {
				Logger.info("momiu", "InputStream===========" + stream.available());
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// Names are joined to the directory without a separator, so
			// StoragePaths.thWallpaperDir has to end with one.
			String filename = filepath + ".png";
			String filename_jpg = filepath + ".jpg";
			File fileDir = new File(StoragePaths.thWallpaperDir);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			File file_WallpaperPng = new File(StoragePaths.thWallpaperDir + filename);
			File file_WallpaperJpg = new File(StoragePaths.thWallpaperDir + filename_jpg);

			// Writes only the .jpg name, and only when neither a .png nor a .jpg of that name
			// exists, so an existing wallpaper is never replaced.
			if (!file_WallpaperPng.exists()) {
				Logger.debug("guanjia", "111filepath = ");
				if (!file_WallpaperJpg.exists()) {
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(
								file_WallpaperJpg);
						// Copies in 1 KiB chunks until read returns -1.
						byte buffer[] = new byte[1024];
						int len;
						while ((len = stream.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.flush();
						out.close();
						stream.close();
					} catch (Exception catchE) {
						catchE.printStackTrace();
					} finally {
						closeQuietly(out);
						closeQuietly(stream);
					}
				}
			}
		}
	}

	/**
	 * Swaps the first 20 bytes with the bytes at k, k-2, k-4 and so on, where k = 2*j + i/2, but
	 * only when 40 < k < i; otherwise data is returned unchanged. Because k drops by 38 over the
	 * loop and starts above 40, every index stays in range. Example: i = 1000 and j = 5 give k =
	 * 510, so data[0] swaps with data[510] and data[19] with data[472].
	 */
	private static byte[] swapBytes(byte data[], int i, int j) {
		if (data == null) {
			return null;
		}
		int k = j * 2 + i / 2;
		if (k > 40 && k < i) {
			for (int n = 0; n < 20; n++) {
				byte tmp = data[n];
				data[n] = data[k];
				data[k] = tmp;
				k -= 2;
			}

		}
		return data;
	}

	/**
	 * Decodes image bytes into a Bitmap, retrying downsampled on OutOfMemoryError.
	 */
	private static Bitmap decodeThemeBitmap(byte[] imageBytes,
                                            Resources resources, TypedValue typedValue) {
		// Follows the same fallback as toBitmapDrawable, but returns the Bitmap with its density
		// cleared to 0 and tries inSampleSize 3 and then 4 before giving null; empty input returns
		// null.
		Bitmap bitmap = null;

		if (imageBytes.length != 0) {

			try {
				bitmap = BitmapFactory.decodeResourceStream(resources, typedValue, new ByteArrayInputStream(imageBytes), null,
						null);
				if (bitmap == null) {	
					bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
							imageBytes.length);
				}
				bitmap.setDensity(0);
			} catch (OutOfMemoryError catchE) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 3;
					bitmap = BitmapFactory.decodeResourceStream(resources, typedValue,
							new ByteArrayInputStream(imageBytes), null,
							options);
					if (bitmap == null) {
						bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
								imageBytes.length);
					}
					bitmap.setDensity(0);
				} catch (OutOfMemoryError catch1) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						bitmap = BitmapFactory.decodeResourceStream(resources, typedValue,
								new ByteArrayInputStream(imageBytes), null,
								options);
						if (bitmap == null) {
							bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
									imageBytes.length);
						}
						bitmap.setDensity(0);
					} catch (OutOfMemoryError catch2) {
						bitmap = null;
					}
				}
			}
		}

		return bitmap;
	}

	/**
	 * Drawable counterpart of loadThemeBitmap: ".ic" resources go through the same header and swap
	 * into toBitmapDrawable, while others are decoded once in RGB_565, and OutOfMemoryError or any
	 * other exception is logged and gives null.
	 */
	private static Drawable loadDrawableResource(Resources res, int id) {
		Drawable drawable = null;
		// if the drawable is encrypted, it has the extension ".ic" and we have
		// to read it fully to decrypt it
		TypedValue typedValue = new TypedValue();
		res.getValue(id, typedValue, true);
		String str = typedValue.string.toString();
		InputStream str3 = res.openRawResource(id);
		if (str.endsWith(".ic")) {
			try {
				int type = readByte(str3);
				int position = readByte(str3);
				int start = readInt(str3, 0);
				str3.skip(str3.available() - start);
				int length = str3.available();
				byte[] bytes = new byte[length];
				int result = str3.read(bytes);
				if (result == -1)
					System.out.println("yes========");
				bytes = swapBytes(bytes, bytes.length, position);
				drawable = toBitmapDrawable(bytes, res, typedValue);
				str3.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				Bitmap bmp = BitmapFactory.decodeStream(str3, null, options);
				drawable = new BitmapDrawable(res, bmp);
			} catch (OutOfMemoryError catchE) {
				Logger.debug("jalmelio", "loadDrawable OutOfMemoryError error = " + catchE.toString());
			} catch (Exception catchException) {
				Logger.debug("jalmelio", "loadDrawable Exception error = " + catchException.toString());
			}
		}
		closeQuietly(str3);
		return drawable;
	}
	/**
	 * Check to see whether a package is installed.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// A null or empty name gives false without asking PackageManager; GET_UNINSTALLED_PACKAGES
		// also matches packages that were removed but kept their data.
		boolean isInstalled = false;
		if (packageName != null && !"".equals(packageName)) {
			try {
				context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				isInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
				isInstalled = false;
			}
		}
		return isInstalled;
	}
	
	/**
	 * Get the resource of APK.
	 */
	public static Resources getPackageResources(Context context, String packageName) {
		// Any failure, such as a package that is not installed, gives null.
		Resources res = null;
		try {
			PackageManager pm = context.getPackageManager();
			res = pm.getResourcesForApplication(packageName);
		} catch (Exception e) {
		}
		return res;
	}
	
	/**
	 * Get the thumb image of preview from apk.
	 */
	public static Drawable getPreviewDrawable(Context context, String packageName) {
		// Gives null when the package has no resources or no preview drawable, or when decoding
		// runs out of memory; the image is downsampled by loadScaledPreview.
		Resources res = getPackageResources(context, packageName);
		String fileName = packageName + "_jalmelio_preview_thumb.jpg";
		int resId;
		if (res != null) {
			resId = res.getIdentifier("jalmelio_preview", "drawable", packageName);
			if (resId == 0) {
				resId = res.getIdentifier("jalmelio_preview", "drawable", packageName);
			}
			if (resId != 0) {
				try {
					Bitmap bp = loadScaledPreview(context, res, resId, packageName);
					return new BitmapDrawable(bp);
				} catch (OutOfMemoryError e) {
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Get the image of preview from apk.
	 */
	public static List getPreviewDrawables(Context context,
			String packageName) {
		// Holds up to two entries in fixed order, the preview and then the main-menu image; each
		// is added when its resource exists, even if decoding yielded null.
		List rList = new ArrayList();
		Resources res = getPackageResources(context, packageName);
		if (res != null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 1;
			int previewId = 0;
			previewId = res.getIdentifier("jalmelio_preview", "drawable", packageName);
			Drawable previewDrawable = null;
			if (previewId != 0) {
					previewDrawable = loadDrawableResource(res, previewId);
					rList.add(previewDrawable);
			}
			
			previewId = res.getIdentifier("jalmelio_mainmenu", "drawable", packageName);
			
			if (previewId != 0) {
				previewDrawable = loadDrawableResource(res, previewId);
				rList.add(previewDrawable);
			}
			
		}
		return rList;
	}

	/**
	 * Get the info of theme from apk.
	 */
	public static T_LocalThemeItem getLocalThemeItem(Context context,String filepath) {	
		// Works on an apk file rather than an installed package: the theme resources come from the
		// archive itself, so the label can be resolved from labelRes.
		PackageManager pm = context.getPackageManager();
		Resources themeRes = ThemeUtil.loadThemeResources(context, filepath);
		PackageInfo pInfo = null;
		try{
			pInfo = pm.getPackageArchiveInfo(filepath, PackageManager.GET_ACTIVITIES);
		}catch(Exception e){}
		Logger.info("xiaogan", ">>>>>>>>getUnslocalthemeitem>>>>>>>path===" + filepath);
		String apkPN = null;
		ApplicationInfo applicationInfo = parseApplicationInfo(filepath);
		if(applicationInfo == null){
			Logger.info("xiaogan", ">>>>>>>>getPackageNameWithPath>>>>>>>path===" + filepath);
		}
		T_LocalThemeItem unslocalthemeitem = null;
		String name = null;
		try {
			apkPN = pInfo.packageName;
			
			if (pInfo.applicationInfo.labelRes != 0) {
				name = themeRes.getText(pInfo.applicationInfo.labelRes).toString();
			} else {
				name = pm.getApplicationLabel(pInfo.applicationInfo).toString();
			}
		} catch (Exception e) {
			Logger.info("xiaogan","=======e toString ===== " + e.toString());
		}
		// Without a package name, e.g. when getPackageArchiveInfo fails and pInfo is null, no item
		// is made and null is returned.
		if (apkPN != null && apkPN.length() > 0) {
			unslocalthemeitem = new T_LocalThemeItem();
			unslocalthemeitem.setDescription("havenointall");
			unslocalthemeitem.setId(name);
			unslocalthemeitem.setCateId(apkPN);
			unslocalthemeitem.setName(filepath);

			// The channel string is looked up in the archive's resources under the package name
			// from parseApplicationInfo and stored as the flag; it stays empty when absent.
			Resources config = ThemeUtil.loadThemeResources(context, filepath);
			String chaString = "";

			String mPname = null;
			ApplicationInfo appInfo = parseApplicationInfo(filepath);
			if (appInfo != null) {
				String pkName = appInfo.packageName;			  
				mPname = pkName;
			}

			if (config != null) {
				int ch = 0;
				ch = config.getIdentifier("jalmelio_channel", "string", mPname);
				if (ch != 0) {
					chaString = config.getString(ch);
				}
			}
			unslocalthemeitem.setFlag(chaString);
		}
		return unslocalthemeitem;
	}

	/**
	 * Get the image of preview from apk.
	 */
	public static Drawable getLocalPreviewDrawable(Context context,
			String filepath) {
		// Unlike getPreviewDrawable, the resources are read from the apk path, so the theme need
		// not be installed; null is returned on failure.
		Resources res = ThemeUtil.loadThemeResources(context, filepath);
		String mPkname = null;
		ApplicationInfo appInfo = parseApplicationInfo(filepath);
		if (appInfo != null) {
			String pkName = appInfo.packageName;		 
			mPkname = pkName;
		}

		Drawable rid = null;
		if (res != null) {
			int previewId = 0;
			previewId = res.getIdentifier("jalmelio_preview", "drawable", mPkname);
			if (previewId == 0) {
				previewId = res.getIdentifier("jalmelio_preview", "drawable", mPkname);
			}
			if (previewId != 0) {
				try {					
					Logger.debug("jalmelio", "setThemeAPKImageBitmap !id = " + previewId);
					Bitmap previewBmp = loadScaledPreview(context, res, previewId, mPkname);
					rid = new BitmapDrawable(previewBmp);
					Logger.debug("jalmelio", "drawablelocal != null");
				} catch (OutOfMemoryError e) {
					Logger.debug("jalmelio", "drawablelocal OutOfMemoryError = " + e.toString());
				}

			}
		}
		return rid;
	}

	/**
	 * Get the image of preview from apk.
	 */
	public static List getLocalPreviewDrawables(Context context ,String filepath) {
		// Up to two images, the preview and then the main menu; each is first decoded with
		// screen-fitted sampling and, after OutOfMemoryError, once more with decodeResource at
		// inSampleSize 3, and a second OutOfMemoryError skips that image.
		List rList = new ArrayList();
		Resources res = ThemeUtil.loadThemeResources(context, filepath);
		String mPkname = null;
		ApplicationInfo appInfo = parseApplicationInfo(filepath);
		if (appInfo != null) {
			String pkName = appInfo.packageName;		 
			mPkname = pkName;
		}

		if (res != null) {
			int previewId = 0;
			previewId = res.getIdentifier("jalmelio_preview", "drawable", mPkname);
			Bitmap previewBmp;
			Drawable previewDrawable = null;
			if (previewId != 0) {
				try {
					previewBmp = loadScaledPreview(context, res, previewId, mPkname);
					previewDrawable = new BitmapDrawable(previewBmp);
					rList.add(previewDrawable);
				} catch (OutOfMemoryError catchE) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						if (previewId != 0) {
							previewBmp = BitmapFactory.decodeResource(res, previewId, options);
							previewDrawable = new BitmapDrawable(previewBmp);
							rList.add(previewDrawable);
							}
					} catch (OutOfMemoryError catch2) {
						catch2.printStackTrace();
					}
				}
			}

			previewId = res.getIdentifier("jalmelio_mainmenu", "drawable", mPkname);

			if (previewId != 0) {
				try {
					previewBmp = loadScaledPreview(context, res, previewId, mPkname);
					previewDrawable = new BitmapDrawable(previewBmp);
					rList.add(previewDrawable);
				} catch (OutOfMemoryError catchE) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 3;
						if (previewId != 0) {
							previewBmp = BitmapFactory.decodeResource(res, previewId, options);
							previewDrawable = new BitmapDrawable(previewBmp);
							rList.add(previewDrawable);
							}
					} catch (OutOfMemoryError catch2) {
						catch2.printStackTrace();
					}
				}
			} 
		}
		return rList;
	}

	/**
	 * Get info and item of theme from apk.
	 */
	public static T_LocalThemeItem getThemeItemFromPath(Context context,
			String apkFile) {
		// Gives the same result as getLocalThemeItem for the given apk path.
		Logger.info("xiaogan", "<<<<<ThemeUitl<<localFilepath<<========" + apkFile);
		T_LocalThemeItem item = getLocalThemeItem(context, apkFile);
		return item;
	}
}
