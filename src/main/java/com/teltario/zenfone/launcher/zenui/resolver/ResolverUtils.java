/*
 * Static helpers for making this launcher the home app. They start one of two chooser activities,
 * go home, and check or set the preferred home activity. A shared preferences flag records that
 * the chooser window was requested. launchResolver sets that flag to true after starting the
 * chooser, and getShowWindowPref reads it back with false as its default.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;

import java.lang.reflect.Method;
import java.util.List;

public final class ResolverUtils {

    public static void launchResolver(final Context context) {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        // LauncherApplication.sIsShow16 picks which of the two chooser activities in this
        // launcher's package is started.
        ComponentName cn = LauncherApplication.sIsShow16 ? new ComponentName("com.teltario.zenfone.launcher.zenui", "com.teltario.zenfone.launcher.zenui.resolver.ResolverActivity") : new ComponentName("com.teltario.zenfone.launcher.zenui", "com.teltario.zenfone.launcher.zenui.resolver.ResolverListActivity");
        mainIntent.setComponent(cn);
        context.startActivity(mainIntent);
        ResolverUtils.setShowWindowPref(context, true);
    }

    public static void setShowWindowPref(final Context context, boolean value) {
        // commit writes synchronously and its result is ignored.
        final SharedPreferences.Editor edit = context.getSharedPreferences("com.cm.action.resolver.preferences", 0).edit();
        edit.putBoolean("resolvershowwindow", value);
        edit.commit();
    }

    /**
     * Start the default home activity to go "home"
     */
    public static void launchHome(final Context context) {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // No component is set, so the system decides which home activity answers.
        context.startActivity(mainIntent);
    }

    /**
     * True only when sIsShow16 is set and the last chosen home activity belongs to this launcher's
     * package. A null result, any exception or sIsShow16 being false all give false.
     */
    public static boolean isDefaultHome(final Context context) {

        boolean isDefaultHome = false;
        try {
            if (LauncherApplication.sIsShow16) {
                final ResolveInfo resolveActivityInfo = getLastChosenActivity(context);
                if (resolveActivityInfo != null && "com.teltario.zenfone.launcher.zenui".equals(resolveActivityInfo.activityInfo.packageName)) {
                    isDefaultHome = true;
                } else { isDefaultHome = false; }

            }
        } catch (Exception ex) {
            isDefaultHome = false;
        }

        return isDefaultHome;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static ResolveInfo getLastChosenActivity(final Context context) {

        ResolveInfo result = null;
        Intent intent = null;

        try {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setComponent(null);
            int flags = intent.getFlags(); flags &= ~(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setFlags(flags);

            Class app_global =  Class.forName("android.app.AppGlobals");
            Method app_globals_getPkgMgr = app_global.getMethod("getPackageManager");
            Object app_globals_persistent = app_globals_getPkgMgr.invoke(app_global);
            Class pkgMgr = Class.forName("android.content.pm.IPackageManager");
            Method pkgMgrGetChosen = pkgMgr.getMethod("getLastChosenActivity", Intent.class, String.class, int.class);
            result = (ResolveInfo) pkgMgrGetChosen.invoke(app_globals_persistent, intent, intent.resolveTypeIfNeeded(context.getContentResolver()), PackageManager.MATCH_DEFAULT_ONLY);

        } catch (Exception ex) { result = null; }

        return result;

    }


    /**
     * Makes chosen the preferred answer to the chooser's intent among the apps of choices (the
     * chooser's Always). Only the system may set preferred activities; for anyone else this fails
     * and answers false.
     */
    static boolean setPreferred(final Context context, final Intent intent, final List choices, final ComponentName chosen) {
        // The filter mirrors the intent's action and categories, plus CATEGORY_DEFAULT.
        final IntentFilter filter = new IntentFilter(intent.getAction());
        if (intent.getCategories() != null) {
            for (String category : intent.getCategories()) {
                filter.addCategory(category);
            }
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Each choice becomes a component in the set, and the highest match value among them is
        // passed on: matches 3 and 7 give 7.
        final ComponentName[] set = new ComponentName[choices.size()];
        int bestMatch = 0;
        for (int i = 0; i < set.length; i++) {
            final ResolveInfo info = (ResolveInfo) choices.get(i);
            set[i] = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            bestMatch = Math.max(bestMatch, info.match);
        }
        try {
            context.getPackageManager().addPreferredActivity(filter, bestMatch, set, chosen);
            return true;
        } catch (SecurityException ex) {
            return false;
        }
    }

    /**
     * False until launchResolver or setShowWindowPref stores a value.
     */
    public static boolean getShowWindowPref(Context context) {
        final SharedPreferences settings = context.getSharedPreferences("com.cm.action.resolver.preferences", 0);
        return settings.getBoolean("resolvershowwindow", false);
    }

}
