/*
 * Keeps the launcher's model of apps, workspace items, folders and widgets, backed by the
 * favorites and all-apps content providers, and reacts to package, external-storage, locale,
 * configuration and search broadcasts that change it. Static lists and maps hold the loaded items
 * and are shared by every instance and by the task objects the class creates. Most database writes
 * are wrapped in tasks that run at once when the caller is already on the single "launcher-loader"
 * worker thread and are posted to its handler otherwise, so they execute in the order issued.
 * Cursor rows and shortcut requests are turned into ShortcutInfo, AppInfo and FolderInfo objects,
 * with icons from the IconCache, the theme helpers, a stored blob or the default icon.
 * setCallbacks must run before startLoader, which does nothing while no live callbacks object is
 * registered.
 */
package com.teltario.zenfone.launcher.zenui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.settings.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;
import com.teltario.zenfone.launcher.zenui.theme.ThemeManager;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Per-instance fields cover the loader task, its callbacks, flags and the default icon; the caches
 * read by the static helpers live in static fields, so a second instance shares the same caches
 * and replaces the static holder.
 */
public class LauncherModel extends BroadcastReceiver
{
    public static int getCellCountX()
    {
        // Zero until setCellCount is called, since an unset static int starts at 0.
        return cellCountX;
    }

    public static int getCellCountY()
    {
        return cellCountY;
    }

    // packs the low byte of each argument into one int, first argument highest
    static int packArgb(long l, int i, int j, int k)
    {
        // Each argument is masked before shifting, so upper bits are dropped: packArgb(0x1FF,
        // 0x12, 0x34, 0x56) gives 0xFF123456, and because the top byte is 0xFF the resulting int
        // is negative.
        return ((int)l & 0xff) << 24 | (i & 0xff) << 16 | (j & 0xff) << 8 | k & 0xff;
    }

