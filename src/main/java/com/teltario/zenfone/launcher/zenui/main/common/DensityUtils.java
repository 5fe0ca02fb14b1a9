package com.teltario.zenfone.launcher.zenui.main.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalnedex.tint.SystemBarTint;

import java.util.List;

/** Screen sizes, toasts, the launcher's dialogs and what the device offers. */
public class DensityUtils {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /** The theme app; when it isn't installed, OpenTheme leads to the launcher's own store. */
    public static String themePackage = "com.jalmelio.wallpaper";
    /** White icon labels get a shadow, as on the desktop. */
    public static boolean textShadowEnabled = true;

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            return packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
    }

    /** True when the HOME intent resolves to this launcher without asking. */
    public static boolean isDefaultLauncher(Context context) {
        ResolveInfo ri = context.getPackageManager().resolveActivity(homeIntent(),
                PackageManager.MATCH_DEFAULT_ONLY);
        return ri != null && ri.activityInfo != null
                && context.getPackageName().equals(ri.activityInfo.packageName);
    }

    /** True when another home app than this one (and the system's chooser) is installed. */
    public static boolean hasOtherLaunchers(Context context) {
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(homeIntent(), 0);
        for (ResolveInfo ri : homes) {
            String pkg = ri.activityInfo.packageName;
            if (!context.getPackageName().equals(pkg) && !"android".equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /** After the chooser hint is removed: whether this launcher became the default. */
    public static boolean check(Context context) {
        return isDefaultLauncher(context);
    }

    /** The default "vlock" shortcut is only placed when a vlocker app is installed. */
    public static boolean isVlockEnabled(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.startsWith("com.vlocker.")) {
                return true;
            }
        }
        return false;
    }

    /** The system font-style setting exists from Jelly Bean on. */
    public static boolean supportsSystemFontStyle() {
        return sdkVersion >= 16;
    }

    public static boolean supportsDisplayFontStyle() {
        return sdkVersion >= 14;
    }

    /** Devices without a menu-key era layout use the alternate main-menu preferences. */
    public static boolean useAlternatePreferences() {
        return sdkVersion >= 11;
    }

    /** Opens the launcher's own theme store; code tells the store where it was opened from. */
    public static void openTheme(Activity activity, int code) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.jalmelio.market.activity.ActivityMarket_main");
        intent.putExtra("from", code);
        activity.startActivity(intent);
    }

    /** A confirm dialog with title and message: the positive button runs the listener. */
    public static void showConfirmDialog(Activity activity, ConfirmDialog2 dialog, int titleRes,
            int messageRes, View.OnClickListener listener, boolean cancelable) {
        dialog.titleView.setText(titleRes);
        dialog.messageView.setText(messageRes);
        dialog.positiveButton.setOnClickListener(listener);
        dialog.negativeButton.setOnClickListener(new DismissListener(dialog));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** A list dialog: the title, and the adapter's rows in place of message and buttons. */
    public static void setupDialog(Activity activity, ConfirmDialog2 dialog, int titleRes,
            ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        dialog.titleView.setText(activity.getString(titleRes));
        dialog.messageView.setVisibility(View.GONE);
        dialog.buttonBar.setVisibility(View.GONE);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        dialog.setContent(list);
    }

    /** Whether the dialog of the new feature named by key has been shown (file "newfunction"). */
    private static boolean isNewFeatureSeen(Context context, String key) {
        return context.getSharedPreferences("newfunction", 0).getBoolean(key, false);
    }

    /**
     * Marks the preference of a new feature: its row's widget is markLayout until the feature's
     * dialog has been seen, plainLayout after.
     */
    public static void setupNewFunctionPreference(PreferenceActivity activity, int markLayout,
            int plainLayout, String key, Preference preference) {
        preference.setWidgetLayoutResource(isNewFeatureSeen(activity, key) ? plainLayout : markLayout);
    }

    /**
     * Shows a new feature's dialog (layout as its body) the first time only; the feature then
     * counts as seen, and the listener runs when the dialog closes. False when it was seen before.
     */
    public static boolean showNewFeatureDialog(Context context, int layoutId, String key,
            DialogInterface.OnDismissListener listener) {
        if (isNewFeatureSeen(context, key)) {
            return false;
        }
        context.getSharedPreferences("newfunction", 0).edit().putBoolean(key, true).commit();
        ConfirmDialog2 dialog = new ConfirmDialog2(context).setContentLayout(layoutId);
        dialog.titleView.setVisibility(View.GONE);
        dialog.negativeButton.setVisibility(View.GONE);
        dialog.positiveButton.setOnClickListener(new DismissListener(dialog));
        dialog.setOnDismissListener(listener);
        dialog.show();
        return true;
    }

    static final class DismissListener implements View.OnClickListener {
        private final ConfirmDialog2 dialog;

        DismissListener(ConfirmDialog2 dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * From KitKat on the screen draws under a translucent status bar, which gets a tinted view so
     * the clock stays readable; done once per window.
     */
    public static void adjustForDevice(Activity activity) {
        if (sdkVersion < 19) {
            return;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTint tint = new SystemBarTint(activity);
        if (tint.statusBarView != null) {
            tint.statusBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the theme store's home from another screen; from travels as its "from" extra. Named by
     * class name, so these helpers build without the store.
     */
    public static void startPage(Activity activity, int from) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.jalmelio.launcher.manager.activity.ForeignMainActivity");
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
