/*
 * Static helpers for a launcher. They list, size and apply wallpapers, share a screenshot composed
 * over the wallpaper, sort app lists by a stored sort key, mark theme-related apps, check packages
 * and network state, and build request URLs and a statistics upload. The main shared state is the
 * two cached query strings, commonParams and deviceParams. These are built on the first
 * sendStatistics call and reused on later calls, and the manufacturer flags are filled by
 * initManufacturer. Wallpapers flow from loadWallpaperList, which lists files and appends three
 * fixed entries, to setWallpaper, which recognizes those entries, suggests dimensions through
 * updateWallpaperDimensions and then streams the image. Statistics use two requests: a GET returns
 * an encrypted key reply, and a POST sends the encrypted, gzipped device parameters and content.
 */
package com.teltario.zenfone.launcher.zenui.device;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.ItemInfo;
import com.teltario.zenfone.launcher.zenui.ItemKeys;
import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherModel;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.bean.WallpaperInfoBean;
import com.teltario.zenfone.launcher.zenui.encoding.HexEncoder;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;
import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;
import com.teltario.zenfone.launcher.zenui.widget.share.ShareEmailActivity;
import com.jalmelio.launcher.manager.theme.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Enumeration;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class LauncherUtils {

    /**
     * Shared filter handed to File.listFiles by listImageFiles; it decides which entries of a
     * wallpaper folder are listed.
     */
    public static final FileFilter imageFileFilter = new FileNameFilter();
    public static int wallpaperMode = 0;
    /**
     * Query suffix cached by buildCommonParams; it is null until the first sendStatistics call,
     * which builds it, and later calls reuse it.
     */
    public static String commonParams = null;
    /**
     * Body prefix cached by buildDeviceParams; its timestamp and IP address are frozen at the
     * first build, so later uploads repeat those values.
     */
    public static String deviceParams = null;
    /**
     * These manufacturer fields keep their defaults until initManufacturer has run, so read them
     * only after that call.
     */
    public static String manufacturer = "";
    public static String samsungManufacturer = "samsung";
    public static boolean isSamsung = false;
    public static boolean isSamsungG90 = false;
    private static int connectTimeout = 10000;
    private static int retryCount = 0;
    private static Display defaultDisplay = null;

    /**
     * Reads the status bar height through reflection. It loads the platform's internal dimen
     * class, reads the status_bar_height field to get a resource id, and converts that id to
     * pixels with getDimensionPixelSize. Any failure along this chain (missing class, missing
     * field or missing resource) is printed and the method returns 0, so callers must treat 0 as
     * unknown.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    // reads the three ASCII digits that follow the first byte
    private static int parseLength(byte data[], int offset) {
        // Fewer than five bytes, or null, yields -1. A non-digit among the three characters makes
        // parseInt throw NumberFormatException to the caller. For example, bytes x,'0','1','6',...
        // give 16.
        if (null != data && 4 < data.length) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                sb.append((char) data[i + 1]);
            }
            return Integer.parseInt(sb.toString());
        } else {
            return -1;
        }
    }

    /**
     * Returns the platform API level as a decimal string; for example, level 19 gives "19".
     */
    public static String getSdkVersion() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.VERSION.SDK_INT);

        return sb.toString();
    }

    public static String buildUpdateUrl(Context context, int auto) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo pi = null;
        String sUrl = "http://soft.vendor.example/json.php?do=Update";
        Logger.debug("nimei", sUrl);
        int version_code = 0;
        String channel = "default";
        int sdk_ver = 0;

        try {
            pi = pm.getPackageInfo(context.getApplicationContext()
                    .getPackageName(), 0);
            if (pi == null) {
                Logger.debug("nimei", "notine===");
            }

            version_code = pi.versionCode;
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the application has no meta-data bundle, this line throws NullPointerException,
            // which the general catch absorbs, so sdk_ver stays 0. A bundle that lacks the key
            // gives null, which appears as "channel=null" in the URL.
            channel = info.metaData.getString("UMENG_CHANNEL");

            sdk_ver = Build.VERSION.SDK_INT;
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() == null) {
                int bitSize = 14;
                int min = (int) Math.pow(10, bitSize);
                int max = min;
                Random rand = new Random();
                int randomNumber = rand.nextInt(max) + min;
                String imei = new StringBuilder().append(randomNumber)
                        .toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("nimei", new StringBuilder().append(sdk_ver).append("====").append(e.toString()).toString());
            e.printStackTrace();
        } catch (Exception e) {
            Logger.debug("nimei", new StringBuilder().append(sdk_ver).append("=====").append(e.toString()).toString());
        }

        boolean version_auto_install = false;
        // Only the value 1 turns auto-update on; every other value, including 0 and 2, sends
        // false.
        if (auto == 1) {
            version_auto_install = true;
        }

        sUrl = new StringBuilder().append(sUrl).append("&version_code=").append(version_code).append("&channel=").append(channel).append("&auto_update=").append(version_auto_install).append("&packagename=").append(context.getPackageName()).append("&sys_ver_code=").append(sdk_ver).toString();
        Logger.debug("nimei", sUrl);

        return sUrl;
    }

    /**
     * Returns null rather than an empty list when storage is not mounted, the folder is missing or
     * unreadable (listFiles gives null), or no entry passes the filter, so every caller must
     * null-check the result.
     */
    private static ArrayList listImageFiles(String itemDir) {
        ArrayList<File> files = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File folder = new File(itemDir);
            File[] folderFiles = folder.listFiles(imageFileFilter);
            if (null != folderFiles && folderFiles.length > 0) {
                files = new ArrayList<File>();
                for (File f : folderFiles) {
                    files.add(f);
                }
                if (files.size() <= 0) {
                    files = null;
                }
            }
        }
        return files;
    }

    /**
     * Takes ownership of the stream: it closes the stream in finally whether or not setStream
     * succeeds. All static synchronized methods here share the class lock, so this call also waits
     * for any running sendStatistics, which does network I/O under the same lock. After setting
     * the stream it requests a GC and pauses 100 ms before returning.
     */
    public static synchronized void setWallpaperStream(WallpaperManager wm,
                                                       InputStream input) {
        try {
            wm.setStream(input);

            System.gc();

            Thread.sleep(100);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the raw resource bytes straight to setStream without decoding them to a Bitmap, then
     * requests a GC and pauses 100 ms, as setWallpaperStream does. It holds the same class lock as
     * the other synchronized methods.
     */
    private static synchronized void setDefaultWallpaper(Context context,
                                                         WallpaperManager wm, int resourceId) {
        try {
            InputStream input = context.getResources().openRawResource(resourceId);
            wm.setStream(input);

            input.close();
            System.gc();

            Thread.sleep(100);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bitmap as JPEG bytes at quality 80 in the "ByteArray" extra to ShareEmailActivity;
     * the "IsOpen" extra is added only when isOpenDialog is true. The source bitmap is recycled at
     * the end, so callers must not draw it afterwards. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start the activity.
     */
    private static void shareBitmap(Context context, Bitmap source,
                                    boolean isOpenDialog) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.JPEG, 80, baos);

        Intent intentShare = new Intent(context, ShareEmailActivity.class);
        intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentShare.putExtra("ByteArray", baos.toByteArray());
        if (isOpenDialog) {
            intentShare.putExtra("IsOpen", true);
        }
        context.startActivity(intentShare);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        source.recycle();
    }

    /**
     * Composes a shareable image in three steps. It copies the slice of the wallpaper behind the
     * current screen into an RGB_565 bitmap, draws the window's decor-view drawing cache over that
     * slice, and then hands the result to shareBitmap. The dialog flag passed to shareBitmap is
     * true only when the status bar is hidden. An OutOfMemoryError or any exception is logged and
     * nothing is shared.
     */
    public static void shareWindowScreenshot(Context context, Window window) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            boolean isPortrait = dm.widthPixels < dm.heightPixels;

            // The size is normalized to portrait, so width is always the shorter side; a 1280x720
            // landscape display gives width 720 and height 1280.
            int width = isPortrait ? dm.widthPixels : dm.heightPixels;
            int height = isPortrait ? dm.heightPixels : dm.widthPixels;

            WallpaperManager wallpaperManager = (WallpaperManager) context
                    .getSystemService(Context.WALLPAPER_SERVICE);

            View screenshotView = window.getDecorView();
            screenshotView.setDrawingCacheEnabled(true);
            screenshotView.buildDrawingCache();

            Bitmap shareBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            int wallpaperWidth = wallpaperManager.getDesiredMinimumWidth();
            int rangeWidth = wallpaperWidth - width;
            int offsetWidth = 0;
            // A wallpaper wider than the screen scrolls with the pages. The offset is
            // wallpaperWidth/2 * current / (pages - 1), with the divisor floored at 1 so a single
            // page cannot divide by zero, and 5 pages are assumed when the workspace is null.
            // Example: width 1440, 5 pages, page 2 gives 720*2/4 = 360, so the source spans
            // 360..1080; on page 4 it spans 720..1440.
            if (rangeWidth > 0) {
                int workspaceCount = Launcher.mWorkspace == null ? 5
                        : Launcher.mWorkspace.getChildCount();

                int current = Launcher.getScreen();

                offsetWidth = wallpaperWidth / 2 * current
                        / (workspaceCount - 1 > 0 ? workspaceCount - 1 : 1);
            }

            Bitmap screenshot = screenshotView.getDrawingCache();

            Paint p = new Paint();
            Rect rs = new Rect();
            Rect rd = new Rect();
            rs.left = offsetWidth;
            rs.top = 0;
            rs.right = offsetWidth + width;
            rs.bottom = height + 0;
            rd.left = 0;
            rd.top = 0;
            rd.right = width;
            rd.bottom = height;

            Canvas cavansNow = new Canvas(shareBitmap);
            cavansNow.save(Canvas.ALL_SAVE_FLAG);

            // Assumes the wallpaper drawable is a BitmapDrawable; any other drawable type throws
            // ClassCastException, which the general catch logs, and nothing is shared.
            cavansNow
                    .drawBitmap(
                            ((BitmapDrawable) wallpaperManager.getDrawable())
                                    .getBitmap(), rs, rd, p);
            boolean isStatusbarHidden = LauncherPrefs
                    .isStatusbarHidden(context);
            // With the status bar hidden, the whole cached view is copied one-to-one. Otherwise
            // the source rectangle starts at the visible frame's top, so the status bar strip is
            // dropped and the remaining band is stretched over the full height. For example, a
            // height of 1280 with a 50-pixel bar draws 1230 source rows into 1280 rows.
            if (isStatusbarHidden) {
                cavansNow.drawBitmap(screenshot, rd, rd, p);
                cavansNow.restore();
                LauncherUtils
                        .shareBitmap(
                                context,
                                shareBitmap,
                                true);
            } else {
                Rect frame = new Rect();
                screenshotView.getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;

                rs.left = 0;
                rs.top = statusBarHeight;
                rs.right = width;
                rs.bottom = 0 + height;

                cavansNow.drawBitmap(screenshot, rs, rd, p);
                cavansNow.restore();
                LauncherUtils.shareBitmap(context, shareBitmap, false);
            }

            shareBitmap.recycle();
            screenshot.recycle();
            screenshotView.destroyDrawingCache();
        } catch (OutOfMemoryError e) {
            Logger.error("vendor", "Out of memory error!!!!!!");
        } catch (Exception e) {
            Logger.error("vendor", "Screenshot share failed: " + e);
        } finally {
            // Runs on every path, including failures, so the decor view never keeps drawing-cache
            // mode after this call.
            if (window != null) {
                window.getDecorView().setDrawingCacheEnabled(false);
            }
        }
    }

    /**
     * For every AppInfo whose themeEffect is still 0 or below, searches ThemeIcons.classNames for
     * the app's activity class. On a match it assigns 5 when AppInfo.isThemeInstalled is true,
     * otherwise 3 when AppInfo.isThemeActivity is true, and otherwise 4. Items that already hold a
     * positive value and items that are not AppInfo are left untouched, so calling again does not
     * reassign them. The cost is apps times class names.
     */
    public static void applyThemeEffects(ArrayList apps) {
        int appCount = apps.size();

        for (int i = 0; i < appCount; i++) {
            ItemInfo mInfo = (ItemInfo) apps.get(i);
            if (mInfo instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) mInfo;
                if (appInfo.themeEffect <= 0) {
                    boolean isThemeClass = false;
                    // j is declared outside the loop so that the index of the matching class name
                    // survives the break and is reused below.
                    int j = 0;
                    for (j = 0; j < ThemeIcons.classNames.size(); j++) {
                        String an = (String) ThemeIcons.classNames.get(j);

                        if (an
                                .equals(((AppInfo) mInfo).componentName
                                        .getClassName())) {
                            isThemeClass = true;
                            break;
                        }
                    }

                    if (isThemeClass) {
                        boolean isThemeInstalled = AppInfo.isThemeInstalled(
                                ((AppInfo) mInfo).componentName.getPackageName(),
                                (String) ThemeIcons.classNames.get(j));
                        if (isThemeInstalled) {
                            appInfo.themeEffect = 5;
                        } else if (AppInfo
                                .isThemeActivity((String) ThemeIcons.classNames.get(j))) {
                            appInfo.themeEffect = 3;
                        } else {
                            appInfo.themeEffect = 4;
                        }

                        Logger.info(
                                "vendor",
                                "willResetThemeEffect mInfo an = "
                                        + ThemeIcons.classNames.get(j)
                                        + ", effect = " + appInfo.themeEffect);
                    }
                }
            }
        }
    }

    // sorts the files newest first
    private static void quickSortFilesByTime(ArrayList<File> files, int i, int j) {
        // Hoare-style partition on lastModified around the middle element, which recurses into [i,
        // right] and [left, j]. When j <= i the method returns at once, so an empty list called
        // with j = -1 is a no-op. Trace with times [1,3,2]: the pivot is 3, so 1 and 3 swap to
        // give [3,1,2]; the right part [1,2] then swaps to give [3,2,1]. Files with equal times
        // end in no fixed order.
        if (j > i) {
            File pivot = files.get((i + j) / 2);
            int left = i, right = j;

            while (left <= right) {
                while (left < j && files.get(left).lastModified() > pivot.lastModified()) { // skip newer files
                    left++;
                }
                while (right > i && files.get(right).lastModified() < pivot.lastModified()) { // skip older files
                    right--;
                }

                if (left <= right) {
                    File temp = files.get(left);
                    files.set(left, files.get(right));
                    files.set(right, temp);
                    left++;
                    right--;
                }
            }

            if (i < right)
                quickSortFilesByTime(files, i, right);
            if (left < j)
                quickSortFilesByTime(files, left, j);
        }
    }

    /**
     * Maps the stored sort key to a sort id (name 0, time 1, themeeffect 3, any other key 2) and
     * picks a LauncherModel comparator. On API levels above 8 the time and fallback branches use a
     * different comparator than on older levels. The id is saved before sorting, so it persists
     * even when the sort throws; every exception is swallowed, and the list may then keep its old
     * order.
     */
    public static void sortLauncherList(ArrayList apps, Context context) {
        try {
            if ("name".equals(ItemKeys.getSortKey(context))) {
                LauncherPrefs.setSortId(context, 0);
                Collections.sort(apps, LauncherModel.appNameComparator);
            } else if ("time".equals(ItemKeys.getSortKey(context))) {
                LauncherPrefs.setSortId(context, 1);
                if (Build.VERSION.SDK_INT > 8) {
                    Collections.sort(apps, LauncherModel.appInstallTimeComparator);
                } else {
                    Collections.sort(apps, LauncherModel.appLaunchCountComparator);
                }
            } else if ("themeeffect".equals(ItemKeys.getSortKey(context))) {
                LauncherPrefs.setSortId(context, 3);
                Collections.sort(apps, LauncherModel.widgetLabelComparator);
            } else {
                LauncherPrefs.setSortId(context, 2);
                if (Build.VERSION.SDK_INT > 8) {
                    Collections.sort(apps, LauncherModel.appSizeComparator);
                } else {
                    Collections.sort(apps, LauncherModel.appIconComparator);
                }
            }
        } catch (IllegalArgumentException e) {
        } catch (ConcurrentModificationException ex) {
        } catch (Exception e) {
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Null or empty names return false without querying the package manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data,
            // so those count as installed here. Only NameNotFoundException maps to false.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Decodes bounds only (inJustDecodeBounds), so no pixels are allocated. When both a path and a
     * resource id are given, the resource decode runs second and its dimensions win. A square
     * image counts as landscape because the test is >=, a 1080x1920 image gives false, and any
     * exception keeps the default true.
     */
    public static boolean isLandscapeImage(Context context, String imagePath,
                                           int resourceId) {
        boolean isLandImage = true;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (imagePath != null) {
                BitmapFactory.decodeFile(imagePath, options);
            }
            if (resourceId > 0) {
                BitmapFactory.decodeResource(context.getResources(),
                        resourceId, options);
            }
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            isLandImage = imageWidth >= imageHeight;
        } catch (Exception e) {
        }
        return isLandImage;
    }

    public static boolean needsThemeEffectReset(Context context,
                                                ArrayList apps) {
        // Applies only under the "themeeffect" sort key; under any other key the method returns
        // false at once.
        if ("themeeffect".equals(ItemKeys.getSortKey(context))) {
            int appCount = apps.size();
            String packageName = context.getPackageName();

            for (int i = 0; i < appCount; i++) {
                ItemInfo mInfo = (ItemInfo) apps.get(i);
                if (mInfo instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) mInfo;

                    String activityName = appInfo.componentName.getClassName();

                    Logger.info("vendor", "willResetThemeEffect activityName = "
                            + activityName);
                    // The first AppInfo from this package whose class is the fixed market activity
                    // name decides the result: true unless its themeEffect is 5, the value
                    // applyThemeEffects assigns when the theme is installed. If no item matches,
                    // the method returns false.
                    if (packageName.equals(appInfo.componentName
                            .getPackageName())) {
                        boolean second = "com.jalmelio.market.activity.ActivityMarket_main"
                                .equals(activityName);
                        if (second) {
                            Logger.info(
                                    "vendor",
                                    "willResetThemeEffect themeEffect = "
                                            + appInfo.themeEffect);
                            return appInfo.themeEffect != 5;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the wallpaper picker list. When storage is mounted it merges image files from the
     * theme wallpaper folder and the plain wallpaper folder, sorts them newest first, skips paths
     * that contain a fixed marker string, and makes one bean per file with source 1. It then
     * always appends the three fixed entries from addRecommendedWallpapers, so the result has at
     * least three items even without storage.
     */
    public static ArrayList loadWallpaperList() {
        ArrayList<WallpaperInfoBean> infoList = new ArrayList<WallpaperInfoBean>();

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ArrayList<File> files = new ArrayList<File>();
            ArrayList themeWallpaperFiles = listImageFiles(StoragePaths.thWallpaperDir);
            ArrayList wallpaperFiles = listImageFiles(StoragePaths.wallpaperDir);
            if (null != themeWallpaperFiles && !themeWallpaperFiles.isEmpty())
                files.addAll(themeWallpaperFiles);
            if (null != wallpaperFiles && !wallpaperFiles.isEmpty())
                files.addAll(wallpaperFiles);
            // With no files, j is -1, so the sort returns immediately.
            quickSortFilesByTime(files, 0, files.size() - 1);

            for (File file : files) {
                String filePath = file.getAbsolutePath();
                try {
                    if (filePath.contains("com.jalmelio.launcher")) {
                        continue;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                } catch (Exception e) {
                }

                WallpaperInfoBean info = new WallpaperInfoBean();
                // The name is the text after the last '/'; for example, "/sdcard/w/a.jpg" gives
                // "a.jpg".
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                info.setName(name);
                info.setSource(1);
                info.setPath(filePath);
                infoList.add(info);
            }

            // Moves the newest file to the end of the file entries: newest-first [a,b,c] becomes
            // [b,c,a], followed by the fixed entries.
            if (infoList.size() > 0) {
                WallpaperInfoBean info = infoList.get(0);
                infoList.remove(0);
                infoList.add(info);
            }
        }

        return addRecommendedWallpapers(infoList);
    }

    /**
     * Appends three beans with only a path set. These path strings are the keys setWallpaper
     * checks for, so they must stay in step with it. The method adds to the given list in place
     * and returns the same list.
     */
    private static ArrayList addRecommendedWallpapers(
            ArrayList<WallpaperInfoBean> imageList) {
        WallpaperInfoBean info = new WallpaperInfoBean();
        String value = "recommendation1";
        info.setPath(value);
        imageList.add(info);

        info = new WallpaperInfoBean();
        value = "recommendation2";
        info.setPath(value);
        imageList.add(info);

        info = new WallpaperInfoBean();
        value = "default";
        info.setPath(value);
        imageList.add(info);

        return imageList;
    }

    public static void updateWallpaperDimensions(Context context, int wallMode) {
        // Mode 0 and a null context do nothing, and so does any mode other than 1 or 2, apart from
        // computing the sizes.
        if (wallMode == 0 || context == null) {
            return;
        }

        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        boolean isPortrait = dm.widthPixels < dm.heightPixels;

        // The sizes are normalized to portrait. Example: a 720x1280 screen in mode 1 with a screen
        // count other than 1 suggests 1440x1280; in mode 2 it suggests 720x1280.
        int desiredWidth = isPortrait ? dm.widthPixels : dm.heightPixels;
        int desiredHeight = isPortrait ? dm.heightPixels : dm.widthPixels;

        // mode 1: twice the screen width unless the preference is 1; mode 2: one screen
        if (wallMode == 1) {
            // With a single desktop screen the landscape-wallpaper preference is left unchanged;
            // only the doubled case writes false, and mode 2 writes true.
            if (LauncherPrefs.getDesktopScreenCount(context) == 1) {
                wallpaperManager.suggestDesiredDimensions(desiredWidth,
                        desiredHeight);
            } else {
                LauncherPrefs.setLandWallpaper(context, false);
                wallpaperManager.suggestDesiredDimensions(desiredWidth * 2,
                        desiredHeight);
            }
        } else if (wallMode == 2) {
            LauncherPrefs.setLandWallpaper(context, true);
            wallpaperManager.suggestDesiredDimensions(desiredWidth,
                    desiredHeight);
        }
    }

    /**
     * Dispatches on the string produced by loadWallpaperList. "default" applies the bundled
     * drawable; the two recommendation keys fall through; any other value is treated as a file
     * path. In each applied case the orientation chooses mode 1 (landscape) or mode 2 (portrait),
     * and the dimensions are suggested before the image is set.
     */
    public static void setWallpaper(Context context, String wallpaperStr) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager
                    .getInstance(context);

            if ("default".equals(wallpaperStr)) {
                boolean isLandscape = isLandscapeImage(context, null, R.drawable.launcher_default_wallpaper);
                updateWallpaperDimensions(context, isLandscape ? 1 : 2);
                setDefaultWallpaper(context, wallpaperManager,
                        R.drawable.launcher_default_wallpaper);
            } else if ("recommendation1".equals(wallpaperStr)
                    || "recommendation2".equals(wallpaperStr)) {
                // recommendations are not applied here
            } else {
                // isLandscapeImage returns true when decoding fails, so an unreadable path still
                // resizes for mode 1 before FileInputStream throws. The exception is printed and
                // the wallpaper itself stays unchanged.
                boolean isLandscape = isLandscapeImage(context, wallpaperStr, 0);
                updateWallpaperDimensions(context, isLandscape ? 1 : 2);
                InputStream input = new FileInputStream(wallpaperStr);
                // setWallpaperStream closes this stream, so the stream is not closed here.
                LauncherUtils.setWallpaperStream(wallpaperManager, input);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same key-to-id mapping as sortLauncherList (name 0, time 1, themeeffect 3,
     * otherwise 2) but with item comparators for the apps page. It also switches comparators at
     * API level 8. The id is saved before sorting, and failures are swallowed.
     */
    public static void sortAppsPageItems(ArrayList apps, Context context) {
        try {
            if ("name".equals(ItemKeys.getSortKey(context))) {
                LauncherPrefs.setSortId(context, 0);
                Logger.info("vendor",
                        "loadApplicationByIntent syncAppsPageItems sortLauncherManuallyList name");

                Collections.sort(apps, LauncherModel.itemPositionComparator);
            } else if ("time".equals(ItemKeys.getSortKey(context))) {
                LauncherPrefs.setSortId(context, 1);
                if (Build.VERSION.SDK_INT > 8) {
                    Collections.sort(apps,
                            LauncherModel.itemCellComparator);
                } else {
                    Collections.sort(apps,
                            LauncherModel.itemScreenComparator);
                }
            } else if ("themeeffect".equals(ItemKeys.getSortKey(context))) {
                LauncherPrefs.setSortId(context, 3);

                Collections.sort(apps, LauncherModel.appClassComparator);
            } else {
                LauncherPrefs.setSortId(context, 2);
                if (Build.VERSION.SDK_INT > 8) {
                    Collections.sort(apps,
                            LauncherModel.itemTypeComparator);
                } else {
                    Collections.sort(apps,
                            LauncherModel.itemTitleComparator);
                }
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when there is no connectivity service, no active network or no telephony
     * service. Otherwise the mobile data state decides: DATA_CONNECTED and DATA_DISCONNECTED give
     * true, while every other state, such as connecting or suspended, gives false.
     */
    public static boolean isNetworkAvailable(Context data) {
        ConnectivityManager manger = (ConnectivityManager) data.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (manger == null) {
            return false;
        }

        NetworkInfo networkinfo = manger.getActiveNetworkInfo();
        if (networkinfo == null) {
            return false;
        }

        TelephonyManager tm = (TelephonyManager) data.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null)
            return false;

        int nType = tm.getDataState();

        boolean isConnected = false;

        switch (nType) {
            case TelephonyManager.DATA_CONNECTED:
            case TelephonyManager.DATA_DISCONNECTED:
                isConnected = true;
                break;
            default:
                break;
        }
        return isConnected && networkinfo != null;
    }

    /**
     * Fills the manufacturer fields from Build. isSamsung needs an exact, case-sensitive match
     * with samsungManufacturer, and isSamsungG90 is a substring test on the model name.
     */
    public static void initManufacturer() {
        manufacturer = Build.MANUFACTURER;
        Logger.info("vendor", "manufacturer = " + manufacturer);
        try {
            isSamsung = samsungManufacturer.equals(manufacturer);
            isSamsungG90 = Build.MODEL.contains("SM-G90");
        } catch (Exception e) {
        }
    }

    /**
     * Queues a fresh Launcher start with the system and then ends this process with
     * System.exit(0), so no code after this call runs and unsaved in-memory state is lost.
     */
    public static void restartLauncher(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, Launcher.class);
        context.startActivity(intent);
        System.exit(0);
    }

    /**
     * Sends one statistics record in two rounds. A GET carries a fresh 8-letter key plus the
     * common parameters, and the reply is decrypted with that key to obtain an upload key and a
     * send key. The cached device parameters plus content are then zero-padded, DES-encrypted with
     * the upload key, gzipped and POSTed in a framed body. Every failure is caught and printed, so
     * the method always returns normally. It holds the class lock for the whole exchange.
     */
    public static synchronized void sendStatistics(Context context, String content) {
        String surl = "http://andms.data.stats.example/start/?s=";
        String sa = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer sb = new StringBuffer();
        SecureRandom random = new SecureRandom();
        // Eight letters give exactly the 8 bytes that DESKeySpec needs for a DES key, so this
        // length must not shrink.
        for (int i = 0; i < 8; i++) {
            sb.append(sa.charAt(random.nextInt(52)));
        }
        String skey = sb.toString();

        // The raw key travels in the URL through HexEncoder.toHex, and the server encrypts its
        // reply with that same key.
        surl += HexEncoder.toHex(skey);
        surl += (commonParams == null ? buildCommonParams(context)
                : commonParams);

        HttpURLConnection urlconn = null;
        InputStream is = null;
        try {
            URL url = new URL(surl);
            urlconn = (HttpURLConnection) url.openConnection();
            urlconn.setDoOutput(true);
            // Only a connect timeout is set; reading the reply has no timeout here.
            urlconn.setConnectTimeout(10000); // 10 seconds
            urlconn.setRequestMethod("GET");
            urlconn.setRequestProperty("accept", "*/*");
            urlconn.connect();
            is = urlconn.getInputStream();
            ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024 * 100];
            int len;
            while ((len = is.read(data)) != -1) {
                responseStream.write(data, 0, len);
            }
            String response = responseStream.toString();
            urlconn.disconnect();
            try {
                is.close();
                is = null;
            } catch (Exception e2) {
            }

            // Flag 0 is Base64.DEFAULT. The decoded reply is laid out as one leading byte, then a
            // three-digit decimal length, then the ciphertext from byte 4. For example, "016"
            // copies bytes 4..19.
            byte[] encodedContent = Base64.decode(response, 0);
            // A reply shorter than five bytes gives -1, and allocating the array then throws
            // NegativeArraySizeException, which the final catch absorbs. When the stated length
            // exceeds the bytes available, the array stays zero-filled.
            int length = parseLength(encodedContent, 1);
            byte[] encryptedData = new byte[length];
            if (length <= encodedContent.length - 4) {
                System.arraycopy(encodedContent, 4, encryptedData, 0, length);
            }
            DESKeySpec dks = new DESKeySpec(skey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            // NoPadding requires a ciphertext length that is a multiple of 8; other lengths throw
            // IllegalBlockSizeException and end the upload.
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            String decryptedString = new String(decryptedData);
            // The plaintext is split on '|'. Field 0 becomes the upload key, which needs at least
            // 8 bytes, and field 2 becomes the send key. A reply with fewer than three fields
            // throws ArrayIndexOutOfBoundsException into the general catch.
            String[] decryptedAray = decryptedString.split("\\|");
            String dataContent = "";

            // 对每条上传的统计内容加密
            if (deviceParams == null) {
                dataContent += buildDeviceParams(context);
            } else {
                dataContent += deviceParams;
            }
            dataContent += content;

            byte[] data1 = dataContent.getBytes();
            int length1 = data1.length;
            // pads with zeros up to the next multiple of 8, a whole block when already aligned
            byte[] paddingData = new byte[length1 + (8 - (length1 % 8))];
            System.arraycopy(data1, 0, paddingData, 0, length1);
            dks = new DESKeySpec(decryptedAray[0].getBytes());
            keyFactory = SecretKeyFactory.getInstance("DES");
            securekey = keyFactory.generateSecret(dks);
            cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            byte[] encryptedByte = cipher.doFinal(paddingData);
            // gzip压缩
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(
                    byteArrayOutputStream);
            gzipOutputStream.write(encryptedByte);
            gzipOutputStream.close();
            // ISO-8859-1 maps each byte to exactly one char, and writeBytes writes back each
            // char's low byte. This round trip keeps the gzip bytes intact, and it is also why
            // length() below equals the byte count.
            String gzipedData = byteArrayOutputStream
                    .toString("ISO-8859-1");

            // 发送数据
            String sendUrl = "http://andms.data.stats.example/data/";

            String sendKey = decryptedAray[2];
            // The body is a fixed prefix, then the send key, then the data length as eight
            // zero-padded digits, then the data. For example, 345 gzip bytes give "00000345".
            String sendCon = "KSID1100" + sendKey
                    + String.format("%08d", gzipedData.length()) + gzipedData;
            URL postUrl = new URL(sendUrl);
            HttpURLConnection connection = (HttpURLConnection) postUrl
                    .openConnection();
            // Reassigned so that finally disconnects the POST connection; the GET connection was
            // already disconnected above.
            urlconn = connection;
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.connect();
            DataOutputStream out = new DataOutputStream(
                    connection.getOutputStream());
            out.writeBytes(sendCon);
            out.flush();
            out.close();
            int code = connection.getResponseCode();
            String ENCODE = connection.getContentEncoding();
            InputStream inputStream = connection.getInputStream();
            is = inputStream;
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            int c = 0;
            while ((c = inputStream.read()) != -1) {
                outSteam.write(c);
            }
            byte[] data2 = outSteam.toByteArray();
            String ss = new String(data2);
            outSteam.close();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (NoSuchPaddingException e3) {
            e3.printStackTrace();
        } catch (InvalidKeyException e4) {
            e4.printStackTrace();
        } catch (BadPaddingException e5) {
            e5.printStackTrace();
        } catch (IllegalBlockSizeException e6) {
            e6.printStackTrace();
        } catch (NoClassDefFoundError e7) {
            e7.printStackTrace();
        } catch (Exception ee1) {
            ee1.printStackTrace();
        } finally {
            // Closes whichever response stream is still open and disconnects the last connection,
            // on both success and failure.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
            if (urlconn != null) {
                urlconn.disconnect();
            }
        }
    }

    /**
     * Wi-Fi wins when it is connected. For a connected mobile network, the listed radio types
     * (including LTE) map to threeGNetStatus and every other type maps to twoGNetStatus. No
     * connectivity service, no connected network or any exception gives noNetStatus.
     */
    public static NetworkStatus getNetworkType2(Context context) {
        ConnectivityManager manger = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (manger != null) {
            try {
                NetworkInfo wiNetInfo = manger
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (wiNetInfo != null
                        && wiNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return NetworkStatus.wifiNetStatus;
                }

                NetworkInfo moNetInfo = manger
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if (moNetInfo != null
                        && moNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    int nType = tm.getNetworkType();

                    switch (nType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            isConnected = true;
                            break;
                        default:
                            isConnected = false;
                            break;
                    }
                    if (isConnected) {
                        return NetworkStatus.threeGNetStatus;
                    }
                    return NetworkStatus.twoGNetStatus;
                }
            } catch (Exception e) {
            }
        }

        return NetworkStatus.noNetStatus;
    }

    /**
     * Writes the current time only while the stored first-launch value is 0, so this method never
     * overwrites an earlier time. commit() writes synchronously before returning.
     */
    public static void recordFirstLaunch(Context context) {
        long firstTime = com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.getFirstIntoLauncher(context);
        if (firstTime == 0) {
            Long now = System.currentTimeMillis();
            SharedPreferences preferences = context.getSharedPreferences(
                    "jalmelio.launcher.hiderecommand.preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putLong("firstintolauncher", now);
            editor.commit();
        }
    }

    /**
     * Builds the uninstall-feedback URL from the model, version name, OS release, locale and
     * install time, each text value passed through Uri.encode. A failure leaves empty strings and
     * an install time of 0. For example, the result contains "&install_time=0&language=" plus the
     * locale when the package lookup fails.
     */
    public static String buildUninstallUrl(Context context) {
        String stringUrl = "";
        String deviceName = "";
        String versionName = "";
        String locale = "";
        String osVer = "";
        long installTime = 0;

        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(context.getApplicationContext()
                    .getPackageName(), 0);

            versionName = pi.versionName;
            osVer = Build.VERSION.RELEASE;
            deviceName = Build.MODEL;
            locale = context.getResources().getConfiguration().locale.toString();

            // API levels above 8 read firstInstallTime; older levels use the APK file's
            // modification time. NoSuchFieldError is caught separately for platforms where the
            // field is absent.
            if (Build.VERSION.SDK_INT > 8) {
                installTime = pi.firstInstallTime;
            } else {
                File apkFile = new File(pi.applicationInfo.sourceDir.toString());
                installTime = apkFile.lastModified();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldError e) {

        } catch (Exception e) {

        }

        stringUrl = "http://cm.launcher.vendor.example/misc/?do=Uninstall.Main&device_model=" + Uri.encode(deviceName)
                + "&version_name=" + Uri.encode(versionName) + "&system_version=" + Uri.encode(osVer)
                + "&install_time=" + installTime + "&language=" + Uri.encode(locale);
        return stringUrl;
    }

    /**
     * Obtains the current user's serial number by reflection: Process.myUserHandle, then
     * UserManager.getSerialNumberForUser. It returns the serial as a decimal string, or null when
     * there is no user service or a reflective call fails.
     */
    public static String getUserSerialNumber(Context context) {
        String userSerial = null;

        Object userManager = context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            return null;
        }

        try {
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", new Class<?>[0]);
            // myUserHandle is static, so the receiver passed to invoke is ignored.
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long serialNumber = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            userSerial = String.valueOf(serialNumber.longValue());
        } catch (NoSuchMethodException nsme) {
        } catch (IllegalArgumentException iae) {
        } catch (IllegalAccessException iae) {
        } catch (InvocationTargetException ite) {
        }

        return userSerial;
    }

    /**
     * Builds the "&ver=..&pid=..&type=1&spid=web&uuid=.." suffix and stores it in commonParams.
     * The UUID's high half is the hash of the Android ID; the low half combines the hash of the
     * device id, shifted left 32, with the hash of the SIM serial. Because "" + null gives "null",
     * missing identifiers hash the text "null" instead of failing.
     */
    private static String buildCommonParams(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = ""
                + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        String surl;
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channel = "vendor";

        try {
            // The channel falls back to "vendor" while LauncherApplication.channel is null.
            if (LauncherApplication.channel != null) {
                channel = LauncherApplication.channel;
            }
        } catch (Exception e) {
        }

        surl = "&ver=" + version + "&pid=" + channel + "&type=" + 1
                + "&spid=" + "web" + "&uuid=" + deviceUuid.toString();
        commonParams = surl;
        return surl;
    }

    /**
     * Builds the first line of each statistics record and caches it in deviceParams. It takes the
     * first non-loopback dotted IPv4 address whose four parts are all below 255. IPv6 addresses
     * fail the pattern. When nothing qualifies, ipaddress keeps the last non-loopback address
     * seen, or null, which prints as "ipaddr=null".
     */
    private static String buildDeviceParams(Context context) {

        long timestamp = System.currentTimeMillis();
        String ipaddress = null;
        boolean bIpaddressError = true;
        // IP地址
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {

                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddre = intf
                        .getInetAddresses(); enumIpAddre.hasMoreElements(); ) {

                    java.net.InetAddress inetAddress = enumIpAddre
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipaddress = inetAddress.getHostAddress().toString();

                        try {
                            // Strips spaces from both ends before the address is matched against
                            // the dotted-quad pattern.
                            while (ipaddress.startsWith(" ")) {
                                ipaddress = ipaddress.substring(1,
                                        ipaddress.length()).trim();
                            }

                            while (ipaddress.endsWith(" ")) {
                                ipaddress = ipaddress.substring(0,
                                        ipaddress.length() - 1).trim();
                            }
                            if (ipaddress
                                    .matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                                String[] iptag = ipaddress.split("\\.");
                                bIpaddressError = Integer.parseInt(iptag[0]) >= 255
                                        || Integer.parseInt(iptag[1]) >= 255
                                        || Integer.parseInt(iptag[2]) >= 255
                                        || Integer.parseInt(iptag[3]) >= 255;
                            } else {
                                bIpaddressError = true;
                            }
                        } catch (Exception e) {
                            bIpaddressError = true;
                        }

                        // The break leaves the address loop, and the check after the loop leaves
                        // the interface loop, so scanning stops at the first valid address.
                        if (!bIpaddressError) {
                            break;
                        }
                    }
                }

                if (!bIpaddressError) {
                    break;
                }
            }
        } catch (SocketException ex) {
            bIpaddressError = true;
        } catch (Exception ex) {
            bIpaddressError = true;
        }

        try {
            android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception err) {
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = ""
                + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // Uses the same UUID construction as buildCommonParams; it is sent in the "mac" field.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        String surl;
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String channel = "vendor";

        try {
            if (LauncherApplication.channel != null) {
                channel = LauncherApplication.channel;
            }
        } catch (Exception e) {
        }

        // Ends with "\r\n" so that the content sendStatistics appends follows on a new line. The
        // timestamp is captured once here and repeats on every upload that reuses the cache.
        surl = "timestamp=" + timestamp + "&ipaddr=" + ipaddress + "&aid="
                + androidId + "&imei=" + tmDevice
                + "&ver=" + version + "&cn=" + channel + "&cl="
                + context.getResources().getConfiguration().locale.toString()
                + "&apilevel=" + Build.VERSION.SDK_INT + "&brand="
                + Build.BRAND + "&model=" + Build.MODEL + "&root=" + "0"
                + "&mac=" + deviceUuid.toString() + "\r\n";
        deviceParams = surl;
        return surl;
    }
}