    static ComponentName toComponentName(ResolveInfo resolveinfo)
    {
        // A ResolveInfo from an activity query carries activityInfo and one from a service query
        // carries serviceInfo. If neither is set, the else branch throws a NullPointerException on
        // the null serviceInfo.
        if (resolveinfo.activityInfo != null)
        {
            return new ComponentName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name);
        } else
        {
            return new ComponentName(resolveinfo.serviceInfo.packageName, resolveinfo.serviceInfo.name);
        }
    }

    // 返回一个意图启动
    public static Intent findIntentForItem(Context context, long l)
    {
        Intent intent = null;
        // The whole favorites table is read and filtered in Java by _id rather than by a selection
        // clause, so the cost grows with the table. A null cursor or no row with this id yields
        // null.
        Cursor cursor = context.getContentResolver().query(FavoritesContract.favoritesNotifyUri, null, null, null, null);
        if (cursor != null)
        {
            try
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    if (cursor.getLong(cursor.getColumnIndexOrThrow("_id")) == l)
                    {
                        int i = cursor.getColumnIndexOrThrow("intent");
                        int j = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
                        // Only rows of item types 0, 1, 7 and 8 yield an intent; a row with the
                        // right id but another type is passed over, the scan runs to the end, and
                        // null is returned.
                        if (j == 0 || j == 7 || j == 8 || j == 1)
                        {
                            String s = cursor.getString(i);
                            try
                            {
                                // Returning inside the try still runs the finally block, so the
                                // cursor is closed on this path too. A stored string that is not a
                                // valid intent URI gives null instead of an exception.
                                return Intent.parseUri(s, 0);
                            }
                            catch (URISyntaxException exception)
                            {
                                return intent;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return intent;
    }

    // 解析默认的启动器
    public static ResolveInfo resolveDefaultActivity(String s, Context context)
    {
        ResolveInfo resolveinfo = null;
        new Intent("android.intent.action.MAIN", null).addCategory("android.intent.category.LAUNCHER");
        PackageManager packagemanager = context.getPackageManager();
        // The key s, such as "browser", "gallery", "phone", "mms", "market" or "music", is mapped
        // by ThemeIcons to the intent whose handlers are queried; if the query itself throws, null
        // is returned.
        Intent intent1 = ThemeIcons.getShortcutIntent(s);
        ResolveInfo resolveinfo1 = null;
        List<ResolveInfo> list;
        try
        {
            list = packagemanager.queryIntentActivities(intent1, 0);
        }
        catch (Exception exception)
        {
            return resolveinfo1;
        }
        int i = list.size();
        if (list != null && i > 0)
        {
            // With several handlers, the labelled block applies a per-key preference. "break
            // resolved" leaves the block with resolveinfo1 already chosen, and whatever is still
            // null after the block is replaced by the first handler in the list at the check
            // below.
            if (i > 1)
            {
                resolved:
                {
                    try
                    {
                        // Browser: a handler from the com.android.browser package wins; otherwise
                        // the first handler whose application has FLAG_SYSTEM (bit 1 of
                        // ApplicationInfo.flags). If neither exists, resolveinfo1 ends null and
                        // the first list entry is taken.
                        if (s.equals("browser"))
                        {
                            for (int k2 = 0; k2 < i; k2++)
                            {
                                if (list.get(k2).activityInfo.applicationInfo.packageName.equals("com.android.browser"))
                                {
                                    resolveinfo = list.get(k2);
                                    break;
                                }
                            }
                            if (resolveinfo == null)
                            {
                                // fall back to the first system application
                                for (int k2 = 0; k2 < i; k2++)
                                {
                                    if ((1 & list.get(k2).activityInfo.applicationInfo.flags) != 0)
                                    {
                                        resolveinfo1 = list.get(k2);
                                        break resolved;
                                    }
                                }
                            }
                            resolveinfo1 = resolveinfo;
                        } else if (s.equals("gallery"))
                        {
                            // Gallery: the list is scanned from the end for a package name
                            // containing "gallery" or "album". Example: packages [a.photos,
                            // b.album, c.tools] are checked from c.tools and stop at b.album. With
                            // no match, s5 is left holding the package of entry 0, because the
                            // loop assigns before testing. The chosen package's first launcher
                            // activity is then returned in place of the handler itself.
                            String s5 = null;
                            for (int j3 = i - 1; j3 >= 0; j3--)
                            {
                                s5 = list.get(j3).activityInfo.packageName;
                                if (s5.contains("gallery") || s5.contains("album"))
                                {
                                    break;
                                }
                            }
                            Intent intent = new Intent("android.intent.action.MAIN", null);
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setPackage(s5);
                            // If that package has no launcher activity, get(0) throws, the catch
                            // sets resolveinfo1 to resolveinfo, which is null for this key, and
                            // the first handler is used.
                            resolveinfo1 = packagemanager.queryIntentActivities(intent, 0).get(0);
                        } else if (!s.equals("phone"))
                        {
                            // Every other key except phone takes the first system handler, or null
                            // so that the fallback to entry 0 applies.
                            for (int k2 = 0; k2 < i; k2++)
                            {
                                if ((1 & list.get(k2).activityInfo.applicationInfo.flags) != 0)
                                {
                                    resolveinfo1 = list.get(k2);
                                    break resolved;
                                }
                            }
                            resolveinfo1 = null;
                        } else
                        {
                            // Phone: the first system handler's package is taken, then its
                            // launcher activities are scanned from last to first for a class name
                            // containing "phone" or "dial", ignoring case. Example: [DialerMain,
                            // Settings] checks Settings first, finds nothing, then DialerMain
                            // matches "dial". Without a match the system handler itself is
                            // returned; without a system handler, reading its package throws, the
                            // catch leaves null and entry 0 is used.
                            for (int k2 = 0; k2 < i; k2++)
                            {
                                if ((1 & list.get(k2).activityInfo.applicationInfo.flags) != 0)
                                {
                                    resolveinfo = list.get(k2);
                                    break;
                                }
                            }
                            String s3 = resolveinfo.activityInfo.packageName;
                            Intent intent = new Intent("android.intent.action.MAIN", null);
                            intent.addCategory("android.intent.category.LAUNCHER");
                            intent.setPackage(s3);
                            List<ResolveInfo> list2 = packagemanager.queryIntentActivities(intent, 0);
                            int size2 = list2.size();
                            if (list2 != null && size2 > 0)
                            {
                                // prefer the dialer activity of the system phone package
                                for (int l3 = size2 - 1; l3 >= 0; l3--)
                                {
                                    resolveinfo1 = list2.get(l3);
                                    String name = resolveinfo1.activityInfo.name.toLowerCase();
                                    boolean isDialer = name.contains("dial");
                                    if (name.contains("phone") || isDialer)
                                    {
                                        break resolved;
                                    }
                                }
                            }
                            resolveinfo1 = resolveinfo;
                        }
                    }
                    catch (Exception exception)
                    {
                        // Any exception inside the block falls back to resolveinfo, which holds
                        // the browser or phone candidate found so far or null; null then leads to
                        // entry 0.
                        resolveinfo1 = resolveinfo;
                    }
                }
                if (resolveinfo1 == null)
                {
                    resolveinfo1 = list.get(0);
                }
            } else
            {
                try
                {
                    // A single handler is taken as is, except for gallery, where it is swapped for
                    // the first launcher activity of its package; if that lookup throws, the
                    // handler assigned first is kept because the exception is swallowed.
                    resolveinfo1 = list.get(0);
                    if (s.equals("gallery"))
                    {
                        String packageName = resolveinfo1.activityInfo.packageName;
                        Intent intent = new Intent("android.intent.action.MAIN", null);
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.setPackage(packageName);
                        resolveinfo1 = packagemanager.queryIntentActivities(intent, 0).get(0);
                    }
                }
                catch (Exception exception) { }
            }
        } else
        {
            // Reached when the first query found nothing. The same intent is queried again; the
            // first system handler outside the com.android.fileManager package is chosen, and if
            // there is none the first result is taken, replacing a system candidate from that
            // package.
            List<ResolveInfo> list1 = packagemanager.queryIntentActivities(intent1, 0);
            if (list1 != null && list1.size() >= 0)
            {
                boolean found = false;
                Iterator<ResolveInfo> iterator = list1.iterator();
                while (iterator.hasNext())
                {
                    ResolveInfo candidate = iterator.next();
                    candidate.loadLabel(packagemanager);
                    if ((candidate.activityInfo.applicationInfo.flags & 1) == 0)
                    {
                        continue;
                    }
                    resolveinfo = candidate;
                    if (!candidate.activityInfo.packageName.equals("com.android.fileManager"))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found && list1.size() > 0)
                {
                    resolveinfo = list1.get(0);
                }
            }
            try
            {
                // For the mms key the first launcher activity of one fixed package replaces the
                // query result; if that package is missing or has no launcher activity, the
                // exception handlers keep the query result.
                if (s.equals("mms"))
                {
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setPackage("com.google.android.talk");
                    resolveinfo1 = packagemanager.queryIntentActivities(intent, 0).get(0);
                } else
                {
                    resolveinfo1 = resolveinfo;
                }
            }
            catch (NullPointerException exception)
            {
                resolveinfo1 = resolveinfo;
            }
            catch (Exception exception)
            {
                resolveinfo1 = resolveinfo;
            }
        }
        // Only the browser, market and music keys pass their final result through
        // ThemeIcons.resolveLauncherInfo; other keys, and a null result, are returned without that
        // step.
        if (resolveinfo1 != null && (s.equals("browser") || s.equals("market") || s.equals("music")))
        {
            Logger.log("apply", "xxxx=====" + s);
            resolveinfo1 = ThemeIcons.resolveLauncherInfo(context, resolveinfo1);
        }
        return resolveinfo1;
    }

    private static Bitmap decodeIconBlob(Cursor cursor, int i)
    {
        // BitmapFactory returns null for bytes it cannot decode, and a null blob throws at
        // abyte0.length inside the try; both end as a null return.
        byte abyte0[] = cursor.getBlob(i);
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
        }
        catch (Exception exception) { }
        return bitmap;
    }

    public static FolderInfo loadFolderItem(Context context, HashMap hashmap, long l)
    {
        FolderInfo folderinfo = null;
        // The selection limits the query to the row with this id and itemType 2, so the switch
        // below sees only type 2, and an absent row returns null before any column is read.
        Cursor cursor = context.getContentResolver().query(FavoritesContract.favoritesNotifyUri, null, "_id=? and itemType=?", new String[] {
                String.valueOf(l), String.valueOf(2)
        }, null);
        try
        {
            if (!cursor.moveToFirst()) {
                return folderinfo;
            }
            int i = cursor.getColumnIndexOrThrow("itemType");
            int j = cursor.getColumnIndexOrThrow("title");
            int k = cursor.getColumnIndexOrThrow("container");
            int i1 = cursor.getColumnIndexOrThrow("screen");
            int j1 = cursor.getColumnIndexOrThrow("cellX");
            int k1 = cursor.getColumnIndexOrThrow("cellY");
            switch (cursor.getInt(i))
            {
            case 2:
                // The FolderInfo comes from the caller's map and is created there if missing, so
                // repeated calls for one id return and refresh the same object.
                folderinfo = getOrCreateFolder(hashmap, l);
                break;

            default:
                break;
            }
            folderinfo.mTitle = cursor.getString(j);
            folderinfo.itemId = l;
            folderinfo.container = cursor.getInt(k);
            folderinfo.screen = cursor.getInt(i1);
            folderinfo.cellX = cursor.getInt(j1);
            folderinfo.cellY = cursor.getInt(k1);
        }
        finally
        {
            // Closed in finally, so the early null return above also releases the cursor.
            cursor.close();
        }
        return folderinfo;
    }

    static FolderInfo findOrCreateFolder(HashMap hashmap, long l)
    {
        // Same lookup-or-create as getOrCreateFolder, reachable from outside this class; a new
        // folder is stored in the given map.
        return getOrCreateFolder(hashmap, l);
    }

    public static AppInfo loadAppsFromDatabase(Context context, PackageManager manager)
    {
        // Rebuilds the static appInfos list from every all-apps row. The list is cleared first, so
        // a failure part way leaves only the rows read before it. The return value is null on
        // every path; the loaded data is the list itself.
        Cursor cursor = context.getContentResolver().query(AllAppsContract.allAppsNotifyUri, null, null, null, null);
        if (cursor != null)
        {
            if (appInfos.size() > 0) {
                appInfos.clear();
            }
            try {
              cursor.moveToFirst();
              while (!cursor.isAfterLast())
              {
                AppInfo localAppInfo = new AppInfo();
                String intent_s = cursor.getString(cursor.getColumnIndexOrThrow("intent"));
                Intent intent;
                try
                {
                    intent = Intent.parseUri(intent_s, 0);
                }
                catch (URISyntaxException uriException)
                {
                    // An intent string that cannot be parsed stops the whole load here, leaving
                    // appInfos partly filled; the finally block still closes the cursor.
                    return null;
                }
                catch (Exception exception)
                {
                    return null;
                }
                int i = cursor.getColumnIndexOrThrow("_id");
                int intTitle = cursor.getColumnIndexOrThrow("title");
                int intContainer = cursor.getColumnIndexOrThrow("container");
                int intPosition = cursor.getColumnIndexOrThrow("position");
                int intScreen = cursor.getColumnIndexOrThrow("screen");
                int intCellX = cursor.getColumnIndexOrThrow("cellX");
                int intCellY = cursor.getColumnIndexOrThrow("cellY");
                localAppInfo.itemId = cursor.getLong(i);
                localAppInfo.title = cursor.getString(intTitle);
                localAppInfo.intent = intent;
                localAppInfo.position = cursor.getInt(intPosition);
                localAppInfo.container = cursor.getInt(intContainer);
                localAppInfo.screen = cursor.getInt(intScreen);
                localAppInfo.cellX = cursor.getInt(intCellX);
                localAppInfo.cellY = cursor.getInt(intCellY);
                localAppInfo.componentName = intent.getComponent();
                // Each row loaded here is given itemType 0, whatever the table holds.
                localAppInfo.itemType = 0;
                try
                {
                    String sourceDir = localAppInfo.sourceDir;
                    // The install time is looked up per package; a missing package, or a platform
                    // that throws NoSuchFieldError for firstInstallTime, leaves the field at its
                    // default and the row is still added.
                    localAppInfo.firstInstallTime = manager.getPackageInfo(intent.getComponent().getPackageName(), 0).firstInstallTime;
                }
                catch (NoSuchFieldError | Exception exception) { }

                Logger.debug("appdb", "loadApplicationByIntent info title = " + localAppInfo.title + ", id = "
                                     + localAppInfo.itemId + ", intent = "
                                     + intent + ", position = " + localAppInfo.position
                                     + ", screen = " + localAppInfo.screen
                                     + ", container = " + localAppInfo.container
                                     + ", cellX = " + localAppInfo.cellX
                                     + ", cellY = " + localAppInfo.cellY);
                appInfos.add(localAppInfo);
                cursor.moveToNext();
              }
            }
            finally
            {
                cursor.close();
            }
        }
        return null;
    }

    public static AppInfo loadAppInfoForResolve(Context context, PackageManager manager, ResolveInfo resolveinfo, IconCache iconcache, HashMap hashmap)
    {
        AppInfo localAppInfo;
        // Scans every all-apps row for one whose intent component equals the resolved activity's
        // package and class. The first match yields a filled AppInfo; no match, a null cursor or
        // an unparseable intent met before the match yields null.
        Cursor cursor = context.getContentResolver().query(AllAppsContract.allAppsNotifyUri, null, null, null, null);
        if (cursor == null) {
          localAppInfo = null;
        } else {
          String packageName = resolveinfo.activityInfo.applicationInfo.packageName;
          ComponentName mIntent = new ComponentName(packageName, resolveinfo.activityInfo.name);
          try
          {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
              String intent_s = cursor.getString(cursor.getColumnIndexOrThrow("intent"));
              Intent intent;
              try
              {
                  intent = Intent.parseUri(intent_s, 0);
              }
              catch (URISyntaxException uriException)
              {
                  return null;
              }
              catch (Exception exception)
              {
                  return null;
              }
              Logger.debug("appdb", "loadApplicationByIntent mIntent = " + mIntent + ", intent = " + intent.getComponent());
              if (mIntent.equals(intent.getComponent()))
              {
                localAppInfo = new AppInfo();
                int i = cursor.getColumnIndexOrThrow("_id");
                int intTitle = cursor.getColumnIndexOrThrow("title");
                int intContainer = cursor.getColumnIndexOrThrow("container");
                int intPosition = cursor.getColumnIndexOrThrow("position");
                int intScreen = cursor.getColumnIndexOrThrow("screen");
                int intCellX = cursor.getColumnIndexOrThrow("cellX");
                int intCellY = cursor.getColumnIndexOrThrow("cellY");
                localAppInfo.itemId = cursor.getLong(i);
                localAppInfo.title = cursor.getString(intTitle);
                localAppInfo.intent = intent;
                localAppInfo.position = cursor.getInt(intPosition);
                localAppInfo.container = cursor.getInt(intContainer);
                localAppInfo.screen = cursor.getInt(intScreen);
                localAppInfo.cellX = cursor.getInt(intCellX);
                localAppInfo.cellY = cursor.getInt(intCellY);
                localAppInfo.componentName = mIntent;
                localAppInfo.itemType = 0;

                try
                {
                    // sourceDir is taken from the resolved application only when the new AppInfo
                    // has none; install-time errors are ignored as in loadAppsFromDatabase.
                    if (localAppInfo.sourceDir == null) {
                        localAppInfo.sourceDir = resolveinfo.activityInfo.applicationInfo.sourceDir;
                    }
                    localAppInfo.firstInstallTime = manager.getPackageInfo(packageName, 0).firstInstallTime;
                }
                catch (NoSuchFieldError | Exception exception) { }

                // The icon cache is asked to fill title and icon for this resolve result after the
                // row's fields have been copied in.
                iconcache.updateTitleAndIcon(localAppInfo, resolveinfo, null);
                Logger.debug("appdb", "loadApplicationByIntent info title = " + localAppInfo.title + ", id = "
                          + localAppInfo.itemId + ", intent = "
                          + intent + ", position = " + localAppInfo.position
                          + ", screen = " + localAppInfo.screen
                          + ", container = " + localAppInfo.container
                          + ", cellX = " + localAppInfo.cellX
                          + ", cellY = " + localAppInfo.cellY);

                // Returning inside the try still closes the cursor through finally.
                return localAppInfo;
              }
              Logger.debug("appdb", "loadApplicationByIntent com%%%%%%");
              cursor.moveToNext();
            }
          }
          finally
          {
              cursor.close();
          }
          localAppInfo = null;
        }
        return localAppInfo;
    }

    static AppInfo findAppByComponent(LauncherModel model, ComponentName name)
    {
        // Linear search of the static appInfos list, so only apps already in that list can be
        // found; the first entry whose componentName equals name by package and class is returned,
        // and null when none does.
        int size = appInfos.size();
        AppInfo localAppInfo;
        for (int i = 0; i < size; i++)
        {
            localAppInfo = (AppInfo) appInfos.get(i);
            if (name.equals(localAppInfo.componentName))
            {
                return localAppInfo;
            }
        }
        localAppInfo = null;
        return localAppInfo;
    }

    static ArrayList loadWorkspaceCells(Context context)
    {
        ArrayList arraylist = new ArrayList();
        // Only position, size, container and type are projected, so the returned ItemInfo objects
        // carry no id, title or intent.
        Cursor cursor = context.getContentResolver().query(FavoritesContract.favoritesNotifyUri, new String[] {
                   "itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY"
        }, null, null, null);
        int i = cursor.getColumnIndexOrThrow("itemType");
        int j = cursor.getColumnIndexOrThrow("container");
        int k = cursor.getColumnIndexOrThrow("screen");
        int l = cursor.getColumnIndexOrThrow("cellX");
        int i1 = cursor.getColumnIndexOrThrow("cellY");
        int j1 = cursor.getColumnIndexOrThrow("spanX");
        int k1 = cursor.getColumnIndexOrThrow("spanY");
        try
        {
            while (cursor.moveToNext())
            {
                ItemInfo iteminfo = new ItemInfo();
                iteminfo.cellX = cursor.getInt(l);
                iteminfo.cellY = cursor.getInt(i1);
                iteminfo.spanX = cursor.getInt(j1);
                iteminfo.spanY = cursor.getInt(k1);
                iteminfo.container = cursor.getInt(j);
                iteminfo.itemType = cursor.getInt(i);
                iteminfo.screen = cursor.getInt(k);
                arraylist.add(iteminfo);
            }
        }
        catch (Exception exception)
        {
            // A failure while reading rows clears the list, so the caller receives either every
            // row or an empty list.
            arraylist.clear();
        }
        finally
        {
            cursor.close();
        }
        return arraylist;
    }

    static List loadWidgetsForMimeType(Context context, String s)
    {
        PackageManager packagemanager = context.getPackageManager();
        ArrayList arraylist = new ArrayList();
        Intent intent = new Intent("com.android.launcher.action.SUPPORTS_CLIPDATA_MIMETYPE");
        intent.setType(s);
        // Each installed widget provider is indexed by its configuration activity. Providers
        // without one share the null key, and a later provider with the same configure activity
        // replaces an earlier one.
        List list = AppWidgetManager.getInstance(context).getInstalledProviders();
        HashMap hashmap = new HashMap();
        Iterator iterator = list.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            AppWidgetProviderInfo appwidgetproviderinfo = (AppWidgetProviderInfo)iterator.next();
            hashmap.put(appwidgetproviderinfo.configure, appwidgetproviderinfo);
        } while (true);

        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities declaring the default
        // category for this action and MIME type are returned. An activity is paired with a
        // provider only when it is that provider's configure activity, compared by package and
        // class.
        List list1 = packagemanager.queryIntentActivities(intent, 65536);
        Iterator iterator1 = list1.iterator();
        do
        {
            if (!iterator1.hasNext())
            {
                break;
            }
            ResolveInfo resolveinfo = (ResolveInfo)iterator1.next();
            ActivityInfo activityinfo = resolveinfo.activityInfo;
            ComponentName componentname = new ComponentName(activityinfo.packageName, activityinfo.name);
            if (hashmap.containsKey(componentname))
            {
                arraylist.add(new WidgetInfoPair(resolveinfo, (AppWidgetProviderInfo)hashmap.get(componentname)));
            }
        } while (true);
        return arraylist;
    }

    static void setCellCount(int i, int j)
    {
        cellCountX = i;
        cellCountY = j;
    }

    private static void postItemUpdate(Context context, ContentValues contentvalues, ItemInfo iteminfo, String s)
    {
        long l = iteminfo.itemId;
        Uri uri = FavoritesContract.getFavoriteUri(l, false);
        ContentResolver contentresolver = context.getContentResolver();
        Runnable runnable = new ItemUpdateTask(contentresolver, uri, contentvalues, l, iteminfo, s);
        // Running inline when already on the worker lets a write issued from inside a worker task
        // happen at once instead of after that task ends; from any other thread the handler queues
        // it behind earlier posted writes, keeping their order.
        if (workerThread.getThreadId() == android.os.Process.myTid())
        {
            runnable.run();
        } else
        {
            workerHandler.post(runnable);
        }
    }

    static void postFolderUpdate(Context context, FolderInfo folderinfo)
    {
        ContentResolver contentresolver = context.getContentResolver();
        // Wraps the folder in a FolderDeleteTask and runs it with the same inline-or-post rule as
        // postItemUpdate.
        Runnable runnable = new FolderDeleteTask(contentresolver, folderinfo);
        if (workerThread.getThreadId() == android.os.Process.myTid())
        {
            runnable.run();
        } else
        {
            workerHandler.post(runnable);
        }
    }

    static void updateItemIconType(Context context, ItemInfo iteminfo)
    {
        // Unlike most writers here, this update runs synchronously on the calling thread instead
        // of going through the worker. iconType is added only for item types 1 and 8.
        ContentValues contentvalues = new ContentValues();
        iteminfo.writeToValues(contentvalues);
        if (iteminfo.itemType == 1 || iteminfo.itemType == 8)
        {
            int i = iteminfo.iconType;
            contentvalues.put("iconType", Integer.valueOf(iteminfo.iconType));
        }
        context.getContentResolver().update(FavoritesContract.getFavoriteUri(iteminfo.itemId, false), contentvalues, null, null);
    }

    static void resizeItem(Context context, ItemInfo iteminfo, int i, int j, int k, int l)
    {
        // The in-memory item is changed before the write is queued, so its readers see the new
        // geometry before the database does. Arguments are cellX, cellY, spanX and spanY, in that
        // order.
        iteminfo.spanX = k;
        iteminfo.spanY = l;
        iteminfo.cellX = i;
        iteminfo.cellY = j;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("container", Long.valueOf(iteminfo.container));
        contentvalues.put("spanX", Integer.valueOf(k));
        contentvalues.put("spanY", Integer.valueOf(l));
        contentvalues.put("cellX", Integer.valueOf(i));
        contentvalues.put("cellY", Integer.valueOf(j));
        postItemUpdate(context, contentvalues, iteminfo, "resizeItemInDatabase");
    }

    static void addOrMoveItem(Context context, ItemInfo iteminfo, long l, int i, int j, int k)
    {
        // An item whose container is still -1 goes through the insert path that assigns a new id;
        // any other value goes through moveItem, which updates the existing row.
        if (iteminfo.container == -1L)
        {
            addItemToDatabase(context, iteminfo, l, i, j, k, false);
            return;
        } else
        {
            moveItem(context, iteminfo, l, i, j, k);
            return;
        }
    }

    public static void addItemToDatabase(Context context, ItemInfo iteminfo, long l, int i, int j, int k, boolean flag)
    {
        iteminfo.container = l;
        iteminfo.cellX = j;
        iteminfo.cellY = k;
        // For container -200 with a negative screen and a Launcher context, the screen value is
        // computed by the hotseat from cellX and cellY; otherwise the given screen is stored as
        // is.
        if ((context instanceof Launcher) && i < 0 && l == -200L)
        {
            iteminfo.screen = ((Launcher)context).getHotseat().toCellRow(j, k);
        } else
        {
            iteminfo.screen = i;
        }
        ContentValues contentvalues = new ContentValues();
        ContentResolver contentresolver = context.getContentResolver();
        iteminfo.writeToValues(contentvalues);
        LauncherApplication launcherapplication = (LauncherApplication)context.getApplicationContext();
        try
        {
            // If the provider cannot hand out an id, the method returns with the item's container
            // and position already changed but nothing queued, so no row is written.
            iteminfo.itemId = launcherapplication.getLauncherProvider().generateNewId();
        }
        catch (NullPointerException nullpointerexception)
        {
            return;
        }
        catch (Exception exception)
        {
            return;
        }
        // writeToValues ran before the id existed, so the new id is put into the values explicitly
        // before the insert task is built.
        contentvalues.put("_id", Long.valueOf(iteminfo.itemId));
        ItemInfo.putCellPosition(contentvalues, iteminfo.cellX, iteminfo.cellY);
        Runnable runnable = new ItemInsertTask(contentresolver, false, contentvalues, iteminfo);
        if (workerThread.getThreadId() == android.os.Process.myTid())
        {
            runnable.run();
        } else
        {
            workerHandler.post(runnable);
        }
    }

    /**
     * static synchronized, so concurrent calls serialize on the LauncherModel class lock, which
     * addAppToWorkspace also takes.
     */
    public static synchronized void saveAppPosition(Context context, AppInfo localAppInfo)
    {
        try
        {
            Logger.debug("appdb", "loadApplicationByIntent update updateDateToApplicationDB intent = " + localAppInfo.intent.toUri(0));
            String[] intentStr = {localAppInfo.intent.toUri(0)};
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            values.clear();
            Logger.debug("appdb", "loadApplicationByIntent update application title = " + localAppInfo.title + ", position = " + localAppInfo.position);
            values.put("cellX", Integer.valueOf(localAppInfo.cellX));
            values.put("cellY", Integer.valueOf(localAppInfo.cellY));
            values.put("screen", Integer.valueOf(localAppInfo.screen));
            values.put("position", Integer.valueOf(localAppInfo.position));
            values.put("isUptate", Integer.valueOf(2));
            // Rows are matched on the exact intent URI string, so every all-apps row with an
            // identical string is updated and none if it differs in any character. The write is
            // synchronous on the caller's thread, errors are only logged, and the isUptate column
            // is set to 2 alongside the position.
            contentResolver.update(AllAppsContract.allAppsNotifyUri, values, "intent=?", intentStr);
        }
        catch (SQLiteException sqlException)
        {
            Logger.debug("appdb", "loadApplicationByIntent update exception = " + sqlException.toString());
        }
        catch (Exception e)
        {
            Logger.debug("appdb", "loadApplicationByIntent update exc = " + e.toString());
        }
    }

    public static void placeAppItem(Launcher launcher, AppInfo localAppInfo, int i, int j)
    {
        // Apps whose container is -1 are inserted by addAppToWorkspace with arguments -101 and 2;
        // any other app only has its position saved.
        if (localAppInfo.container == -1L)
        {
            addAppToWorkspace(launcher, localAppInfo, -101, 2);
            return;
        } else
        {
            saveAppPosition(launcher, localAppInfo);
            return;
        }
    }

    static void clearLoaderTask(LauncherModel model, LoaderTask task)
    {
        // Static helper that clears the model's loader task reference.
        model.loaderTask = null;
    }

    static void markLoadFinished(LauncherModel model, boolean flag)
    {
        // Sets loadFinished to true; resetAndReload sets it back to false.
        model.loadFinished = true;
    }

    static void cacheFolder(FolderInfo folderinfo)
    {
        if (folderMap != null)
        {
            // Keyed by the boxed item id; a folder whose id is already present replaces the
            // earlier object.
            folderMap.put(folderinfo.itemId, folderinfo);
        }
    }

    static void cacheWorkspaceItem(ItemInfo iteminfo)
    {
        if (workspaceItems != null)
        {
            // Appends without checking for duplicates, so adding the same item twice leaves two
            // entries.
            workspaceItems.add(iteminfo);
        }
    }

    private static void postTask(PackageTask packagetask)
    {
        // Package tasks are posted even when called on the worker thread, so they run after the
        // worker's current task.
        workerHandler.post(packagetask);
    }

    static boolean hasShortcut(Context context, String s, Intent intent)
    {
        // True when at least one favorites row matches both the title and the intent's URI form
        // exactly; the query runs on the caller's thread.
        Cursor cursor = context.getContentResolver().query(FavoritesContract.favoritesNotifyUri, new String[] {
                "title", "intent"
        }, "title=? and intent=?", new String[] {
                s, intent.toUri(0)
        }, null);
        try
        {
            return cursor.moveToFirst();
        }
        finally
        {
            cursor.close();
        }
    }

    public final ArrayList getItemsSnapshot()
    {
        // Copies the static workspace and widget lists, hands both copies to an ItemBindingTask on
        // the idle task queue and returns the workspace copy. The lists are copied, not the items,
        // so later additions to the static lists are not seen but changes to an item are.
        ArrayList arraylist = new ArrayList(workspaceItems);
        ArrayList arraylist1 = new ArrayList(widgets);
        taskExecutor.post(new ItemBindingTask(this, arraylist, arraylist1));
        return arraylist;
    }

    private void resetAndReload()
    {
        // Stopping the loader and resetting the three flags happen under lock, so startLoader
        // cannot interleave with them.
        synchronized (lock)
        {
            stopLoaderTask();
            pendingReload = false;
            appsChanged = false;
            loadFinished = false;
        }
        // Called after the lock is released; startLoader takes the same lock itself.
        startLoaderOnResume();
    }

    private void startLoaderOnResume()
    {
        boolean flag = false;
        if (callbacks != null)
        {
            LauncherCallbacks launchercallbacks = (LauncherCallbacks)callbacks.get();
            // The loader starts here only when the callbacks object is still alive and
            // setLoadOnResume returns false; when it returns true, or the callbacks are gone,
            // nothing starts.
            if (launchercallbacks != null && !launchercallbacks.setLoadOnResume())
            {
                flag = true;
            }
        }
        if (flag)
        {
            startLoader(application, false);
        }
    }

    private boolean stopLoaderTask()
    {
        boolean flag = false;
        // Read into a local so the null check and the calls act on one task. Returns whether that
        // task was running before stop was called; it is stopped either way.
        LoaderTask task = loaderTask;
        if (task != null)
        {
            if (task.isRunning())
            {
                flag = true;
            }
            task.stop();
        }
        return flag;
    }

    /**
     * Comparator instances built once at class load and shared by every caller.
     */
    public static final Comparator appNameComparator = new ShortcutTitleComparator();
    public static final Comparator appInstallTimeComparator = new ItemDComparator();
    public static final Comparator appLaunchCountComparator = new FileModifiedComparator();
    public static final Comparator widgetLabelComparator = new ItemRankComparator();
    public static final Comparator itemPositionComparator = new ItemTitleComparator();
    public static final Comparator itemCellComparator = new ItemCellComparator();
    public static final Comparator itemScreenComparator = new ItemScreenComparator();
    public static final Comparator itemTypeComparator = new ItemTypeComparator();
    public static final Comparator itemTitleComparator = new ItemTitleComparator2();
    public static final Comparator appClassComparator = new ItemIndexComparator();
    public static final Comparator appPackageComparator = new AppEntryTitleComparator();
    public static final Comparator appSizeComparator = new ReverseItemDComparator();
    public static final Comparator appIconComparator = new ReverseFileModifiedComparator();
    static final HashMap itemsByIdMap = new HashMap();
    /**
     * These static collections are shared by all instances and worker tasks and live as long as
     * the process.
     */
    static final ArrayList workspaceItems = new ArrayList();
    static final ArrayList appInfos = new ArrayList();
    static final ArrayList widgets = new ArrayList();
    static final HashMap folderMap = new HashMap();
    static final HashMap dbItemsMap = new HashMap();
    /**
     * The single worker thread on which the loader and queued database tasks execute; its Handler
     * processes posted runnables in order, which sequences the writes.
     */
    private static final HandlerThread workerThread = new HandlerThread("launcher-loader");
    private static final Handler workerHandler;
    static final Collator collator;
    static int cellCountX;
    static int cellCountY;
    /**
     * Fixed at construction; when false, cacheIcon stores nothing.
     */
    private final boolean cacheIcons;
    private Bitmap defaultIcon;
    /**
     * Reassigned by each constructor call, so the model built last owns it; unregisterCallbacks
     * detaches its holders.
     */
    public static LauncherHolder holder;
    private boolean loaderEnabled;
    String browserPackages[];
    boolean bindingStarted;
    IdleTaskQueue taskExecutor;
    final LauncherApplication application;
    boolean appsChanged;
    /**
     * A weak reference, so the model does not keep the callbacks object alive; get() can return
     * null after collection, and every reader here checks for that.
     */
    WeakReference callbacks;
    IconCache iconCache;
    private boolean pendingReload;
    protected int mcc;
    ItemInfo pendingItem;
    boolean finishing;
    public ArrayList cachedItems;
    public HashMap cachedItemMap;
    LoaderTask loaderTask;
    /**
     * Guards loaderTask and callbacks in startLoader, setCallbacks, stopLoading and
     * resetAndReload.
     */
    final Object lock;

    boolean loadFinished;

    static
    {
        // The thread is started before its looper is requested, because HandlerThread.getLooper
        // returns null for a thread that has not started.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Collator for the default locale at class-load time; a later locale change does not
        // replace it.
        collator = Collator.getInstance();
    }

    LauncherModel(LauncherApplication launcherapplication, IconCache iconcache)
    {
        lock = new Object();
        // Fallback browsers, tried in this order by createItemInfoFromCursor when the default
        // browser does not resolve to a package name containing a dot.
        browserPackages = new String[] {
           "com.android.chrome", "com.ksmobile.cb", "com.UCMobile.intl", "com.opera.mini.android"
        };
        bindingStarted = false;
        taskExecutor = new IdleTaskQueue();
        loaderEnabled = false;
        finishing = false;
        // Icon blobs are cached only when LauncherApplication.sIsShow is set and external storage
        // is not emulated.
        if (LauncherApplication.sIsShow)
            cacheIcons = !Environment.isExternalStorageEmulated();
        else
            cacheIcons = false;
        application = launcherapplication;
        holder = new LauncherHolder(iconcache);
        iconCache = iconcache;
        // Built once here; every fallback icon is produced from it with Bitmap.createBitmap.
        defaultIcon = IconUtils.toIcon(iconCache.getDefaultIcon(), launcherapplication);

        Resources resources = launcherapplication.getResources();
        try {
          // The starting mcc is kept so onReceive can reload only when a configuration change
          // alters it; if reading it throws, the fixed value 460 is used.
          mcc = resources.getConfiguration().mcc;
        } catch (NullPointerException e)
        {
            mcc = 460;
        }
        catch (Exception exception)
        {
            mcc = 460;
        }
        cachedItems = new ArrayList();
        cachedItemMap = new HashMap();
        cachedItems.clear();
        cachedItemMap.clear();
    }

    private static FolderInfo getOrCreateFolder(HashMap hashmap, long l)
    {
        // The long id is boxed to Long for the lookup, so the map must hold Long keys; an Integer
        // key with the same value would not match. A missing id gets an empty FolderInfo stored
        // under it, so later calls return that same object.
        FolderInfo localFolderInfo = (FolderInfo)hashmap.get(l);
        if (localFolderInfo == null)
        {
            localFolderInfo = new FolderInfo();
            hashmap.put(l, localFolderInfo);
        }
        return localFolderInfo;
    }

    static void updateItemInDatabase(Context context, ItemInfo iteminfo)
    {
        ContentValues contentvalues = new ContentValues();
        // Writes every field the item supplies plus its cell position, through the same ordered
        // worker path as the other updates.
        iteminfo.writeToValues(contentvalues);
        ItemInfo.putCellPosition(contentvalues, iteminfo.cellX, iteminfo.cellY);
        postItemUpdate(context, contentvalues, iteminfo, "updateItemInDatabase");
    }

    static void moveItem(Context context, ItemInfo iteminfo, long l, int i, int j, int k)
    {
        // Applies the same hotseat screen rule as addItemToDatabase, but writes only container,
        // cell and screen, leaving spans and other columns as they are.
        iteminfo.container = l;
        iteminfo.cellX = j;
        iteminfo.cellY = k;
        if ((context instanceof Launcher) && i < 0 && l == -200L)
        {
            iteminfo.screen = ((Launcher)context).getHotseat().toCellRow(j, k);
        } else
        {
            iteminfo.screen = i;
        }
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("container", Long.valueOf(l));
        contentvalues.put("cellX", Integer.valueOf(iteminfo.cellX));
        contentvalues.put("cellY", Integer.valueOf(iteminfo.cellY));
        contentvalues.put("screen", Integer.valueOf(iteminfo.screen));
        postItemUpdate(context, contentvalues, iteminfo, "moveItemInDatabase");
    }

    public static void updateAppTitleInDatabase(Context context, AppInfo localAppInfo)
    {
        try
        {
            Logger.debug("appdb", "loadApplicationByIntent update updateDateToApplicationDB intent = " + localAppInfo.intent.toUri(0));
            String[] intentStr = {localAppInfo.intent.toUri(0)};
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            values.clear();
            // Only the title column changes, for rows matched on the exact intent string; a null
            // title throws in toString and, like database errors, is only logged.
            values.put("title", localAppInfo.title.toString());
            contentResolver.update(AllAppsContract.allAppsNotifyUri, values, "intent=?", intentStr);
        }
        catch (SQLiteException sqlException)
        {
            Logger.debug("appdb", "loadApplicationByIntent update exception = " + sqlException.toString());
        }
        catch (Exception e)
        {
            Logger.debug("appdb", "loadApplicationByIntent update exc = " + e.toString());
        }
    }

    public static synchronized void addAppToWorkspace(Launcher launcher, AppInfo localAppInfo, int i, int j)
    {
        LauncherApplication launcherapplication = (LauncherApplication)launcher.getApplicationContext();
        // The class lock covers building and dispatching the insert task; a posted task runs later
        // on the worker, outside the lock.
        Runnable runnable = new ApplicationInsertTask(localAppInfo, i, launcher, j, launcherapplication);
        if (workerThread.getThreadId() == android.os.Process.myTid())
        {
            runnable.run();
        } else
        {
            workerHandler.post(runnable);
        }
    }

    static void markFinishing(LauncherModel model, boolean flag)
    {
        model.finishing = true;
    }

    private static boolean isPackageInstalled(Context context, String s)
    {
        boolean flag = false;
        try
        {
            // True when the package manager returns info for the name; a missing package prints a
            // stack trace and yields false.
            if (context.getPackageManager().getPackageInfo(s, 0) != null)
            {
                flag = true;
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        return flag;
    }

    static void removeItemFromDatabase(Context context, ItemInfo iteminfo)
    {
        ContentResolver contentresolver = context.getContentResolver();
        Uri uri = FavoritesContract.getFavoriteUri(iteminfo.itemId, false);

        // Deletion is queued on the worker like other item writes, so it runs after any update for
        // the same item posted earlier.
        Runnable itemsRunnable = new ItemDeleteTask(contentresolver, uri, iteminfo);
        if (workerThread.getThreadId() == android.os.Process.myTid()) {
            itemsRunnable.run();
        } else {
            workerHandler.post(itemsRunnable);
        }
    }

    public static void deleteAppFromDatabase(Context context, AppInfo localAppInfo)
    {
        try
        {
            ContentResolver contentresolver = context.getContentResolver();
            Logger.debug("appdb", "loadApplicationByIntent deleteAppFromDatabase item id = " + localAppInfo.itemId);
            // Synchronous delete by id from the all-apps table; every exception is swallowed, so
            // the caller cannot tell whether a row was removed.
            contentresolver.delete(AllAppsContract.getAllAppsUri(localAppInfo.itemId, false), null, null);
        }
        catch (IllegalArgumentException illegalArgumentException) { }
        catch (Exception e) { }
    }

    static void markAppsChanged(LauncherModel model, boolean flag)
    {
        // Marks the model's apps as changed; isAppsChanged reports it and resetAndReload clears
        // it.
        model.appsChanged = true;
    }

    final ShortcutInfo addShortcutAt(Context context, Intent intent, long l, int i, int j, int k, boolean flag)
    {
        ShortcutInfo result = null;
        // The shortcut is built with theming applied; a request without a target intent gives
        // null, which is returned before any database work.
        ShortcutInfo shortcutinfo = createShortcutInfo(context, intent, null, true);
        if (shortcutinfo != null)
        {
            shortcutinfo.container = l;
            shortcutinfo.cellX = j;
            shortcutinfo.cellY = k;
            // Same hotseat screen rule as addItemToDatabase.
            if ((context instanceof Launcher) && i < 0 && shortcutinfo.container == -200L)
            {
                shortcutinfo.screen = ((Launcher)context).getHotseat().toCellRow(j, k);
            } else
            {
                shortcutinfo.screen = i;
            }
            ContentValues contentvalues = new ContentValues();
            ContentResolver contentresolver = context.getContentResolver();
            shortcutinfo.writeToValues(contentvalues);
            LauncherApplication launcherapplication = (LauncherApplication)context.getApplicationContext();
            // the shortcut is still returned when no id could be generated, it is just not stored
            stored:
            {
                try
                {
                    shortcutinfo.itemId = launcherapplication.getLauncherProvider().generateNewId();
                }
                catch (NullPointerException nullpointerexception)
                {
                    break stored;
                }
                catch (Exception exception)
                {
                    break stored;
                }
                // The id was not known when writeToValues ran, so it is added here, followed by
                // the cell position.
                contentvalues.put("_id", Long.valueOf(shortcutinfo.itemId));
                ItemInfo.putCellPosition(contentvalues, shortcutinfo.cellX, shortcutinfo.cellY);
                Runnable runnable = new ShortcutInsertTask(contentresolver, true, contentvalues, shortcutinfo);
                if (workerThread.getThreadId() == android.os.Process.myTid())
                {
                    runnable.run();
                } else
                {
                    workerHandler.post(runnable);
                }
            }
            result = shortcutinfo;
        }
        return result;
    }

    final ShortcutInfo createShortcutInfo(Context context, Intent data, Bitmap fallbackIcon, boolean applyTheme)
    {
        // Reads the target intent, the label and the inline icon from the standard
        // shortcut-install extras of the request intent.
        Intent intent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String name = data.getStringExtra("android.intent.extra.shortcut.NAME");
        Parcelable bitmapExtra = data.getParcelableExtra("android.intent.extra.shortcut.ICON");
        ShortcutInfo shortcutinfo;
        if (intent == null)
        {
            Log.e("Launcher.Model", "Can't construct ShorcutInfo with null intent");
            shortcutinfo = null;
        } else
        {
            // A CALL_PRIVILEGED target is rewritten to plain CALL on the stored intent.
            if (intent.getAction() != null
                    && intent.getAction().equals("android.intent.action.CALL_PRIVILEGED"))
            {
                intent.setAction("android.intent.action.CALL");
            }
            boolean customIcon;
            Bitmap icon;
            Intent.ShortcutIconResource iconResource;
            // An inline bitmap takes precedence over an icon resource. With theming on, the
            // "nosense" theme only turns it into an icon while other themes resize it; with
            // theming off it is wrapped in a drawable first.
            if (bitmapExtra != null && bitmapExtra instanceof Bitmap)
            {
                if (applyTheme)
                {
                    if (ThemeManager.getThemeName(context).equals("nosense"))
                    {
                        icon = IconUtils.toIcon((Bitmap) bitmapExtra, context);
                    } else
                    {
                        icon = ThemeIcons.resizeBitmap((Bitmap) bitmapExtra, context);
                    }
                } else
                {
                    icon = IconUtils.drawableToIcon(new BitmapIconWrapper((Bitmap) bitmapExtra), context);
                }
                customIcon = true;
                iconResource = null;
            } else
            {
                Parcelable resourceExtra = data.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                if (resourceExtra != null && resourceExtra instanceof Intent.ShortcutIconResource)
                {
                    iconResource = null;
                    try
                    {
                        iconResource = (Intent.ShortcutIconResource) resourceExtra;
                        Resources resources = context.getPackageManager()
                                .getResourcesForApplication(iconResource.packageName);
                        // With null type and package, getIdentifier needs a fully qualified name
                        // of the form package:type/entry, which is what the resource extra is
                        // expected to carry.
                        int resourceId = resources.getIdentifier(iconResource.resourceName, null, null);
                        Drawable drawable = iconCache.getIconDrawable(resources, resourceId);
                        if (applyTheme)
                        {
                            if (ThemeManager.getThemeName(context).equals("nosense"))
                            {
                                icon = IconUtils.drawableToIcon(drawable, context);
                            } else
                            {
                                // The cast assumes a BitmapDrawable; any other drawable type
                                // throws, and the catch below falls back to no icon.
                                icon = ThemeIcons.resizeBitmap(((BitmapDrawable) drawable).getBitmap(), context);
                            }
                        } else
                        {
                            icon = IconUtils.drawableToIcon(drawable, context);
                        }
                        customIcon = false;
                    }
                    catch (Exception exception)
                    {
                        // A failed resource lookup leaves icon null, so the default icon is used
                        // below, while iconResource keeps whatever the cast assigned.
                        Log.w("Launcher.Model", "Could not load shortcut icon: " + resourceExtra);
                        customIcon = false;
                        icon = null;
                    }
                } else
                {
                    iconResource = null;
                    customIcon = false;
                    icon = null;
                }
            }
            shortcutinfo = new ShortcutInfo();
            // Without an icon, the default icon is used and usingFallbackIcon marks it, which
            // cacheIcon checks before storing a blob.
            if (icon == null)
            {
                icon = Bitmap.createBitmap(defaultIcon);
                shortcutinfo.usingFallbackIcon = true;
            }
            shortcutinfo.icon = icon;
            shortcutinfo.title = name;
            shortcutinfo.intent = intent;
            shortcutinfo.customIcon = customIcon;
            shortcutinfo.iconResource = iconResource;
        }
        return shortcutinfo;
    }

    public final ShortcutInfo createAppInfo(PackageManager packagemanager, Intent intent, Context context)
    {
        // No cursor: the item type becomes 0, the icon comes from the cache or the default icon,
        // and the title from the activity label or the class name.
        return createAppInfoFromCursor(packagemanager, intent, context, null, -1, -1, -1, null);
    }

    /**
     * The cursor may be null; i is the icon blob column, j the title column and k the
     * container column.
     */
    public final ShortcutInfo createAppInfoFromCursor(PackageManager packagemanager, Intent intent, Context context, Cursor cursor, int i, int j, int k, HashMap hashmap)
    {
        Bitmap bitmap = null;
        ShortcutInfo shortcutinfo = new ShortcutInfo();
        ComponentName componentname = intent.getComponent();

        // Only component intents are handled; null is returned without one, and also when the
        // package's application is disabled. An unknown package is only logged and processing
        // continues.
        if (componentname == null) {
            shortcutinfo = null;
        } else {
            try {
                if (!packagemanager.getPackageInfo(componentname.getPackageName(), 0).applicationInfo.enabled) {
                    return null;
                }
            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                Log.d("Launcher.Model", "getPackInfo failed for package " + componentname.getPackageName());
            }

            if (cursor != null) shortcutinfo.container = cursor.getInt(k);
            // true when the item lies in a folder placed in container -101
            boolean flag1;
            // flag1 is true when the item sits in a folder whose own container is -101. Containers
            // -200 and -100 are never treated as folders, and without a cursor the check is
            // skipped. The lookup uses getOrCreateFolder, so an unknown container id adds an empty
            // folder entry to folderMap.
            switch ((int) shortcutinfo.container)
            {
                case -200:
                case -100:
                    flag1 = false;
                    break;
                default:
                    if (cursor != null && getOrCreateFolder(folderMap, shortcutinfo.container).container == -101L)
                    {
                        flag1 = true;
                        break;
                    }
                    flag1 = false;
                    break;
            }
            ResolveInfo resolveinfo = packagemanager.resolveActivity(intent, 0);
            // Items in such folders skip the icon-cache lookup.
            if (resolveinfo != null && !flag1) {
                Logger.log("etest", "~~ + info.title = resolveInfo");
                bitmap = iconCache.getIcon(componentname, resolveinfo, hashmap);
            }

            int l1 = cursor != null ? cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) : 0;
            int i2 = cursor != null ? cursor.getInt(cursor.getColumnIndexOrThrow("iconType")) : 0;
            // Item type 7 keeps type 7 only while the new-theme flag is off, and takes its stored
            // blob when iconType is 1. Otherwise the item becomes type 0, and under the new theme
            // a row that was type 7 is rewritten to 0 in the database through the silent URI.
            if (l1 == 7 && !Launcher.isApplyNewTheme) {
                switch (i2) {
                case 1:
                    bitmap = ThemeIcons.resizeBitmap(decodeIconBlob(cursor, i), context);
                    break;
                default:
                    break;
                }
                shortcutinfo.itemType = 7;
            } else {
                boolean flag = false;
                if (l1 == 7) {
                    flag = true;
                }
                shortcutinfo.itemType = 0;

                if (Launcher.isApplyNewTheme && cursor != null) {
                    shortcutinfo.itemId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    if (flag) {
                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put("itemType", Integer.valueOf(shortcutinfo.itemType));
                        context.getContentResolver().update(FavoritesContract.favoritesSilentUri, contentvalues, "_id=?", new String[] {
                                String.valueOf(shortcutinfo.itemId)
                        });
                    }
                }
            }

            // Icon order: the cache result, then the row's stored blob masked by the theme, then
            // the default icon. Items in -101 folders get no icon assigned here; only the fallback
            // flag is set when nothing was found.
            if (bitmap == null && !flag1 && cursor != null) {
                Logger.log("etest", "~~ + info.title = icOn");
                bitmap = ThemeIcons.createMaskedIcon(context, decodeIconBlob(cursor, i));
            }

            if (!flag1) {
                if (bitmap == null) {
                    Logger.log("etest", "~~ + info.title = fall back icon");
                    bitmap = Bitmap.createBitmap(defaultIcon);
                    shortcutinfo.usingFallbackIcon = true;
                }
                shortcutinfo.icon = bitmap;
            } else if (bitmap == null) {
                shortcutinfo.usingFallbackIcon = true;
            }

            // Titles come from the shared label map keyed by component, filled on first lookup,
            // then the row's title, then the class name. Example: for two rows with the same
            // component, the label is loaded once and the second call reads it from hashmap.
            if (resolveinfo != null) {
                ComponentName component = toComponentName(resolveinfo);
                if (hashmap != null && hashmap.containsKey(component)) {
                    shortcutinfo.title = (CharSequence)hashmap.get(component);
                } else {
                    shortcutinfo.title = resolveinfo.activityInfo.loadLabel(packagemanager);
                    if (hashmap != null) {
                        hashmap.put(component, shortcutinfo.title);
                    }
                }
            }

            if (shortcutinfo.title == null && cursor != null) {
                shortcutinfo.title = cursor.getString(j);
            }

            if (shortcutinfo.title == null) {
                shortcutinfo.title = componentname.getClassName();
            }
            Logger.log("etest", "~~ + info.title = " + shortcutinfo.title + " @");
        }
        return shortcutinfo;
    }

    /**
     * Columns: i is iconType, j the icon package, k the icon resource name (or the theme key for
     * iconType 2), l the icon blob and i1 the title; itemType and _id are found by name.
     */
    public final ShortcutInfo createItemInfoFromCursor(Cursor cursor, Intent intent, Context context, int i, int j, int k, int l, int i1)
    {
        ShortcutInfo shortcutinfo = new ShortcutInfo();
        shortcutinfo.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
        shortcutinfo.title = cursor.getString(i1);

        PackageManager androidpm = context.getPackageManager();
        shortcutinfo.iconType = cursor.getInt(i);

        // Under the new theme, iconType 3 becomes 0 and 5 becomes 2, and the row's item type and
        // icon type are written back through the silent URI for each row passed here. So cases 3
        // and 5 below are reached only while the new theme is off.
        if (Launcher.isApplyNewTheme) {
            Boolean b = true;
            if (shortcutinfo.itemType == 8) {
                b = true;
            }

            if (shortcutinfo.iconType == 3) {
                shortcutinfo.iconType = 0;
            } else if (shortcutinfo.iconType == 5) {
                shortcutinfo.iconType = 2;
            }

            shortcutinfo.itemId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

            if (b) {
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("itemType", Integer.valueOf(shortcutinfo.itemType));
                contentvalues.put("iconType", Integer.valueOf(shortcutinfo.iconType));
                context.getContentResolver().update(FavoritesContract.favoritesSilentUri, contentvalues, "_id=?", new String[] {
                        String.valueOf(shortcutinfo.itemId)
                });
            }
        }

        Bitmap bitmap;

        switch (shortcutinfo.iconType)
        {
        case 0:
        {
            Logger.log("etest", "!! + info.title = " + shortcutinfo.title + "_ICON_TYPE_RESOURCE");
            // Resource icon: the named resource of the named package is loaded and either turned
            // into an icon as is (nosense theme) or masked. Any failure, including a drawable that
            // is not a BitmapDrawable, is swallowed; the stored blob is tried next, then the
            // default icon.
            String pName = cursor.getString(j);
            String rName = cursor.getString(k);
            shortcutinfo.customIcon = false;
            bitmap = null;

            try {
                Resources res = androidpm.getResourcesForApplication(pName);
                if (res != null) {
                    int resourceId = res.getIdentifier(rName, null, null);
                    Drawable drawable = iconCache.getIconDrawable(res, resourceId);
                    if (ThemeManager.getThemeName(context).equals("nosense")) {
                        bitmap = IconUtils.drawableToIcon(drawable, context);
                    } else {
                        bitmap = ThemeIcons.createMaskedIcon(context, ((BitmapDrawable)drawable).getBitmap());
                    }
                } else {
                    bitmap = null;
                }
            } catch (Exception e) {

            }

            if (bitmap == null) {
                if (ThemeManager.getThemeName(context).equals("nosense")) {
                    bitmap = IconUtils.toIcon(decodeIconBlob(cursor, l), context);
                } else {
                    bitmap = ThemeIcons.createMaskedIcon(context, decodeIconBlob(cursor, l));
                }
            }

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(defaultIcon);
                shortcutinfo.usingFallbackIcon = true;
            }
            break;
        }

        case 1:
        case 3:
        case 5:
        {
            Logger.log("etest", "!! + info.title = " + shortcutinfo.title + "_ICON_TYPE_THEME_CUSTOM");
            // Blob-based icon. Item type 8 under the old theme is resized instead of masked. A
            // null result switches to the default icon with customIcon false; otherwise customIcon
            // is true.
            Bitmap bitmap1 = decodeIconBlob(cursor, l);

            if (shortcutinfo.itemType == 8 && !Launcher.isApplyNewTheme)
            {
                if (ThemeManager.getThemeName(context).equals("nosense")) {
                    bitmap = IconUtils.toIcon(bitmap1, context);
                } else {
                    bitmap = ThemeIcons.resizeBitmap(bitmap1, context);
                }
            } else if (ThemeManager.getThemeName(context).equals("nosense")) {
                bitmap = IconUtils.toIcon(bitmap1, context);
            } else {
                bitmap = ThemeIcons.createMaskedIcon(context, bitmap1);
            }
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(defaultIcon);
                shortcutinfo.customIcon = false;
                shortcutinfo.usingFallbackIcon = true;
                break;
            }
            shortcutinfo.customIcon = true;
            break;
        }

        case 2:
        {
            Logger.log("etest", "!! + info.title = " + shortcutinfo.title + "_ICON_TYPE_THEME");
            // Theme-keyed item: column k holds a key such as "browser" or "market", which is
            // resolved to an installed activity whose icon, label and component replace the
            // item's.
            String r = cursor.getString(k);

            ResolveInfo resolveinfo;
            if (r.equals("browser")) {
                // The default browser is resolved with MATCH_DEFAULT_ONLY and recorded in
                // ThemeIcons' parallel package, class and key lists.
                resolveinfo = androidpm.resolveActivity(ThemeIcons.getShortcutIntent("browser"), 65536);
                if (resolveinfo != null) {
                    ActivityInfo activityinfo = resolveinfo.activityInfo;
                    ThemeIcons.packageNames.add(activityinfo.packageName);
                    ThemeIcons.classNames.add(activityinfo.name);
                    ThemeIcons.keys.add("browser");
                }
                String sName = resolveinfo != null ? resolveinfo.activityInfo.packageName : null;
                // A package name containing a dot is accepted and becomes the theme tag. Otherwise
                // the first installed entry of browserPackages is used: if only the second entry
                // is installed, its first launcher activity is taken, recorded and made the theme
                // tag. When none is installed, resolveDefaultActivity decides.
                if (sName != null && sName.contains(".")) {
                    ThemeIcons.themeTag = sName;
                } else {
                    // no usable default browser, take the first installed known browser
                    sName = null;
                    int size = browserPackages.length;
                    if (size > 0) {
                        for (int i7 = 0; i7 < size; i7++) {
                            if (isPackageInstalled(context, browserPackages[i7])) {
                                sName = browserPackages[i7];
                                break;
                            }
                        }
                    }

                    if (sName != null) {
                        Intent intent1 = new Intent("android.intent.action.MAIN", null);
                        intent1.addCategory("android.intent.category.LAUNCHER");
                        intent1.setPackage(sName);
                        resolveinfo = androidpm.queryIntentActivities(intent1, 0).get(0);
                        if (resolveinfo != null) {
                            ActivityInfo activityinfo = resolveinfo.activityInfo;
                            ThemeIcons.packageNames.add(activityinfo.packageName);
                            ThemeIcons.classNames.add(activityinfo.name);
                            ThemeIcons.keys.add("browser");
                            ThemeIcons.themeTag = activityinfo.packageName;
                        }
                    } else {
                        resolveinfo = resolveDefaultActivity(r, context);
                    }
                }
            } else {
                resolveinfo = resolveDefaultActivity(r, context);
            }

            if (resolveinfo != null) {
                ActivityInfo activityinfo = resolveinfo.activityInfo;
                Logger.log("apply", (new StringBuilder(String.valueOf(r)))
                               .append(activityinfo.packageName).append("====")
                               .append(activityinfo.name).toString());
                if (ThemeManager.getThemeName(context).equals("nosense")) {
                    shortcutinfo.icon = IconUtils.drawableToIcon(ThemeIcons.loadActivityIcon(context, activityinfo), context);
                } else {
                    shortcutinfo.icon = ThemeIcons.getIconBitmap(context, activityinfo);
                }

                shortcutinfo.title = activityinfo.loadLabel(androidpm);
                // The caller's intent is modified in place to point at the resolved activity.
                intent.setComponent(new ComponentName(activityinfo.applicationInfo.packageName, activityinfo.name));
                // For market, the resolved package and activity are committed to the
                // "launcher_short" preferences; empty names are not written.
                if (r.equals("market")) {
                    String srl1 = activityinfo.applicationInfo.packageName;
                    if (!TextUtils.isEmpty(srl1)) {
                        context.getSharedPreferences("launcher_short", 0).edit().putString("packname", srl1).commit();
                    }
                    String srl2 = activityinfo.name;
                    if (!TextUtils.isEmpty(srl2)) {
                        context.getSharedPreferences("launcher_short", 0).edit().putString("activityname", srl2).commit();
                    }
                }
                return shortcutinfo;
            }
            // An unresolved market item falls back to the package and activity from LauncherPrefs
            // when a package name is stored there, using the theme's market icon.
            if (r.equals("market")) {
                String srl = LauncherPrefs.getPackName(context);
                if (!TextUtils.isEmpty(srl)) {
                    shortcutinfo.icon = ThemeIcons.loadThemeIcon(context, "market");
                    intent.setComponent(new ComponentName(srl, LauncherPrefs.getActivityName(context)));
                    return shortcutinfo;
                }
                String[] sr1 = {r};
                // With nothing to resolve, every favorites row whose iconResource equals this key
                // is deleted and null is returned, so the caller gets no item for it.
                context.getContentResolver().delete(FavoritesContract.favoritesNotifyUri, "iconResource=?", sr1);
                return null;
            }
            String[] sr4 = {r};
            context.getContentResolver().delete(FavoritesContract.favoritesNotifyUri, "iconResource=?", sr4);
            return null;
        }

        default:
            // Unknown icon types get the default icon.
            Logger.log("etest", "!! + info.title = " + shortcutinfo.title + "_default");
            bitmap = Bitmap.createBitmap(defaultIcon);
            shortcutinfo.usingFallbackIcon = true;
            shortcutinfo.customIcon = false;
            break;
        }

        // Cases 0, 1, 3, 5 and the default arrive here; case 2 returns earlier, having set the
        // icon itself.
        shortcutinfo.icon = bitmap;
        return shortcutinfo;
    }

    final void updateIconIfChanged(Context context, ShortcutInfo shortcutinfo, byte abyte0[])
    {
        // Starts at 1 so that a missing blob, or one that fails to decode or compare, counts as
        // changed. Example: a null decode result makes sameAs throw, the catch leaves i at 1 and
        // the row is rewritten. Only an identical rendered bitmap skips the write.
        int i = 1;
        if (abyte0 != null)
        {
            try
            {
                Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, abyte0.length);
                i = !bitmap.sameAs(shortcutinfo.renderIcon(iconCache)) ? 1 : 0;
            }
            catch (Exception exception) { }
        }
        if (i != 0)
        {
            updateItemInDatabase(context, shortcutinfo);
        }
    }

    public final void startLoader(Context context, boolean flag)
    {
        synchronized (lock)
        {
            Log.d("Launcher.Model", "startLoader isLaunching=" + flag);
            // Nothing starts while no live callbacks are registered. Otherwise a new LoaderTask is
            // created with flag combined with whether a previous task was still running, and
            // posted to the worker thread.
            if (callbacks != null && callbacks.get() != null)
            {
                boolean flag1 = flag || stopLoaderTask();
                loaderTask = new LoaderTask(this, context, flag1);
                workerThread.setPriority(5);
                workerHandler.post(loaderTask);
            }
        }
    }

    public final void setCallbacks(LauncherCallbacks launchercallbacks)
    {
        synchronized (lock)
        {
            // Replaces any earlier callbacks; must run before startLoader, which checks this
            // reference.
            callbacks = new WeakReference(launchercallbacks);
        }
    }

    final boolean cacheIcon(HashMap hashmap, ShortcutInfo shortcutinfo, Cursor cursor, int i)
    {
        boolean flag = false;
        // Custom and fallback icons are skipped. For the rest, the raw blob from column i is
        // stored under the shortcut, and the return value says whether it was stored.
        if (cacheIcons && !shortcutinfo.customIcon && !shortcutinfo.usingFallbackIcon)
        {
            hashmap.put(shortcutinfo, cursor.getBlob(i));
            flag = true;
        }
        return flag;
    }

    public final void finishPendingRemoval(Context context)
    {
        // Deletes the pending item, if any, through the worker, then clears both the item and the
        // finishing flag, so a second call deletes nothing.
        if (pendingItem != null)
        {
            removeItemFromDatabase(context, pendingItem);
        }
        pendingItem = null;
        finishing = false;
    }

    public final boolean isFinishing()
    {
        return finishing;
    }

    public final Bitmap getDefaultIcon()
    {
        // Hands out the result of Bitmap.createBitmap over the default icon instead of the field
        // itself.
        return Bitmap.createBitmap(defaultIcon);
    }

    public final void refreshAllItems()
    {
        // Queued on the worker, so the reload runs after database writes already posted.
        workerHandler.post(new ModelReloadTask(this));
    }

    public final void stopLoading()
    {
        // Stops the current loader under the lock; the reference itself is left in place.
        synchronized (lock)
        {
            if (loaderTask != null)
            {
                loaderTask.stop();
            }
        }
    }

    public final boolean isAppsChanged()
    {
        return appsChanged;
    }

    public final void unregisterCallbacks()
    {
        Log.d("Launcher.Model", "mCallbacks=" + callbacks);
        // Detaches all four holders of the static holder, then cancels the loader task if there is
        // one; the callbacks reference stays set.
        AppInfo.detach(holder.appHolder);
        AppInfo.detach(holder.widgetHolder);
        AppInfo.detach(holder.shortcutHolder);
        AppInfo.detach(holder.folderHolder);
        if (loaderTask != null)
        {
            loaderTask.cancel();
        } else
        {
            Log.d("Launcher.Model", "mLoaderTask=null");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d("Launcher.Model", "onReceive intent=" + intent);
        String s = intent.getAction();
        Logger.debug("appdb", "onReceiveonReceiveonReceive action = " + s);
        if ("android.intent.action.PACKAGE_CHANGED".equals(s) || "android.intent.action.PACKAGE_REMOVED".equals(s) || "android.intent.action.PACKAGE_ADDED".equals(s))
        {
            // The package name is the scheme-specific part of the package URI:
            // package:com.example.app gives com.example.app. Empty or missing names are ignored.
            String s1 = intent.getData().getSchemeSpecificPart();
            boolean flag1 = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
            if (s1 != null && s1.length() != 0)
            {
                int i;
                // Operation codes: CHANGED gives 2; ADDED gives 1, or 2 when replacing; REMOVED
                // gives 3, or 0 when replacing. Code 0 posts nothing, so an update, which arrives
                // as a removal and an addition both flagged REPLACING, is handled once as code 2.
                if (!"android.intent.action.PACKAGE_CHANGED".equals(s))
                {
                    if ("android.intent.action.PACKAGE_REMOVED".equals(s))
                    {
                        if (!flag1)
                        {
                            i = 3;
                        } else
                        {
                            i = 0;
                        }
                    } else
                    if ("android.intent.action.PACKAGE_ADDED".equals(s))
                    {
                        if (!flag1)
                        {
                            i = 1;
                        } else
                        {
                            i = 2;
                        }
                    } else
                    {
                        i = 0;
                    }
                } else
                {
                    i = 2;
                }
                if (i != 0)
                {
                    postTask(new PackageTask(this, i, new String[] {
                            s1
                    }));
                }
            }
        } else
        if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(s))
        {
            // Packages on external storage becoming available are posted as code 1 and the loader
            // is started if the callbacks allow it; becoming unavailable is posted as code 4
            // without a reload.
            String as[] = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            postTask(new PackageTask(this, 1, as));
            startLoaderOnResume();
        } else
        if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(s))
        {
            String as1[] = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            postTask(new PackageTask(this, 4, as1));
        } else
        if ("android.intent.action.LOCALE_CHANGED".equals(s))
        {
            // A locale change stops the loader, resets the flags and requests a new load.
            resetAndReload();
        } else
        if ("android.intent.action.CONFIGURATION_CHANGED".equals(s))
        {
            Configuration configuration = context.getResources().getConfiguration();
            // Only a change of mobile country code triggers a reload; the new value is stored
            // either way.
            if (mcc != configuration.mcc)
            {
                Log.d("Launcher.Model", "Reload apps on config change. curr_mcc:" + configuration.mcc + " prevmcc:" + mcc);
                resetAndReload();
            }
            mcc = configuration.mcc;
        } else
        if ("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED".equals(s) || "android.search.action.SEARCHABLES_CHANGED".equals(s))
        {
            if (callbacks != null)
            {
                LauncherCallbacks launchercallbacks = (LauncherCallbacks)callbacks.get();
                if (launchercallbacks != null)
                {
                    // Search-related changes are only forwarded to live callbacks; no reload
                    // happens.
                    launchercallbacks.bindSearchablesChanged();
                }
            }
        } else
        if ("com.teltario.zenfone.launcher.zenui.killsence".equals(s))
        {
            // Sets the new-theme flag, asks LauncherUtils to restart the launcher, then starts
            // this package's launch activity with FLAG_ACTIVITY_CLEAR_TOP (0x4000000).
            LauncherPrefs.setNewThemeFlag(context, true);
            LauncherUtils.restartLauncher(context);
            Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent2.addFlags(0x4000000);
            context.startActivity(intent2);
        }
    }
}
