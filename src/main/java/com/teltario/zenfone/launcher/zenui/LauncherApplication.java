/*
 * Process-wide setup for the launcher. onCreate installs the crash handler and records the SDK
 * level, screen density and icon-size flags in static fields that other classes read. It then
 * creates the shared IconCache and the LauncherModel built on it, and registers the model for
 * package, storage, locale, configuration and search broadcasts, plus a favorites content
 * observer. The launcher activity attaches itself through setLauncher, and onTerminate unregisters
 * the model and the observer.
 */
package com.teltario.zenfone.launcher.zenui;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.teltario.zenfone.launcher.zenui.device.CrashHandler;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

public class LauncherApplication extends Application {
    LauncherProvider mLauncherProvider;
    public IconCache mIconCache;
    public LauncherModel mModel;
    /**
     * The Handler is created on the thread that builds the application, so observer callbacks are
     * posted to that thread's looper.
     */
    private final ContentObserver mFavoritesObserver = new LauncherObserver(this, new Handler());
    private static final String GA_PROPERTY_ID = "UA-00000000-0";
    private static final boolean GA_IS_DRY_RUN = false;
    private static final String TRACKING_PREF_KEY = "trackingPreference";
    private static final int GA_DISPATCH_PERIOD = 30;
    private static boolean sIsScreenLarge = false;
    public static float sScreenDensity;
    private static boolean isXhdpiIcon = false;

    private static boolean isXhdpiIconUseCreateBitmap = false;

    public static String channel = null;

    public static int SdkVersion = 0;

    public static boolean sIsShow = false;

    public static boolean sIsShow19 = false;

    public static boolean sIsShow16 = false;

    public static boolean sIsShow17 = false;

    public static boolean isNewUser = false;

    public static boolean sHasSoftKeys = false;

    static public boolean isMeiZu = false;

    static public boolean isOppo = false;


    /**
     * Returns 4 from API 14 up and 0 otherwise; before getSdK runs, SdkVersion is still 0, so the
     * result is 0.
     */
    public static int getConMode() {
        try {
            if (SdkVersion >= 14)
                return 4;
        } catch (NumberFormatException e) {

        } catch (Exception e) {

        }

        return 0;

    }

    public static boolean getIsfitBigSystemIcon() {
        return isXhdpiIcon;
    }

    public static boolean getIsfitBigSystemIconForCreateBitmap() {
        return isXhdpiIconUseCreateBitmap;
    }

    public static float getScreenDensity() {
        return sScreenDensity;
    }

    /**
     * Fills SdkVersion and the sIsShow flags from the running API level; sIsShow17 is only ever
     * set to true, so below API 17 it keeps its initial false.
     */
    private void getSdK() {
        try {
            SdkVersion = Build.VERSION.SDK_INT;

            if (SdkVersion >= 14)
                sIsShow = true;
            else {
                sIsShow = false;
            }

            if (SdkVersion >= 16)
                sIsShow16 = true;
            else {
                sIsShow16 = false;
            }

            if (SdkVersion >= 17)
                sIsShow17 = true;

            if (SdkVersion >= 19)
                sIsShow19 = true;
            else
                sIsShow19 = false;
        }
        catch (NumberFormatException e)
        {

            return;
        } catch (Exception e) {
        }
    }

    /**
     * Kept for the life of the process, as preferences hold their change listeners weakly.
     */
    private LauncherPreferenceListener mPreferenceListener;

