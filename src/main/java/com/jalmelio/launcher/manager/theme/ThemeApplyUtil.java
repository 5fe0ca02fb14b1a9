/*
 * Offers static helpers used by the theme screens of a launcher: applying a theme and its
 * wallpaper, calling a JSON config endpoint, building request query strings, keeping small state
 * in SharedPreferences, and listing cached files. applyTheme is the main path: it records the
 * apply time and package name, hands the theme to ThemeAssets, sets the wallpaper, resets
 * ThemeUtils, broadcasts a kill action, clears state through clearThemeState and kills the process
 * whose id is held in processId. Static fields hold process-wide state: the first Context given to
 * setAppContext, the first Display looked up by getDisplay, and processId. Several methods read or
 * write the same preference files, so keys written in one place (such as isOpen or startlogo) are
 * reset in clearThemeState.
 */
package com.jalmelio.launcher.manager.theme;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;
import com.teltario.zenfone.launcher.zenui.theme.ThemeAssets;
import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.download.ActivityStack;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.download.ThemeUtil;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeApplyUtil {
    /**
     * The first Context passed to setAppContext; showCenteredToast and the package-name preference
     * helpers use it, so setAppContext must run before them or they fail on a null context.
     */
    public static Context appContext = null;
    /**
     * Vertical offset passed to setGravity in showCenteredToast; -40 moves the centered toast 40
     * pixels up.
     */
    public static int toastYOffset = -40;
    private static int defaultTimeout = 10000;
    private static int statusFlag = 0;
    /**
     * Filled on the first call to getDisplay and then reused for every later call, whatever
     * context those calls pass.
     */
    private static Display cachedDisplay = null;
    /**
     * Process id passed to killProcess at the end of applyTheme and logged in showConfirmDialog;
     * it stays 0 until assigned from outside this class.
     */
    public static int processId = 0;
    public static final FileFilter imageFileFilter = new ImageFileFilter();
    public static final FileFilter themeFileFilter = new ThemeFileFilter();

    /**
     * 保存配置到json sharepreference
     */
    public static int saveJsonConfig(String getJsonUrl, Context appContext2) {
        // Returns 1 only when the response parses as JSON with code 200 and every required key is
        // present; an empty body from fetchUrlContent fails parsing and gives 0. Keys are read in
        // order, so if a later required key is missing, the preferences written before it stay
        // stored while the result is still 0.
        int updateSucess = 0;
        String newdata = "";
        JSONObject logojson = null;
        Logger.debug("nimei", "=============nimei======newdata=====" + getJsonUrl);
        // Spaces are removed from the URL before the request; fetchUrlContent returns an empty
        // string on any network failure.
        newdata = fetchUrlContent(removeSpaces(getJsonUrl));
        try {
            JSONObject json = new JSONObject(newdata);
            int code = json.getInt("code");
            if (code == 200) {
                JSONObject json3 = json.getJSONObject("data");
                JSONObject json2 = json3.getJSONObject("digest");
                // Each of the three data URLs (digest, hotest, newest) is stored with its spaces
                // removed, under digurl, hoturl and newsurl.
                PreferenceUtils.setStringPreference("digurl", json2.getString("dataurl").replaceAll(" ", ""),
                        appContext2);
                JSONObject json22 = json3.getJSONObject("hotest");
                PreferenceUtils.setStringPreference("hoturl", json22.getString("dataurl").replaceAll(" ", ""),
                        appContext2);
                JSONObject json222 = json3.getJSONObject("newest");
                PreferenceUtils.setStringPreference("newsurl", json222.getString("dataurl").replaceAll(" ", ""),
                        appContext2);
                // The load block is optional: if it or its src key is missing, the exception is
                // caught here and parsing continues with the user strings.
                try {
                    logojson = json3.getJSONObject("load");
                    String logosrc = "";
                    logosrc = logojson.getString("src");
                    if (logosrc != null && !logosrc.equals("")) {
                        PreferenceUtils.setStringPreference("loadimage", logosrc, appContext2);
                    } else {
                        PreferenceUtils.setStringPreference("loadimage", "", appContext2);
                    }
                    Log.i("jalmelio", logosrc + "asss");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String oldString = json3.getString("old_user");
                PreferenceUtils.setStringPreference("old_user", oldString, appContext2);
                String newString = json3.getString("new_user");
                PreferenceUtils.setStringPreference("new_user", newString, appContext2);
                // The fetch time is stored as lasttime only after all required keys were read.
                Long lastgettime = System.currentTimeMillis();
                PreferenceUtils.setLongPreference("lasttime", lastgettime, appContext2);
                updateSucess = 1;
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        return updateSucess;
    }

    // Crops the bitmap to the aspect ratio of two screen widths by one screen height
    public static Bitmap cropBitmap(Bitmap inBitmap, int screenWidth, int screenHeight) {
        // Works out a centered source rectangle and an output size. Example with a 720x1280 screen
        // (target ratio 1440/1280 = 1.125): a 2000x1000 image (ratio 2.0) is wider than the target
        // and shorter than the screen, so destH=1000, destW=1000*1440/1280=1125 and
        // fromW=(2000-1125)/2=437. The image's middle is kept and its sides are cut off.
        Bitmap out = null;
        try {
            if (inBitmap == null) {
                out = null;
            } else {
                int appWidth = inBitmap.getWidth();
                int appHeight = inBitmap.getHeight();
                int fromW = 0;
                int fromH = 0;
                int destW = 0;
                int destH = 0;
                float appWid_srNorm = (float) appWidth / (float) appHeight;
                // Wider than the target ratio: the full height is kept and the width is trimmed
                // from both sides. Otherwise the full width is kept and the height is trimmed from
                // top and bottom.
                if (appWid_srNorm >= (float) (screenWidth * 2) / (float) screenHeight) {
                    if (appHeight < screenHeight) {
                        destH = appHeight;
                        destW = appHeight * screenWidth * 2 / screenHeight;
                        fromW = (appWidth - destW) / 2;
                        fromH = 0;
                    } else {
                        // Tall enough source: the trimmed region is scaled into a full
                        // 2*screenWidth x screenHeight bitmap. Example, 3000x2000 on 720x1280:
                        // fromW=(3000-2250)/2=375, output 1440x1280.
                        fromW = (appWidth - appHeight * screenWidth * 2 / screenHeight) / 2;
                        fromH = 0;
                        destW = screenWidth * 2;
                        destH = screenHeight;
                    }
                } else if (appWidth < 2 * screenWidth) {
                    // Narrower than the target ratio and narrower than two screens: the width is
                    // kept. Example, 1000x2000 on 720x1280: destH=1000*1280/1440=888,
                    // fromH=(2000-888)/2=556.
                    destW = appWidth;
                    destH = appWidth * screenHeight / (2 * screenWidth);
                    fromH = (appHeight - destH) / 2;
                    fromW = 0;
                } else {
                    fromH = (appHeight - appWidth * screenHeight / (2 * screenWidth)) / 2;
                    fromW = 0;
                    destW = 2 * screenWidth;
                    destH = screenHeight;
                }
                // RGB_565 uses two bytes per pixel with no alpha channel, which halves memory
                // against ARGB_8888; dithering on the paint softens the lost color depth.
                out = Bitmap.createBitmap(destW, destH, Bitmap.Config.RGB_565);
                Rect inRect = new Rect();
                Rect outRect = new Rect();
                inRect.set(fromW, fromH, appWidth - fromW, appHeight - fromH);
                outRect.set(0, 0, destW, destH);
                Canvas canvas = new Canvas();
                Paint paint = new Paint();
                paint.setDither(true);
                canvas.setBitmap(out);
                canvas.drawBitmap(inBitmap, inRect, outRect, paint);
                // Detaches the canvas from the output bitmap; passing null to setBitmap is only
                // accepted from API 14 on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    canvas.setBitmap(null);
                }
            }
        } catch (OutOfMemoryError e) {
            out = null;
        } catch (Exception e) {
            out = null;
        }
        return out;
    }

    private static File findThemeWallpaperFile(final T_LocalThemeItem themeItem) {
        // The saved wallpaper file is named cateId@id with a .png or .jpg extension, inside
        // StoragePaths.thWallpaperDir.
        final String thPngName = themeItem.getCateId() + "@" + themeItem.getId() + ".png";
        final String thJpgName = themeItem.getCateId() + "@" + themeItem.getId() + ".jpg";

        File wallpaperFile = new File(StoragePaths.thWallpaperDir);
        // Creates the wallpaper directory as a side effect, even when the result will be null.
        if (!wallpaperFile.exists()) {
            wallpaperFile.mkdirs();
        }
        File wpPng = new File(StoragePaths.thWallpaperDir + thPngName);
        File wpJpg = new File(StoragePaths.thWallpaperDir + thJpgName);
        // The PNG is preferred over the JPG; null means neither exists and the caller must decode
        // the wallpaper from the theme itself.
        if (wpPng.exists()) {
            wallpaperFile = wpPng;
        } else {
            if (wpJpg.exists()) {
                wallpaperFile = wpJpg;
            } else {
                wallpaperFile = null;
            }
        }
        return wallpaperFile;
    }

    public static String buildDetailUrl(Context context, String textdata) {
        // Appends the display width and a fixed 80 as path segments; for example base "x" on a
        // 720-wide display gives "x/720/80".
        Display display = getDisplay(context);
        int w = display.getWidth();
        textdata = textdata + "/" + w;
        textdata = textdata + "/80";
        Logger.debug("jalmelio", "----or add /90 --Detailmmmmm = " + textdata);
        return textdata;
    }

    public static void setAppContext(Context context) {
        // Only the first context sticks; later calls are ignored, so passing an Activity here
        // keeps that Activity referenced for the life of the process.
        if (appContext == null) {
            appContext = context;
        }
    }

    public static void saveStartLogo(Context context, int startlogo) {
        try {
            // Writes the startlogo int in the same file that clearThemeState uses to reset it to
            // 0.
            SharedPreferences preferences = context.getSharedPreferences("jalmelio_setting_param",
                    Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor spEditor = preferences.edit();
            spEditor.putInt("startlogo", startlogo).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWallpaperFromTheme(Context context, T_LocalThemeItem themeItem) {
        String path = themeItem.getName();
        String pacakgeName = themeItem.getCateId();
        // The context is cast to Activity, so callers must pass an Activity or this throws
        // ClassCastException before any wallpaper work.
        DisplayMetrics dm = ((Activity) (context)).getResources().getDisplayMetrics();

        // A wallpaper saved earlier for this theme is streamed as-is, which skips decoding and
        // cropping.
        File wpDefault = findThemeWallpaperFile(themeItem);
        WallpaperManager wManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        if (wpDefault != null) {
            try {
                FileInputStream fin = new FileInputStream(wpDefault);
                try {
                    // The image shape selects the wallpaper dimension mode passed to
                    // LauncherUtils: 1 for landscape and 2 otherwise. It must be set before
                    // setStream so the new image is laid out for that mode.
                    boolean isLands = LauncherUtils.isLandscapeImage(context, wpDefault.getPath(), 0);
                    int screenType = isLands ? 1 : 2;
                    LauncherUtils.updateWallpaperDimensions(context, screenType);
                    wManager.setStream(fin);
                } finally {
                    fin.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Bitmap pic = null;
            // The package name none selects the wallpaper drawable built into this app; running
            // out of memory while decoding it leaves pic null.
            if (pacakgeName.equals("none")) {
                try {
                    pic = ((BitmapDrawable) ((Activity) context).getResources().getDrawable(
                            R.drawable.theme_default_wallpaper)).getBitmap();
                } catch (java.lang.OutOfMemoryError e) {
                    pic = null;
                }
            } else {
                Resources res = null;
                // A theme that is not an installed package has its resources loaded from the file
                // path held in the item's name; an installed one uses the package's own resources.
                // The drawable named wallpaper is then looked up in either.
                if (!ThemeUtil.isPackageInstalled(context, pacakgeName)) {
                    res = ThemeUtil.loadThemeResources(context, path);
                } else {
                    res = ThemeUtil.getPackageResources(context, pacakgeName);
                }
                int resId = res.getIdentifier("wallpaper", "drawable", pacakgeName);
                pic = ThemeUtil.loadThemeBitmap(res, resId);
            }

            Boolean isProcessedImage = false;
            if (pic != null) {
                Bitmap processedBitmap;
                // Portrait bitmaps are used unchanged with mode 2. Landscape or square ones are
                // cropped to two screens wide by one screen high with mode 1. In both cases a
                // non-null result marks the image as processed, so it is saved for reuse below.
                if (pic.getWidth() < pic.getHeight()) {
                    LauncherUtils.updateWallpaperDimensions(context, 2);
                    processedBitmap = pic;
                } else {
                    LauncherUtils.updateWallpaperDimensions(context, 1);
                    processedBitmap = cropBitmap(pic, dm.widthPixels, dm.heightPixels);
                }
                if (processedBitmap != null) {
                    pic = processedBitmap;
                    isProcessedImage = true;
                }
            }
            // If no bitmap could be loaded, pic is null, the compress call throws, and the empty
            // catch at the end swallows it, so neither the wallpaper nor the success toast
            // happens.
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Encoded as JPEG at quality 100 into memory so WallpaperManager can take it as a
                // stream.
                pic.compress(Bitmap.CompressFormat.JPEG, 100, os);
                ByteArrayInputStream toIs = new ByteArrayInputStream(os.toByteArray());
                wManager.setStream(toIs);
                if (isProcessedImage) {
                    try {
                        // The bitmap is encoded a second time because the first stream was
                        // consumed by setStream; this copy goes to ThemeUtil.saveThemeWallpaper,
                        // and a failure while saving is ignored since the wallpaper is already
                        // set.
                        ByteArrayOutputStream os2 = new ByteArrayOutputStream();
                        pic.compress(Bitmap.CompressFormat.JPEG, 100, os2);
                        ByteArrayInputStream toIs2 = new ByteArrayInputStream(os2.toByteArray());
                        ThemeUtil.saveThemeWallpaper(toIs2, themeItem);
                    } catch (Exception e) {
                    }
                }
                Toast.makeText(
                        context,
                        context.getResources().getString(
                                R.string.jalmelio_theme_set_wallpaper_success), Toast.LENGTH_LONG).show();
            } catch (java.lang.OutOfMemoryError e) {
                // Fallback when encoding runs out of memory: the mode is derived again from the
                // bitmap shape, here with square images counting as mode 2, and the bitmap is
                // handed straight to setBitmap.
                int screenType = 1;
                if (pic.getWidth() > pic.getHeight()) {
                    screenType = 1;
                } else {
                    screenType = 2;
                }
                LauncherUtils.updateWallpaperDimensions(context, screenType);
                try {
                    wManager.setBitmap(pic);
                } catch (java.io.IOException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void applyTheme(Context context, T_LocalThemeItem item, Handler mhandler, boolean comingfromdetiail) {
        // The first-use check runs only for its side effects on the first-day preferences; its
        // result is not used.
        if (checkFirstUseWindow(context)) {

        }
        item.getId();
        currentTimeString();
        String path = item.getName();
        String packageName = item.getCateId();

        SharedPreferences preferences2 = context.getSharedPreferences("nosense",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor2 = preferences2.edit();
        // Writes false under BOOLEAN in the nosense preferences before anything else is applied.
        spEditor2.putBoolean("BOOLEAN", false).commit();

        // A theme whose package name is this app's own is treated as the built-in default, so the
        // none branches below are taken.
        if (packageName.equals(context.getApplicationContext().getPackageName()))
            packageName = "none";

        Log.i("Apply", "moxiutheme packagename = " + packageName + ", filepath = " + path);
        try {
            SharedPreferences perreadPreferences = context.getSharedPreferences(
                    "ALauncher_settings", Context.MODE_PRIVATE);
            // The history entry has the form package--timestamp, with the timestamp in yyyy-MM-dd
            // HH:mm:ss format.
            String packagename_time = packageName + "--" + currentTimeString();
            try {
                perreadPreferences = context.getSharedPreferences("ALauncher_settings",
                        Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
                perreadPreferences = null;
            }

            String t_oldString = perreadPreferences.getString("all_themeapplytime", "");
            // Entries accumulate as a comma-separated list that is never trimmed: the first apply
            // stores one entry, and each later apply appends ",package--timestamp".
            if (!t_oldString.equals("") && t_oldString.length() > 0) {
                t_oldString = t_oldString + "," + packagename_time;
            } else {
                t_oldString = packagename_time;
            }
            perreadPreferences.edit().putString("all_themeapplytime", t_oldString).commit();

            // Adds the theme's package name to the #-separated list in the setting preferences
            // unless it is already there.
            savePackageNames(context, item);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The theme is applied before the wallpaper work; an exception from either lands in
            // the outer catch, and the reset, broadcast and process kill below still run.
            ThemeAssets.applyTheme(context, packageName, path);

            // Same wallpaper pipeline as setWallpaperFromTheme, except that no success toast is
            // shown here and an open failure on the saved file goes to the outer catch.
            DisplayMetrics dm = ((Activity) (context)).getResources().getDisplayMetrics();
            File wpDefault = findThemeWallpaperFile(item);
            WallpaperManager wManager = (WallpaperManager) context
                    .getSystemService(Context.WALLPAPER_SERVICE);
            if (wpDefault != null) {
                FileInputStream fin = new FileInputStream(wpDefault);
                try {
                    boolean isLands = LauncherUtils.isLandscapeImage(context, wpDefault.getPath(), 0);
                    int screenType = isLands ? 1 : 2;
                    LauncherUtils.updateWallpaperDimensions(context, screenType);
                    wManager.setStream(fin);
                } finally {
                    fin.close();
                }
            } else {
                Bitmap pic = null;
                if (packageName.equals("none")) {
                    try {
                        pic = ((BitmapDrawable) ((Activity) context).getResources().getDrawable(
                                R.drawable.theme_default_wallpaper)).getBitmap();
                    } catch (java.lang.OutOfMemoryError e) {
                        pic = null;
                    }
                } else {
                    Resources res = null;
                    if (!ThemeUtil.isPackageInstalled(context, packageName)) {
                        res = ThemeUtil.loadThemeResources(context, path);
                    } else {
                        res = ThemeUtil.getPackageResources(context, packageName);
                    }
                    int resId = res.getIdentifier("wallpaper", "drawable", packageName);
                    pic = ThemeUtil.loadThemeBitmap(res, resId);
                }

                Boolean isProcessedImage = false;
                if (pic != null) {
                    Bitmap processedBitmap;
                    if (pic.getWidth() < pic.getHeight()) {
                        LauncherUtils.updateWallpaperDimensions(context, 2);
                        processedBitmap = pic;
                    } else {
                        LauncherUtils.updateWallpaperDimensions(context, 1);
                        processedBitmap = cropBitmap(pic, dm.widthPixels, dm.heightPixels);
                    }
                    if (processedBitmap != null) {
                        pic = processedBitmap;
                        isProcessedImage = true;
                    }
                }
                try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    pic.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    ByteArrayInputStream toIs = new ByteArrayInputStream(os.toByteArray());
                    wManager.setStream(toIs);
                    if (isProcessedImage) {
                        try {
                            ByteArrayOutputStream os2 = new ByteArrayOutputStream();
                            pic.compress(Bitmap.CompressFormat.JPEG, 100, os2);
                            ByteArrayInputStream toIs2 = new ByteArrayInputStream(os2.toByteArray());
                            ThemeUtil.saveThemeWallpaper(toIs2, item);
                        } catch (Exception e) {
                        }
                    }
                } catch (java.lang.OutOfMemoryError e) {
                    int screenType = 1;
                    if (pic.getWidth() > pic.getHeight()) {
                        screenType = 1;
                    } else {
                        screenType = 2;
                    }
                    LauncherUtils.updateWallpaperDimensions(context, screenType);
                    try {
                        wManager.setBitmap(pic);
                    } catch (java.io.IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the applying flag before reset; this runs whether or not the theme and wallpaper
        // steps succeeded.
        ThemeUtils.applying = false;
        ThemeUtils.reset(context);

        try {
            Log.d("Apply", "--------closeActivity ========= ");
            // The broadcast action is sent before state is cleared and the process is killed, so
            // receivers get it while the sending process is still alive.
            Intent intent = new Intent();
            intent.setAction("com.teltario.zenfone.launcher.zenui.killsence");
            context.sendBroadcast(intent);
            // Closes the tracked activities and drops cached state before the kill.
            clearThemeState();

            // Kills whatever process id is held in processId; the handler message afterwards only
            // matters if this call returns.
            android.os.Process.killProcess(processId);

            if (mhandler != null) {
                // Message code 2 signals that the apply sequence finished; nothing is sent without
                // a handler.
                mhandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            Logger.info("jalmelio", "apply closeActivity Exception err = " + e.toString());
        }
    }

    public static void setWallpaperFromPath(Context context, String Path, int screenType) {
        try {
            WallpaperManager wManager = WallpaperManager.getInstance(context);
            // Returns true when width is at least height, which maps to mode 1; the screenType
            // argument is always overwritten here.
            boolean isLands = isPortraitImage(context, Path, 0);
            screenType = isLands ? 1 : 2;
            LauncherUtils.updateWallpaperDimensions(context, screenType);
            // The FileInputStream is handed to LauncherUtils.setWallpaperStream; a missing file
            // throws, is logged in the catch, and no toast is shown.
            LauncherUtils.setWallpaperStream(wManager, new FileInputStream(Path));

            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.jalmelio_theme_set_wallpaper_success),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMemoryInfo(Context context, String tag, String temp) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // availMem is in bytes; shifting right by 10 divides by 1024, so 1,073,741,824 bytes logs
        // as 1,048,576 Kb.
        Logger.info(tag, "系统剩余内存：" + (info.availMem >> 10) + "Kb" + "   temp = " + temp);
        Logger.info(tag, "系统是否处于低内存运行：" + info.lowMemory);
        Logger.info(tag, "当系统剩余内存低于" + info.threshold + "时就看成低内存运行");
    }

    public static void showCenteredToast(String msg) {
        // Needs appContext set through setAppContext first; the toast is centered and raised by
        // toastYOffset.
        Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, toastYOffset);
        toast.show();
    }

    public static File[] getCachedImageFiles() {
        // Zero-length files matching the filter are deleted, and the directory is listed again so
        // the result holds no empty files. The result is null if the directory does not exist.
        final File[] cachedFiles = new File(StoragePaths.themesDir).listFiles(imageFileFilter);
        if (cachedFiles != null && cachedFiles.length > 0) {
            for (File f : cachedFiles) {
                if (f.length() == 0)
                    f.delete();
            }
        }
        final File[] cachedFilesNew = new File(StoragePaths.themesDir)
                .listFiles(imageFileFilter);

        return cachedFilesNew;
    }

    public static File[] sortFilesByModifiedTime(File[] files) {
        try {
            if (files != null) {
                // Bubble sort in place, newest first: each outer pass moves the most recent
                // remaining file down to index i. The same array is returned, and null input
                // returns null.
                for (int i = 0; i < files.length; i++) {
                    for (int j = files.length - 1; j > i; j--) {
                        if (files[j].lastModified() > files[j - 1].lastModified()) {
                            File tempFile = files[j];
                            files[j] = files[j - 1];
                            files[j - 1] = tempFile;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return files;
    }

    public static String removeSpaces(final String origin) {
        // Only the ASCII space character is removed; tabs and other whitespace stay. Example: "a b
        // c" gives "abc". A null origin throws NullPointerException.
        final String destination = origin.replace(" ", "");
        return destination;
    }

    public static String appendScreenSizeToUrl(String url, Context context) {
        Display display = getDisplay(context);
        int w = display.getWidth();
        int h = display.getHeight();
        // Requests an image twice the screen width; on a 720x1280 display, url becomes
        // url/1440_1280___1, matching the two-screen-wide crop done by cropBitmap.
        return url + "/" + (w * 2) + "_" + h + "___1";
    }

    private static void savePackageNames(Context context, T_LocalThemeItem themeItem) {
        new ArrayList<String>();
        String currentPackageName = themeItem.getCateId();
        boolean isExist = false;
        String allPackageName = getPackageNamesPref(appContext);

        SharedPreferences preferences = context.getSharedPreferences(
                "jalmelio_setting_param", Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor spEditor = preferences.edit();
        // An empty stored list is replaced by the current package alone; otherwise the package is
        // appended with a # separator unless already listed. Example: stored "a.b#c.d" plus "e.f"
        // becomes "a.b#c.d#e.f".
        if (null != allPackageName && allPackageName.equals("")) {
            spEditor.putString("packagenames", currentPackageName);
            spEditor.commit();
            return;
        } else {
            // The list from getApplyPackageNames also holds a fixed package name, so a theme with
            // that name is never appended.
            List<String> neesList = getApplyPackageNames();
            for (int j = 0; j < neesList.size(); j++) {
                if (currentPackageName.equals(neesList.get(j))) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                spEditor.putString("packagenames", allPackageName + "#" + currentPackageName);
                spEditor.commit();
                return;
            }
        }
    }

    private static List<String> getApplyPackageNames() {
        List<String> names = new ArrayList<String>();
        String allPackageNames = getPackageNamesPref(appContext);
        String newpackagenames = new String(allPackageNames);
        // Splitting on # turns "a.b#c.d" into two names. The fixed package name is added at the
        // end, and a stored string of one character or less gives null instead of a list.
        String paraArray[] = newpackagenames.split("#");
        Logger.info("nimei", "1====getApplyPackageNames===" + newpackagenames
                + "=======paraArray[]=====" + paraArray.length);
        if (newpackagenames.length() > 1) {
            if (paraArray.length == 0) {
                names.add(newpackagenames);
            } else {
                for (int i = 0; i < paraArray.length; i++) {
                    String tempsimple = new String(paraArray[i]);
                    names.add(tempsimple);
                    Logger.info("nimei", "2====getApplyPackageNames===" + tempsimple);
                }
            }

            names.add("com.jalmelio.launcher");
            return names;

        } else {
            return null;
        }
    }

    public static void showDownloadNotification(Context context, String downloadtitle) {
        Logger.debug("dawei", "downsuccessdip==================" + downloadtitle);
        // Posts a ticker notification with the title and a download-finished string, sound, lights
        // and auto-cancel. It is cancelled right after notify, so only the ticker and sound show.
        Notification notification = new Notification();
        notification.icon = R.drawable.jalmelio_icon;
        notification.tickerText = downloadtitle + " " + context.getString(R.string.dowloadok);
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;

        // The NotificationManager is created once and kept in a static field on
        // ForeignMainActivity for reuse.
        if (ForeignMainActivity.notificationManager == null) {
            ForeignMainActivity.notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        int max = 14;
        int s = (int) Math.pow(10, max);
        Random ran = new Random();
        // The notification id is random; it is only used for the immediate notify and cancel pair.
        int last = s + ran.nextInt(s);
        Logger.debug("dawei", "notificationid==================" + last);
        // Uses the old setLatestEventInfo API with an empty Intent, so tapping has nothing to
        // open.
        notification.setLatestEventInfo(context, null, null,
                PendingIntent.getActivity(context, 0, new Intent(), 0));
        ForeignMainActivity.notificationManager.notify(last, notification);
        ForeignMainActivity.notificationManager.cancel(last);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        } else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return false;
            } else {
                TelephonyManager mTelephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephonyManager == null) {
                    return false;
                }
                // With an active network, the result is true when it is Wi-Fi or the telephony
                // data state is connected or disconnected. Other states, such as connecting or
                // suspended on a non-Wi-Fi network, give false.
                int netType = mTelephonyManager.getDataState();
                if (ni.getType() == ConnectivityManager.TYPE_WIFI
                        || netType == TelephonyManager.DATA_CONNECTED
                        || netType == TelephonyManager.DATA_DISCONNECTED) {
                    return ni != null;
                }
                return false;
            }
        }
    }

    private static boolean isPortraitImage(Context context, String wallpaperPath, int screenType) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the size is read and no pixels are allocated, so large
            // files are cheap to check.
            options.inJustDecodeBounds = true;
            if (wallpaperPath != null) {
                BitmapFactory.decodeFile(wallpaperPath, options);
            }
            // Width less than height gives false; equal or larger width gives true. A null path
            // leaves both sizes at 0 and so returns true, as does any exception.
            if (options.outWidth < options.outHeight) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public static File[] getCachedThemeFiles() {
        // Same delete-then-list-again pass as getCachedImageFiles, but with the theme file filter.
        final File[] cachedFiles = new File(StoragePaths.themesDir).listFiles(themeFileFilter);
        if (cachedFiles != null && cachedFiles.length > 0) {
            for (File f : cachedFiles) {
                if (f.length() == 0)
                    f.delete();
            }
        }
        final File[] cachedFilesNew = new File(StoragePaths.themesDir).listFiles(themeFileFilter);

        return cachedFilesNew;
    }

    public static T_LocalThemeItem findThemeItemByPackage(String packageName) {
        T_LocalThemeItem temp = null;
        // Returns the first pending item whose cateId matches, or null. Unlike isThemeInList, it
        // does not check pendingItems for null.
        for (int i = 0; i < ForeignMainActivity.pendingItems.size(); i++) {
            if (((T_LocalThemeItem) ForeignMainActivity.pendingItems.get(i)).getCateId().equals(packageName)) {
                temp = (T_LocalThemeItem) ForeignMainActivity.pendingItems.get(i);
                break;
            }
        }

        return temp;
    }

    public static Boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads only the Wi-Fi network's state; any state other than CONNECTED, including
        // connecting, gives false.
        NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (wifi == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * 退出时需要清除的状态， 特别是数据状态。 清空主程序进程所存的状态值。
     * 退出时清除所有存放的状态。 缓存页面， 下载
     */
    public static void clearThemeState() {
        // Closes every activity tracked by ActivityStack before any state is touched.
        ActivityStack activityManager = ActivityStack.getInstance();
        Logger.info("jalmelio", "-------activityManager size ====== " + activityManager.getCount());
        activityManager.closeAll();

        // Each preference reset is skipped when setAppContext was never called.
        if (appContext != null) {
            final Context context = appContext;
            try {
                SharedPreferences preferences = context.getSharedPreferences(
                        "jalmelio_setting_param", Context.MODE_WORLD_READABLE);
                SharedPreferences.Editor spEditor = preferences.edit();
                // Empties the stored main JSON, sets detaildiplay and startlogo to 0, and sets
                // isOpen to 0, undoing the isOpen=1 written by saveAppStartTime.
                spEditor.putString("jalmelio_mainjson", "").commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appContext != null) {
            SharedPreferences preferences = appContext.getSharedPreferences("ALauncher_settings",
                    Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor spEditor = preferences.edit();
            spEditor.putInt("detaildiplay", 0);
            spEditor.commit();
        }

        if (appContext != null) {
            saveStartLogo(appContext, 0);
        }

        if (appContext != null) {
            final Context context = appContext;
            try {
                SharedPreferences preferences = context.getSharedPreferences(
                        "ALauncher_settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor spEditor = preferences.edit();
                spEditor.putInt("isOpen", 0).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Static caches on other classes are cleared and set to null; code that later reads
        // ForeignMainActivity.pendingItems must handle null, as isThemeInList does.
        if (ForeignMainActivity.pendingItems != null) {
            ForeignMainActivity.pendingItems.clear();
            ForeignMainActivity.pendingItems = null;
        }

        if (DownloadUnitManager.instance != null) {
            DownloadUnitManager.instance = null;
        }

        if (Local.themeAdapter != null) {
            Local.themeAdapter = null;
        }
        if (PageStateCache.instance != null) {
            PageStateCache.instance = null;
        }
    }

    public static int checkResponseCode(String getJsonUrl) {
        int updateSucess = 0;
        String newdata = "";
        Logger.debug("nimei", "=============nimei======newdata=====" + getJsonUrl);
        // Same request as saveJsonConfig but without writing anything: 1 for code 200, 0 for any
        // other code, an empty body or invalid JSON.
        newdata = fetchUrlContent(removeSpaces(getJsonUrl));
        try {
            JSONObject json = new JSONObject(newdata);
            int code = json.getInt("code");
            if (code == 200) {
                updateSucess = 1;
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        return updateSucess;
    }

    public static String buildRequestParams(Context ct) {
        TimeZone tz = TimeZone.getDefault();
        TimeZone.getTimeZone("GMT");
        SharedPreferences preferences = null;
        try {
            preferences = ct.getSharedPreferences("jalmelio_theme_config", Context.MODE_WORLD_READABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String areaLocal = null;
        try {
            areaLocal = ct.getResources().getConfiguration().locale.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If getting the preferences threw, preferences is still null here and this line throws
        // NullPointerException out of the method.
        String curDefaultLauner = preferences.getString("current_home_package_name",
                "com.android.adwlauncher");

        // The context must be an Activity; the screen size is sent as WIDTHxHEIGHT, such as
        // 720X1280.
        Display display = ((Activity) ct).getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        String dpi = String.valueOf(screenWidth) + "X" + String.valueOf(screenHeight);
        String model = Build.MODEL;
        String version = null;
        String releaseVersion = removeSpaces(Build.VERSION.RELEASE);
        String encodedModel = null;
        try {
            // The model is URL-encoded as UTF-8; the release string only has its spaces removed.
            encodedModel = URLEncoder.encode(model, "utf-8");
            URLEncoder.encode(new Date().toGMTString(), "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (Exception e) {
        }
        TelephonyManager mTelephonyMgr = ((TelephonyManager) ct
                .getSystemService(Context.TELEPHONY_SERVICE));
        String imsi = mTelephonyMgr.getSubscriberId();
        String imei = mTelephonyMgr.getDeviceId();

        // Device id fallback chain: "rmac" followed by the Wi-Fi MAC, model and release. Failing
        // that, a value stored earlier (used if longer than 2 characters). Failing that, a new
        // "rrand" value built from a random number and a fixed number, stored so later calls send
        // the same one.
        if (TextUtils.isEmpty(imei)) {
            try {
                WifiManager wifiManager = (WifiManager) ct.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                String macAddr = info.getMacAddress();
                if (!TextUtils.isEmpty(macAddr)) {
                    imei = "rmac" + macAddr + model + releaseVersion;
                } else {
                    SharedPreferences perreadPreferences = ct.getSharedPreferences(
                            "ALauncher_settings", Context.MODE_PRIVATE);
                    String oldthemePackageName = perreadPreferences.getString("themeImeiName",
                            "");
                    if (oldthemePackageName.length() > 2) {
                        imei = oldthemePackageName;
                    } else {
                        int maxa = 14;
                        int ra = (int) Math.pow(10, maxa);
                        Random ran = new Random();
                        imei = "rrand" + ran.nextInt(ra) + ra;
                        SharedPreferences.Editor spEditor = ct.getSharedPreferences(
                                "ALauncher_settings", Context.MODE_PRIVATE).edit();
                        spEditor.putString("themeImeiName", imei);
                        spEditor.commit();
                    }
                }
            } catch (Exception e) {
            }
        }
        String child = ct.getResources().getString(R.string.jalmelio_theme_classify_isnotChild);//儿童模式标识
        String curHome = curDefaultLauner;//默认桌面
        String area = ct.getResources().getConfiguration().locale.getCountry();//国家
        String curTime = String.valueOf(System.currentTimeMillis());

        int appversion = 0;
        try {
            PackageManager manager = ct.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(ct.getPackageName(), 0);
            version = packageInfo.versionName;
            appversion = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result begins with & so it can be appended to a URL that already has a query. Values
        // other than the model are not URL-encoded, and a null imsi or version appears as the text
        // null.
        return "&model=" + encodedModel + "&dpi=" + dpi + "&ver=" + version + "&vcode=" + appversion
                + "&imsi=" + imsi + "&imei=" + imei + "&release=" + releaseVersion + "&child="
                + child + "&curhome=" + curHome + "&area=" + area + "&language=" + areaLocal
                + "&curtime=" + curTime + "&timezone=" + tz.getID();
    }

    public static List getDownloadedThemes() {
        // Returns the downloading list held by the DownloadUnitManager instance.
        List itemlist = DownloadUnitManager.getInstance().getDownloadingList();
        return itemlist;
    }

    public static Boolean isThemeInList(String themepackagename) {
        // Matches by cateId; a null pendingItems, for example after clearThemeState, simply gives
        // false.
        if (ForeignMainActivity.pendingItems != null) {
            for (int i = 0; i < ForeignMainActivity.pendingItems.size(); i++) {
                if (((T_LocalThemeItem) ForeignMainActivity.pendingItems.get(i)).getCateId()
                        .equals(themepackagename)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static void reserved() {
    }

    public static void saveAppStartTime(Context context) {
        SharedPreferences perreadPreferences = null;
        try {
            perreadPreferences = context.getSharedPreferences("ALauncher_settings",
                    Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If getting the preferences threw, perreadPreferences is null and this line throws.
        String appstarttime_old = perreadPreferences.getString("all_appstarttime", "");
        if (!appstarttime_old.equals("") && appstarttime_old.length() > 0) {
            // Start times accumulate as a comma-separated list of yyyy-MM-dd HH:mm:ss stamps;
            // isOpen is set to 1, which clearThemeState later resets to 0.
            appstarttime_old = appstarttime_old + "," + currentTimeString();
        } else {
            appstarttime_old = currentTimeString();
        }

        perreadPreferences.edit().putString("all_appstarttime", appstarttime_old)
                .putInt("isOpen", 1).putLong("openapp_newesttime", System.currentTimeMillis())
                .commit();
    }

    public static long getTotalMemoryKb() {
        // 512 is returned if the file cannot be read or parsed.
        long total = 512;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // Only the first line of /proc/meminfo is parsed, taking the number between the colon
            // and kB. For example "MemTotal:  2048000 kB" gives 2048000.
            String memoryLine = br.readLine();
            int beginIndex = memoryLine.indexOf(":");
            int endIndex = memoryLine.indexOf("kB");
            total = Integer.valueOf(memoryLine.substring(beginIndex + 1, endIndex).trim());
            br.close();
        } catch (Exception e) {
        }
        return total;
    }

    /**
     * 特殊字符过滤
     */
    public static String stripSpecialChars(final String origin) {
        // The class holds ASCII punctuation and full-width CJK punctuation; each matching
        // character is removed and the result trimmed. Example: "My Theme!(v2)" becomes "My
        // Themev2", since spaces are not in the class.
        final String specialEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        final String destination = Pattern.compile(specialEx).matcher(origin).replaceAll("").trim();
        return destination;
    }

    public static void showConfirmDialog(Context context) {
        Logger.info("diushi", "001process pid ======================= " + processId);
        // The positive button uses RestartAppListener with this context; the negative button uses
        // DismissDialogListener.
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.jalmelio_dialog_title))
                .setMessage(context.getResources().getString(R.string.jalmelio_dialog_content))
                .setPositiveButton(context.getResources().getString(R.string.jalmelio_restart),
                        new RestartAppListener(context))
                .setNegativeButton(R.string.jalmelio_cancel, new DismissDialogListener()).show();
    }

    public static Display getDisplay(Context context) {
        // The first caller's context must be an Activity; after that, any context works because
        // the cached Display is returned.
        if (cachedDisplay == null) {
            cachedDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        }
        return cachedDisplay;
    }

    private static String currentTimeString() {
        // A new formatter is made on each call; the default time zone and locale apply.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String requestTimeString = formatter.format(new Date(System.currentTimeMillis()));
        return requestTimeString;
    }

    private static String fetchUrlContent(String url) {

        StringBuilder sb = new StringBuilder();
        HttpClient seu = null;
        try {
            seu = new DefaultHttpClient();
            HttpParams httpParameters = seu.getParams();
            // Both the connect and read timeouts are 5000 ms; the defaultTimeout field is not used
            // here.
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            HttpGet httpget = new HttpGet(url);
            HttpResponse response = seu.execute(httpget);
            HttpEntity entity = response.getEntity();
            // The status code is read but not checked, so an error page's body is returned like
            // any other.
            response.getStatusLine().getStatusCode();
            if (entity != null) {
                BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(),
                        "UTF-8"), 8192);
                try {
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        // Each line gets a newline appended, so the result ends with \n whenever
                        // the body is not empty.
                        sb.append(line + "\n");
                    }
                } finally {
                    br.close();
                }
            }
        } catch (SocketTimeoutException e) {
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (java.lang.OutOfMemoryError e) {
        } finally {
            if (seu != null) {
                // Shutting down the connection manager releases the client's connections on both
                // success and failure.
                seu.getConnectionManager().shutdown();
            }
        }
        return sb.toString();
    }

    public static void saveScreenSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        SharedPreferences preferences = null;
        try {
            preferences = context.getApplicationContext().getSharedPreferences(
                    "jalmelio_theme_config", Context.MODE_WORLD_READABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores the screen width and height under moble_screen_width and moble_screen_heigth; a
        // null preferences object from the catch above throws here.
        preferences.edit().putInt("moble_screen_width", w).putInt("moble_screen_heigth", h)
                .commit();
    }

    public static void saveBtnToLocalTime(Context context) {
        SharedPreferences preferences;
        try {
            preferences = context.getSharedPreferences("jalmelio_setting_param",
                    Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor spEditor = preferences.edit();
            // Records when the button was pressed, which isTimeToRefresh reads back through
            // getBtnToLocalTime.
            spEditor.putLong("btntolocaltime", System.currentTimeMillis()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
    }

    public static Boolean isTimeToRefresh(Context context) {
        Boolean isRefresh = true;
        long lastFetchTime = getBtnToLocalTime(context);

        // No stored time (0) always means refresh. Otherwise refresh only once 6 hours (21,600,000
        // ms) have passed; for example a stamp 5 hours old gives false.
        if (lastFetchTime == 0) {
            isRefresh = true;
            System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastFetchTime < 1000 * 60 * 60 * 6) { // 6小时刷新数据
                isRefresh = false;
            }
        }
        return isRefresh;

    }

    public static boolean checkFirstUseWindow(Context context) {
        boolean isInit = true;
        // True only while the new-user flag is set and less than 24 hours have passed since the
        // first recorded time.
        Boolean isnewDateString = PreferenceUtils.isNewUserFirstDay(context);
        if (isnewDateString) {
            Long tillDuration = PreferenceUtils.getLongPreference("firsttime", context);
            // The first call during the new-user period stores the current time as firsttime and
            // returns true.
            if (tillDuration == 0) {
                tillDuration = System.currentTimeMillis();
                PreferenceUtils.setLongPreference("firsttime", tillDuration, context);
                isInit = true;
            } else {
                long endtime = System.currentTimeMillis();
                long diutime = endtime - tillDuration;
                // After 86,400,000 ms the new-user flag is cleared and false is returned, so later
                // calls take the else branch straight away.
                if (diutime > 1000 * 60 * 60 * 24) {
                    PreferenceUtils.setNewUserFirstDay(false, context);
                    isInit = false;
                }
            }

        } else {
            isInit = false;
        }
        return isInit;
    }

    private static long getBtnToLocalTime(Context context) {
        long lastTime = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences("jalmelio_setting_param",
                    Context.MODE_WORLD_READABLE);
            // Defaults to 0 when nothing was saved or the read fails, which isTimeToRefresh treats
            // as due.
            lastTime = preferences.getLong("btntolocaltime", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastTime;
    }

    private static String getPackageNamesPref(Context context) {
        // The packagenames value defaults to an empty string; savePackageNames treats that as the
        // first entry case.
        SharedPreferences preferences = context.getSharedPreferences("jalmelio_setting_param",
                Context.MODE_WORLD_READABLE);
        String allsavepackagenames = preferences.getString("packagenames", "");
        return allsavepackagenames;
    }

}