    private void initializeGa()
    {

        mPreferenceListener = new LauncherPreferenceListener(this);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    private void isMeiZu()
    {
        // The flag is set only on a brand match at API 14 or higher, and it is never cleared.
        if ((Build.BRAND.toLowerCase().contains("meizu")) && (Build.VERSION.SDK_INT >= 14))
            isMeiZu = true;
    }

    private void isOppo()
    {
        if ((Build.BRAND.toLowerCase().contains("oppo")) && (Build.VERSION.SDK_INT >= 16))
            isOppo = true;
    }

    public static boolean isScreenLandscape(Context context) {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static boolean isScreenLarge() {
        return sIsScreenLarge;
    }

    public IconCache getIconCache()
    {
        return this.mIconCache;
    }

    LauncherProvider getLauncherProvider() {
        return this.mLauncherProvider;
    }

    public LauncherModel getModel()
    {
        return this.mModel;
    }

    void judgeIsfitBigSystemIcon() {
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Both dimensions must pass: 540 by 960 sets the flag, while 480 by 800 leaves it
            // unchanged.
            if ((displayMetrics.widthPixels > 500) && (displayMetrics.heightPixels > 900))
                isXhdpiIcon = true;
        }
        catch (Exception e)
        {
            isXhdpiIcon = false;
        }
    }

    void judgeIsfitBigSystemIconForCreateBitmap() {
        try {
            int iconSize = (int)getResources().getDimension(android.R.dimen.app_icon_size);
            if (iconSize <= 72) {
                isXhdpiIconUseCreateBitmap = false;
            }
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            // The outcome rests on both display sides exceeding 640 px: 720 by 1280 gives true,
            // 540 by 960 gives false, and any exception also gives false.
            if ((displayMetrics.widthPixels > 640) && (displayMetrics.heightPixels > 640)) {
                isXhdpiIconUseCreateBitmap = true;
            } else {
                isXhdpiIconUseCreateBitmap = false;
            }
        }
        catch (NullPointerException e) {
            isXhdpiIconUseCreateBitmap = false;
        }
        catch (Exception e) {
            isXhdpiIconUseCreateBitmap = false;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        CrashHandler crashHandler = CrashHandler.getInstance();

        crashHandler.init(getApplicationContext());

        // Must run before getConMode or the SDK checks below, all of which read SdkVersion.
        getSdK();

        initializeGa();
        try
        {
            // If reading the density throws, sScreenDensity keeps its previous value, which is 0
            // in a fresh process.
            sScreenDensity = getResources().getDisplayMetrics().density;
        }catch (NullPointerException e) {
        } catch (Exception e) {
        }
        Logger.info("etest", "sIsScreenLarge = " + sIsScreenLarge + " sScreenDensity = " + sScreenDensity);

        judgeIsfitBigSystemIcon();

        judgeIsfitBigSystemIconForCreateBitmap();

        // The icon cache is built before the model because the model constructor takes it.
        this.mIconCache = new IconCache(this);
        this.mModel = new LauncherModel(this, this.mIconCache);

        isMeiZu();
        isOppo();

        IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry package: data URIs, so the filter needs this scheme or it would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(this.mModel, packageFilter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
        intentFilter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("com.teltario.zenfone.launcher.zenui.killsence");
        // The download actions are added only from API 9 up.
        if (SdkVersion >= 9) {
            intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            intentFilter.addAction("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
        }
        // The same model receiver is registered under four filters; the single unregisterReceiver
        // call in onTerminate removes all of them.
        registerReceiver(this.mModel, intentFilter);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED");
        registerReceiver(this.mModel, intentFilter3);

        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("android.search.action.SEARCHABLES_CHANGED");
        registerReceiver(this.mModel, intentFilter4);

        // Passing true also reports changes to URIs below favoritesNotifyUri.
        getContentResolver().registerContentObserver(FavoritesContract.favoritesNotifyUri, true, this.mFavoritesObserver);
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();

        unregisterReceiver(this.mModel);
        getContentResolver().unregisterContentObserver(this.mFavoritesObserver);
    }

    LauncherModel setLauncher(Launcher launcher)
    {
        // Points the model's callbacks at the launcher and returns the model for the launcher to
        // use.
        this.mModel.setCallbacks(launcher);

        return this.mModel;
    }

    void setLauncherProvider(LauncherProvider launcherProvider)
    {
        this.mLauncherProvider = launcherProvider;
    }
}
