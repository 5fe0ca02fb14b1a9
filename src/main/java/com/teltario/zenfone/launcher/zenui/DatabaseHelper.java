/*
 * Builds and maintains the launcher's SQLite database: on first open it creates the favorites,
 * recommand and allapplications tables, then fills favorites by copying rows from the old settings
 * provider or, failing that, by parsing the default layout XML and adding extra desktop shortcuts
 * and a default folder. Every row inserted here takes its _id from nextId, a counter in maxId that
 * the constructor, onCreate and importFavorites seed from the largest stored id. Widget rows get
 * ids from one shared AppWidgetHost and are bound through AppWidgetManager. onUpgrade steps the
 * schema forward version by version and rebuilds through onCreate when the last step fails, while
 * importFavorites lets callers replace the layout with another home app's rows.
 */
package com.teltario.zenfone.launcher.zenui;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.android.internal.util.XmlUtils;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;
import com.teltario.zenfone.launcher.zenui.main.common.AppDataManager;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  The Class DatabaseHelper which handle create/upgrade logic of constructing launcher database.
 */
final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "Launcher.LauncherProvider";
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade or onDowngrade when the stored version
     * differs; onUpgrade also compares its final step against this value to decide whether to
     * rebuild.
     */
    private static final int kDataBaseVersion = 12;
    /**
     * Element names recognised in the default layout XML; top-level elements are dispatched on
     * these in loadDefaultFavorites, and inside a folder only favorite and shortcut are accepted.
     */
    private static final String TAG_APPWIDGET = "appwidget";
    private static final String TAG_SHORTCUT = "shortcut";
    private static final String TAG_FAVORITE = "favorite";
    private static final String TAG_CLOCK = "clock";
    private static final String TAG_SEARCH = "search";
    private static final String TAG_WIDGETVIEW = "widgetview";
    private static final String TAG_FOLDER = "folder";
    private final Context context;
    /**
     * One host for every widget id this helper allocates; onCreate calls deleteHost on it before a
     * new layout is filled, releasing the ids it held.
     */
    private final AppWidgetHost appWidgetHost;
    /**
     * Read together with activityNames by index, so the two arrays must keep the same length and
     * order; loadDefaultFavorites places the installed pairs as desktop shortcuts in this order
     * until twelve cells are used.
     */
    public String[] packageNames = { "com.android.vending", "com.teltario.zenfone.launcher.zenui",
            "com.facebook.katana",
            "com.whatsapp", "com.facebook.orca", "com.instagram.android", "jp.naver.line.android",
            "com.twitter.android", "com.tencent.mm", "com.snapchat.android",
            "com.google.android.gm", "com.google.android.youtube",
            "com.google.android.apps.maps", "vStudio.Android.Camera360",
            "com.google.android.music", "com.bbm", "com.google.android.talk",
            "com.google.android.apps.plus", "com.skype.raider", "com.viber.voip", "com.google.android.play.games" };
    public String[] activityNames = { "com.android.vending.AssetBrowserActivity",
            "com.jalmelio.market.activity.ActivityMarket_main",
            "com.facebook.katana.LoginActivity", "com.whatsapp.Main",
            "com.facebook.orca.auth.StartScreenActivity",
            "com.instagram.android.activity.MainTabActivity",
            "jp.naver.line.android.activity.SplashActivity",
            "com.twitter.android.StartActivity", "com.tencent.mm.ui.LauncherUI",
            "com.snapchat.android.LandingPageActivity",
            "com.google.android.gm.ConversationListActivityGmail",
            "com.google.android.youtube.app.honeycomb.Shell$HomeActivity",
            "com.google.android.maps.MapsActivity",
            "vStudio.Android.Camera360.activity.CameraActivity",
            "com.android.music.activitymanagement.TopLevelActivity",
            "com.bbm.ui.activities.StartupActivity",
            "com.google.android.talk.SigningInActivity",
            "com.google.android.apps.plus.phone.HomeActivity",
            "com.skype.raider.Main", "com.viber.voip.WelcomeActivity", "com.google.android.gms.games.ui.destination.main.MainActivity" };
    /**
     * Keys matched against ThemeIcons.keys; for each key the first theme entry whose activity is
     * installed joins the default folder.
     */
    public String[] defaultAppTypes = { "music", "calculator", "calendar", "filemanager",
            "alarm_clock" };
    /**
     * Parallel lists for the default folder, always appended to together so index i of one matches
     * index i of the other; loadDefaultFavorites adds to them without clearing, so a second run on
     * the same helper still holds the first run's entries.
     */
    public List foundPackages = new ArrayList();
    public List foundActivities = new ArrayList();
    /**
     * Last id handed out by nextId; -1 means not yet seeded, and nextId throws in that state.
     */
    private long maxId = -1;

    DatabaseHelper(Context context) {
        super(context, "launcher.db", null, kDataBaseVersion);
        this.context = context;
        appWidgetHost = new AppWidgetHost(context, 1024);
        try {
            // maxId is still -1 from its initializer, so this always queries. getWritableDatabase
            // is evaluated first and may run onCreate or onUpgrade, which seed maxId for the rows
            // they insert, and the max read afterwards covers those rows too. Exceptions are
            // swallowed, leaving maxId as it was, so a later nextId throws if nothing seeded it.
            if (maxId == -1) {
                maxId = queryMaxId(getWritableDatabase());
            }
        } catch (SQLException ex) {

        } catch (Exception e) {

        }
    }

    /**
     * Loads the default set of favorites from an xml file.
     *
     * @return The number of favorites loaded.
     */
    private int loadDefaultFavorites(SQLiteDatabase db, int workspaceResourceId) {
        // Counts only the top-level XML items that were stored; the camera, gallery, app-list and
        // default-folder shortcuts added after the loop are not included.
        int count = 0;
        // Below API level 14, favorite elements whose title attribute equals the recently-used
        // title string are skipped.
        boolean needReorder = Build.VERSION.SDK_INT < 14 ? true : false;
        String strSysAdServiceName = this.context.getString(R.string.pref_title_recently_used);

        // Shared by every application insert in this run: each insert sets the component and flags
        // on it just before serializing with toUri, so only the action and launcher category carry
        // over between items.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        ContentValues values = new ContentValues();

        PackageManager packageManager = context.getPackageManager();
        try {
            Resources launchediResources = context.getResources();
            // beginDocument requires the root element to be favorites, and depth records that root
            // level so the loop below stops at its closing tag or at the end of the document.
            XmlResourceParser parser = launchediResources
                    .getXml(com.sdk.ikame8.R.string.app_name);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            XmlUtils.beginDocument(parser, "favorites");
            final int depth = parser.getDepth();
            int type;
            // Theme entries must be loaded before the loop, because shortcut, application and
            // default-folder lookups all read the ThemeIcons lists.
            ThemeIcons.loadThemeEntries(context);
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser
                    .getDepth() > depth)
                    && type != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                boolean added = false;
                String name = parser.getName();

                // Attributes are read by styleable index; in this method 2 is the container, 3 the
                // screen, 4 and 5 the cell, 9 the title and 12 the widget view type.
                TypedArray a = context.obtainStyledAttributes(attrs,
                        R.styleable.Favorite);
                // desktop container by default
                long container = -100L;
                // The container is parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException, which the RuntimeException handler at the end catches,
                // stopping the rest of the load.
                if (a.hasValue(2)) {
                    container = Long.valueOf(a.getString(2));
                }
                String screen = a.getString(3);
                String x = a.getString(4);
                String y = a.getString(5);
                // With the extra row, favorites, shortcuts and widget views of type 8 or 3 move
                // one row down, e.g. y "2" becomes "3"; other elements keep their row.
                if (LauncherProvider.hasExtraRow) {
                    if (TAG_FAVORITE.equals(name) || TAG_SHORTCUT.equals
                            (name) || "8".equals
                            (a.getString(12)) || "3".equals
                            (a.getString(12))) {
                        y = String.valueOf(Integer.valueOf(y).intValue() + 1);
                    }
                }
                // -200 is the hotseat container
                if (container == -200L
                        && Hotseat.isAllAppsButtonRank(context,
                        Integer.valueOf(screen).intValue())) {
                    // Hotseat.isAllAppsButtonRank decides whether the rank in screen collides with
                    // the all-apps button. The exception lands in the RuntimeException handler
                    // below, so every later element and all the post-loop shortcuts are skipped,
                    // while rows already inserted stay.
                    throw new RuntimeException(
                            "Invalid screen position for hotseat item");
                }
                // values is reused for each element, so it is cleared before the position columns
                // are written; the add helpers append their own columns to it.
                values.clear();
                values.put("container", container);
                values.put("screen", screen);
                values.put("cellX", x);
                values.put("cellY", y);
                values.put("sourceId", 10);

                if (TAG_FAVORITE.equals(name)) {
                    if (needReorder
                            && a.getString(9).equals(
                            strSysAdServiceName)) {
                        continue;
                    }
                    long id = addApplicationFromArray(db, values, a,
                            packageManager, mainIntent);
                    // The add helpers return the new _id or -1, so any non-negative id counts as
                    // added.
                    added = id >= 0;
                } else if (TAG_SEARCH.equals(name)) {
                    // findSearchWidgetProvider returns null when no installed provider shares the
                    // global search package; addAppWidget inserts the 4 by 1 row before it binds.
                    added = addAppWidget(db, values,
                            findSearchWidgetProvider(), 4, 1);
                } else if (TAG_WIDGETVIEW.equals(name)) {
                    long id = addWidgetView(db, values, a, packageManager);
                    added = id >= 0;
                } else if (TAG_CLOCK.equals(name)) {
                    // A fixed 2 by 2 analog clock provider; because addAppWidget sets its result
                    // before binding, a failed bind still counts as added.
                    added = addAppWidget(db, values, new ComponentName(
                            "com.android.alarmclock",
                            "com.android.alarmclock.AnalogAppWidgetProvider"),
                            2, 2);
                } else if (TAG_APPWIDGET.equals(name)) {
                    // This is for backwards compatibility
                    added = addAppWidgetFromArray(db, values, a,
                            packageManager);
                } else if (TAG_SHORTCUT.equals(name)) {
                    long id = addShortcutFromArray(db, values, a);
                    added = id >= 0;
                } else if (TAG_FOLDER.equals(name)) {
                    String title;
                    // Title from the resource id at index 9, or a fallback string resource when
                    // the attribute is absent.
                    int titleResId = a.getResourceId(9,
                            -1);
                    if (titleResId != -1) {
                        title = context.getResources().getString(titleResId);
                    } else {
                        title = context.getResources().getString(
                                android.support.v7.appcompat.R.color.abc_btn_colored_borderless_text_material);
                    }
                    values.put("title", title);
                    values.put("itemType", 2);
                    values.put("spanX", 1);
                    values.put("spanY", 1);
                    // The folder row is inserted first so its id can serve as container for the
                    // children parsed next. A failed insert sets folderId to -1, and then any
                    // child reaches the else branch below and throws.
                    long folderId = nextId();
                    values.put("_id", folderId);
                    if (LauncherProvider.insertRow(db,
                            "favorites", null,
                            values) <= 0) {
                        folderId = -1;
                    }
                    added = folderId >= 0;

                    ArrayList<Long> folderItems = new ArrayList<Long>();

                    // Reads child elements until the folder's closing tag; unlike the outer loop
                    // it does not test for END_DOCUMENT, so it expects the folder element to be
                    // closed.
                    int folderDepth = parser.getDepth();
                    while ((type = parser.next()) != XmlPullParser.END_TAG
                            || parser.getDepth() > folderDepth) {
                        if (type != XmlPullParser.START_TAG) {
                            continue;
                        }
                        final String folderItemName = parser.getName();

                        TypedArray ar = context.obtainStyledAttributes(attrs,
                                R.styleable.Favorite);
                        // Children store only container = folderId; no screen or cell is written
                        // for them.
                        values.clear();
                        values.put("container",
                                folderId);

                        if (TAG_FAVORITE.equals(folderItemName)
                                && folderId >= 0) {
                            long id = addApplicationFromArray(db, values, ar,
                                    packageManager, mainIntent);
                            if (id >= 0) {
                                folderItems.add(Long.valueOf(id));
                            }
                        } else if (TAG_SHORTCUT.equals(folderItemName)
                                && folderId >= 0) {
                            long id = addShortcutFromArray(db, values, ar);
                            if (id >= 0) {
                                folderItems.add(Long.valueOf(id));
                            }
                        } else {
                            // Any other child tag, or any child of a folder that failed to insert,
                            // ends the whole parse through the RuntimeException handler.
                            throw new RuntimeException(
                                    "Folders can "
                                            + "contain only shortcuts");
                        }
                        ar.recycle();
                    }
                    // We can only have folders with >= 2 items, so we need to
                    // remove the
                    // folder and clean up if less than 2 items were included,
                    // or some
                    // failed to add, and less than 2 were actually added
                    if (folderItems.size() < 2 && folderId >= 0) {
                        // Delete the folder
                        LauncherProvider.deleteItem(db, folderId);
                        // Delete the single item as well
                        if (folderItems.size() > 0) {
                            LauncherProvider.deleteItem(db, folderItems.get(0));
                        }
                        // For example, two children where one fails to insert leave folderItems at
                        // size 1: the folder and that child are deleted and count does not grow.
                        added = false;
                    }
                }

                if (added)
                    count++;

                a.recycle();
            }
            // add camera and gallery shortcuts

            int countScreen = 0;
            // Camera and gallery defaults take desktop screen 1, row 3, at cells 0 and 1 in that
            // order, and countScreen carries on from there into the app list.
            String[] cameraiconpackageNames = new String[] { "camera",
                    "gallery" };
            ResolveInfo resolveInfo;
            for (String camerapackageName : cameraiconpackageNames) {
                // Nothing resolved for a name leaves resolveInfo null; that name is skipped and
                // countScreen does not advance.
                resolveInfo = LauncherModel.resolveDefaultActivity(
                        camerapackageName, context);
                if (resolveInfo != null) {
                    ActivityInfo aInfo = resolveInfo.activityInfo;
                    addAppShortcut(db, aInfo.packageName, aInfo.name, 1,
                            countScreen++, 3, packageManager, mainIntent);
                }
            }

            // Places up to twelve installed apps from the package lists. Example with camera and
            // gallery both found, so countScreen starts at 2: the first app goes to screen 1 cell
            // (2,3), the third reaches countScreen 4 and goes to (0,2), and countScreen 8 to 11
            // fill screen 2 row 3 at cells 0 to 3; addAppShortcut adds one more row when
            // hasExtraRow is set.
            int packCount = packageNames.length;
            for (int i = 0; i < packCount; i++) {
                ComponentName cn = new ComponentName(packageNames[i],
                        activityNames[i]);
                ActivityInfo tmpInfo = null;
                try {
                    // getActivityInfo throws NameNotFoundException for an app that is not
                    // installed; the empty catch skips that pair without advancing countScreen.
                    tmpInfo = packageManager.getActivityInfo(cn, 0);
                    if (tmpInfo == null) {
                        continue;
                    }
                    if (countScreen < 4) {
                        addAppShortcut(db, packageNames[i], activityNames[i],
                                1, countScreen, 3, packageManager, mainIntent);
                    } else if (countScreen < 8) {
                        addAppShortcut(db, packageNames[i], activityNames[i],
                                1, countScreen % 4, 2, packageManager,
                                mainIntent);
                    } else if (countScreen < 12) {
                        addAppShortcut(db, packageNames[i], activityNames[i],
                                2, countScreen % 8, 3, packageManager,
                                mainIntent);
                    }
                    countScreen++;
                    // No cell is defined beyond countScreen 11, so the loop stops at twelve.
                    if (countScreen == 12) {
                        break;
                    }
                } catch (Exception e) {
                }
            }

            int typeLength = defaultAppTypes.length;

            if (typeLength > 0) {
                for (int i = 0; i < typeLength; i++) {
                    // For each key, scans the theme entries in order and keeps only the first
                    // whose activity is installed, then breaks to the next key; keys with no
                    // installed match add nothing.
                    int sizeThemes = ThemeIcons.packageNames.size();
                    for (int j = 0; j < sizeThemes; j++) {
                        String themePackage = (String) ThemeIcons.packageNames
                                .get(j);
                        String themeActivity = (String) ThemeIcons.classNames
                                .get(j);
                        String key = (String) ThemeIcons.keys.get(j);
                        if (key.equals(defaultAppTypes[i])) {
                            ComponentName self = new ComponentName(
                                    themePackage, themeActivity);
                            ActivityInfo acActivityInfo = null;
                            try {
                                acActivityInfo = packageManager
                                        .getActivityInfo(self, 0);
                            } catch (Exception e) {
                            }
                            if (acActivityInfo != null) {
                                foundPackages.add(themePackage);
                                foundActivities.add(themeActivity);
                                break;
                            }
                        }
                    }
                }
            }
            // The download list and sound recorder join the default folder only when installed;
            // the recently-used entry below is appended unconditionally.
            addPackageIfExists(packageManager,
                    "com.android.providers.downloads.ui",
                    "com.android.providers.downloads.ui.DownloadList");
            addPackageIfExists(packageManager, "com.android.soundrecorder",
                    "com.android.soundrecorder.SoundRecorder");
            // add RecentlyUsedActivity icon
            foundPackages.add("com.teltario.zenfone.launcher.zenui");
            foundActivities.add("com.teltario.zenfone.launcher.zenui.plugins.RecentlyUsedActivity");
            // When the lists hold a single entry, it becomes a plain desktop shortcut at screen 0,
            // cell (3,3), or (3,4) with the extra row, and no folder is made.
            int sizeDefaultFolderApps = foundPackages.size();
            if (sizeDefaultFolderApps == 1) {
                addAppShortcut(db, (String) foundPackages.get(0),
                        (String) foundActivities.get(0), 0, 3, 3,
                        packageManager, mainIntent);
                return count;
            }
            if (sizeDefaultFolderApps > 1) {
                values.clear();

                // The default folder takes the same cell a single entry would: screen 0, cell
                // (3,3), or (3,4) with the extra row.
                values.put("container", -100);
                values.put("screen", 0);
                values.put("cellX", 3);
                if (LauncherProvider.hasExtraRow) {
                    values.put("cellY", 4);
                } else {
                    values.put("cellY", 3);
                }
                long folderId = nextId();
                values.put(
                        "title",
                        context.getString(
                                android.support.v7.appcompat.R.color.abc_search_url_text_selected));
                values.put("itemType", 2);
                values.put("spanX", 1);
                values.put("spanY", 1);
                values.put("_id", folderId);
                LauncherProvider.insertRow(db,
                        "favorites", null,
                        values);

                // Each collected entry becomes a child of the new folder; addAppShortcutToFolder
                // reads its label from the activity info.
                for (int i = 0; i < sizeDefaultFolderApps; i++) {
                    addAppShortcutToFolder(db, (String) foundPackages.get(i),
                            (String) foundActivities.get(i), folderId, -1, -1,
                            -1, packageManager, mainIntent);
                }
            }

        } catch (XmlPullParserException e) {
            // XML or I/O errors and any RuntimeException from the steps above end the load early;
            // rows already inserted stay, and count reports the top-level items stored before the
            // stop.
            Log.w(TAG, "Got exception parsing favorites.", e);
        } catch (IOException e) {
            Log.w(TAG, "Got exception parsing favorites.", e);
        } catch (RuntimeException e) {
            Log.w(TAG, "Got exception parsing favorites.", e);
        }

        return count;
    }

    /**
     * Copies the rows of the cursor into the favorites table.
     *
     * @param db
     *            The database to write the values into
     * @return The number of rows inserted, or 0 if an insert failed.
     */
    private static int insertFavoritesFromCursor(SQLiteDatabase db, Cursor c) {
        // getColumnIndexOrThrow makes each of these columns required, so a cursor lacking one
        // throws IllegalArgumentException before any row is read.
        final int idIndex = c.getColumnIndexOrThrow("_id");
        final int intentIndex = c.getColumnIndexOrThrow("intent");
        final int titleIndex = c.getColumnIndexOrThrow("title");
        final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
        final int iconIndex = c.getColumnIndexOrThrow("icon");
        final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
        final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
        final int containerIndex = c.getColumnIndexOrThrow("container");
        final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
        final int screenIndex = c.getColumnIndexOrThrow("screen");
        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
        final int uriIndex = c.getColumnIndexOrThrow("uri");
        final int displayModeIndex = c.getColumnIndexOrThrow("displayMode");
        // Another home app's favorites have no widgetViewType; it is copied only where present.
        final int widgetViewTypeIndex = c.getColumnIndex("widgetViewType");

        // getCount sizes the array while moveToNext fills it from the current position, so the
        // cursor is expected to start before its first row.
        int i = 0;
        final int cursorCount = c.getCount();
        final ContentValues[] rows = new ContentValues[cursorCount];
        while (c.moveToNext()) {
            ContentValues values = rows[i++] = new ContentValues(
                    c.getColumnCount());
            values.put("_id", c.getLong(idIndex));
            values.put("intent",
                    c.getString(intentIndex));
            values.put("title",
                    c.getString(titleIndex));
            values.put("iconType",
                    c.getInt(iconTypeIndex));
            values.put("icon", c.getBlob(iconIndex));
            values.put("iconPackage",
                    c.getString(iconPackageIndex));
            values.put("iconResource",
                    c.getString(iconResourceIndex));

            final int newContainerId = c.getInt(containerIndex);
            values.put("container", newContainerId);
            values.put("itemType",
                    c.getInt(itemTypeIndex));
            // appWidgetId is reset to -1 rather than copied; callers then run allocateWidgetIds,
            // which gives legacy clock, search and photo rows fresh ids.
            values.put("appWidgetId", -1);
            values.put("screen", c.getInt(screenIndex));
            values.put("cellX",
                    c.getInt(cellXIndex));
            values.put("cellY",
                    c.getInt(cellYIndex));
            values.put("uri", c.getString(uriIndex));
            values.put("displayMode",
                    c.getInt(displayModeIndex));
            if (widgetViewTypeIndex >= 0) {
                values.put("widgetViewType",
                        c.getInt(widgetViewTypeIndex));
            }
        }

        // All inserts share one transaction: the first failed insert returns 0 before
        // setTransactionSuccessful, so endTransaction rolls back every row from this call. Inside
        // importFavorites' transaction, a nested transaction that ends unsuccessful also makes the
        // outer one roll back.
        db.beginTransaction();
        int total = 0;
        try {
            for (ContentValues row : rows) {
                if (LauncherProvider.insertRow(db,
                        "favorites", null, row) < 0) {
                    return 0;
                } else {
                    total++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return total;
    }

    /**
     * Stores a shortcut element as itemType 1 and returns its new _id, or -1 when it is skipped or
     * cannot be stored.
     */
    private long addShortcutFromArray(SQLiteDatabase db, ContentValues values,
            TypedArray a) {
        long id;
        Resources shortResources = this.context.getResources();
        int iconresID = a.getResourceId(8, 0);
        int titleresID = a.getResourceId(9, 0);

        // Index 11 holds the key; a vlock shortcut is dropped unless DensityUtils.isVlockEnabled
        // returns true.
        String SysAdServiceName = a
                .getString(11);
        Intent intent = null;
        boolean themeIconIsUsing = false;
        if ("vlock".equals(SysAdServiceName)
                && !DensityUtils.isVlockEnabled(context)) {
            return -1;
        }
        // When ThemeIcons supplies an intent for the key, the theme icon is used (iconType 2) and
        // iconResource keeps the key itself. Otherwise the intent comes from the URI at index 10,
        // and iconResource becomes the full resource name of the icon at index 8, with iconType 0.
        intent = ThemeIcons.getShortcutIntent(SysAdServiceName);
        if (intent == null) {
            themeIconIsUsing = false;
            try {
                intent = Intent.parseUri(a.getString(10), 0);

            } catch (URISyntaxException e) {
                return -1;
            }
            // Without a theme intent, both an icon and a title resource are required, or the
            // shortcut is skipped.
            if (iconresID == 0 || titleresID == 0) {
                return -1;
            } else {
                SysAdServiceName = shortResources.getResourceName(iconresID);
            }
        } else {
            themeIconIsUsing = true;
        }
        // nextId advances before the insert, so a failed insert still uses up this id.
        id = nextId();
        // setFlags replaces any flags parsed from the URI with FLAG_ACTIVITY_NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        values.put("intent", intent.toUri(0));
        values.put("title",
                shortResources.getString(titleresID));
        values.put("itemType", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        if (themeIconIsUsing) {
            values.put("iconType", 2);
        } else {
            values.put("iconType", 0);
        }
        values.put("iconPackage",
                this.context.getPackageName());
        values.put("iconResource",
                SysAdServiceName);
        values.put("_id", Long.valueOf(id));

        if (LauncherProvider.insertRow(db,
                "favorites", null, values) < 0) {
            return -1;
        } else {
            return id;
        }
    }

    /**
     * Stores a favorite element as itemType 0 that launches a component, returning its _id or -1;
     * any exception inside is logged and turned into -1.
     */
    private long addApplicationFromArray(SQLiteDatabase db, ContentValues values,
            TypedArray a, PackageManager packageManager, Intent mainIntent) {
        // Index 1 is the package, 0 the class and 11 the key used for theme lookups.
        String packageName = a.getString(1);
        String className = a.getString(0);
        String appsname = a.getString(11);
        try {
            ComponentName cn1 = null;
            ActivityInfo tmpInfo1;
            try {
                cn1 = new ComponentName(packageName, className);

                tmpInfo1 = packageManager.getActivityInfo(cn1, 0);
                Logger.log("xx", cn1.toString() + "=????==" + tmpInfo1.packageName);

                boolean isSysAdService = false;
                // When the key appears in this string array, the class named in the XML is kept;
                // for other installed packages, except one excluded package, the class becomes the
                // first launcher activity that queryIntentActivities returns for the package.
                String isSysAdServices[] = this.context.getResources().getStringArray(
                        android.support.v7.appcompat.R.string.abc_action_menu_overflow_description);
                for (String SysAdService : isSysAdServices) {
                    if (appsname.equals(SysAdService)) {
                        isSysAdService = true;
                        Logger.log("xx", cn1.toString() + "=????==" + appsname);
                        break;
                    }
                }
                // Use the package's own launcher activity where one exists
                if (tmpInfo1 != null
                        && !isSysAdService
                        && !packageName.equals("com.cleanmaster.mguard")) {
                    Intent mainIntents = new Intent(Intent.ACTION_MAIN, null);
                    mainIntents.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntents.setPackage(packageName);
                    List<ResolveInfo> tlist = packageManager.queryIntentActivities(
                            mainIntents, 0);
                    if (tlist != null && tlist.size() > 0) {
                        className = tlist.get(0).activityInfo.name;
                        cn1 = new ComponentName(packageName,
                                className);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The XML component is not installed, so the theme fallback below searches for a
                // substitute.
                tmpInfo1 = null;
            }
            if (tmpInfo1 == null) {
                // Fall back to the themed activity registered for this name
                int sizeThemes = ThemeIcons.packageNames.size();
                // Each pass overwrites packageName; entries whose key matches but whose activity
                // is missing are skipped, and the first installed match ends the search. With no
                // installed match tmpInfo1 stays null and the method returns -1.
                for (int j = 0; j < sizeThemes; j++) {
                    packageName = (String) ThemeIcons.packageNames.get(j);
                    String strthemeclassName = (String) ThemeIcons.classNames.get(j);
                    String key = (String) ThemeIcons.keys.get(j);
                    if (key.equals(appsname)) {
                        ComponentName cn = null;
                        try {
                            cn = new ComponentName(
                                    packageName, strthemeclassName);
                            tmpInfo1 = packageManager
                                    .getActivityInfo(cn, 0);
                        } catch (Exception e) {
                            if (cn != null) {
                                cn1 = cn;
                            }
                            Logger.log("apply1",
                                    "two====NameNotFoundException=====" + appsname);
                            tmpInfo1 = null;
                            continue;
                        }
                        cn1 = cn;
                        if (tmpInfo1 != null) {
                            break;
                        }
                    }
                }

            }
            if (tmpInfo1 == null) {
                return -1;
            }
            // The title is the activity's label, except for one package, which takes a string
            // resource instead.
            String name = tmpInfo1.loadLabel(packageManager).toString();
            if (packageName.equals("com.android.aimoxiu")) {
                name = this.context.getString(R.string.theme_manager_appname);
            }
            long id = nextId();
            // Component and flags are set on the shared mainIntent just before toUri, so the
            // stored URI reflects this item only.
            mainIntent.setComponent(cn1);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", mainIntent.toUri(0));
            values.put("title", name);
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            values.put("_id", id);

            if (LauncherProvider.insertRow(db,
                    "favorites", null, values) < 0) {
                return -1;
            } else {
                return id;
            }
        } catch (Exception e) {
            Log.w(TAG, "Unable to add favorite: " + packageName
                    + "/" + className, e);
            return -1;
        }
    }

    /**
     * Inserts an application shortcut on the desktop (container -100) at the given screen and
     * cell, adding one to cellY when hasExtraRow is set, and returns the new _id or -1. Callers
     * pass components they have already found installed, since the label is read from the activity
     * info.
     */
    private synchronized long addAppShortcut(SQLiteDatabase db, String packageName,
            String className, int screen, int cellX, int cellY,
            PackageManager packageManager, Intent mainIntent) {
        ContentValues values = new ContentValues();
        int newCellY = cellY;
        if (LauncherProvider.hasExtraRow) {
            newCellY = cellY + 1;
        }
        values.clear();
        values.put("container", -100);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", newCellY);
        values.put("sourceId", 10);

        ActivityInfo tmpInfo = null;
        ComponentName cn = null;
        try {
            cn = new ComponentName(packageName, className);
            tmpInfo = packageManager.getActivityInfo(cn, 0);
        } catch (Exception e) {
        }
        String name = tmpInfo.loadLabel(packageManager).toString();
        long id = nextId();
        mainIntent.setComponent(cn);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        values.put("intent", mainIntent.toUri(0));
        values.put("title", name);
        values.put("itemType", 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("_id", id);

        if (LauncherProvider.insertRow(db,
                "favorites", null, values) < 0) {
            return -1;
        } else {
            return id;
        }

    }

    /**
     * Inserts an application shortcut as a child of folderId, storing screen and cells as -1 so
     * only the container places it; returns the new _id or -1.
     */
    private synchronized long addAppShortcutToFolder(SQLiteDatabase db,
            String packageName,
            String className, Long folderId, int type, int screenId, int cellId,
            PackageManager packageManager, Intent mainIntent) {
        ContentValues values = new ContentValues();

        values.clear();
        values.put("container", folderId);
        values.put("screen", -1);
        values.put("cellX", -1);
        values.put("cellY", -1);
        values.put("sourceId", 10);

        ActivityInfo tmpInfo = null;
        ComponentName cn = null;
        try {
            cn = new ComponentName(packageName, className);
            tmpInfo = packageManager.getActivityInfo(cn, 0);
        } catch (Exception e) {
        }
        String name = tmpInfo.loadLabel(packageManager).toString();
        long id = nextId();
        mainIntent.setComponent(cn);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        values.put("intent", mainIntent.toUri(0));
        values.put("title", name);
        values.put("itemType", 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("_id", id);

        if (LauncherProvider.insertRow(db,
                "favorites", null, values) < 0) {
            return -1;
        } else {
            return id;
        }

    }

    /**
     * Appends the component to both default-folder lists only when getActivityInfo finds it; any
     * exception, including NameNotFoundException, returns false and leaves the lists untouched.
     */
    private boolean addPackageIfExists(PackageManager packageManager,
            String packageName, String className) {
        try {
            ComponentName cn = new ComponentName(packageName, className);
            ActivityInfo tmpInfo = packageManager.getActivityInfo(cn, 0);
            if (tmpInfo == null) {
                return false;
            } else {
                foundPackages.add(packageName);
                foundActivities.add(className);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Copies the favorites of the old settings provider, if there are any.
     *
     * @param db
     *            The database to write the values into
     * @return Whether any favorites were copied.
     */
    private boolean migrateOldFavorites(SQLiteDatabase db) {
        int total = 0;
        boolean success = false;
        // Legacy favorites of the settings provider; a query that throws is treated like an empty
        // result.
        Uri uri = Uri.parse("content://settings/old_favorites?notify=true");
        ContentResolver resolver = context.getContentResolver();
        Cursor c = null;

        try {
            c = resolver.query(uri, null, null, null, null);
        } catch (Exception e) {
        }

        // No rows or a failed copy leave success false, so onCreate loads the default layout
        // instead.
        if (c != null && c.getCount() > 0) {
            try {
                total = insertFavoritesFromCursor(db, c);
                success = total > 0;
            } finally {
                c.close();
            }

            // The source rows are deleted only after a successful copy, so after a failure they
            // remain and can be copied the next time onCreate runs.
            if (success) {
                resolver.delete(uri, null, null);
            }
        } else if (c != null) {
            c.close();
        }
        // Copied legacy clock, search and photo rows are turned into bound app widgets.
        if (success) {
            allocateWidgetIds(db);
        }

        return success;
    }

    /**
     * Replaces the favorites with another home app's rows, copied as migrateOldFavorites copies
     * the old ones. When nothing is copied the layout stays as it was.
     *
     * @return Whether any favorites were copied.
     */
    boolean importFavorites(Cursor c) {
        // Delete and insert share one transaction, so when nothing is copied endTransaction rolls
        // back the delete and the previous layout stays.
        SQLiteDatabase db = getWritableDatabase();
        int total;
        db.beginTransaction();
        try {
            db.delete("favorites", null, null);
            total = insertFavoritesFromCursor(db, c);
            // The other app keeps its hotseat in -101, the drawer here: its rows go to our hotseat
            // (-200); both keep the rank in screen and cellX.
            db.execSQL("UPDATE favorites SET container=? WHERE container=?", new Object[] {-200, -101});
            if (total > 0) {
                db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
        if (total > 0) {
            // The copied rows keep their ids, so the counter restarts above them.
            maxId = queryMaxId(db);
            // Legacy widget rows among the copies get new widget ids and bindings once the
            // transaction has ended.
            allocateWidgetIds(db);
        }
        return total > 0;
    }

    /**
     * Add the widgets
     *
     * @param values
     *            The ContentValues object that holds the widget information
     */
    private boolean addAppWidget(SQLiteDatabase db, ContentValues values, ComponentName cn,
            int spanX, int spanY) {
        // Allocates a widget id, inserts the row as itemType 4 with the given span and then binds
        // the id to cn. allocatedAppWidgets is set before binding, so a RuntimeException from
        // bindAppWidgetId is logged while the method still returns true; an exception from
        // allocation returns false with nothing inserted.
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        boolean allocatedAppWidgets = false;
        try {
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            values.put("itemType", 4);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", appWidgetId);
            values.put("_id", nextId());
            LauncherProvider.insertRow(db, "favorites", null, values);
            allocatedAppWidgets = true;
            appWidgetManager.bindAppWidgetId(appWidgetId, cn);
        } catch (RuntimeException ex) {
            Log.e(TAG, "Problem allocating appWidgetId", ex);
        }

        return allocatedAppWidgets;
    }

    /**
     * Add the widgets
     *
     * @param mValues
     *            The ContentValues object that holds the widget information
     */
    private boolean addAppWidgetFromArray(SQLiteDatabase db, ContentValues mValues, TypedArray a,
            PackageManager packageManager) {

        // Reads the provider from class index 0 and package index 1. When no receiver exists under
        // that package, it retries with the name from currentToCanonicalPackageNames and skips the
        // widget if neither is found; spans come from indices 6 and 7, defaulting to 0.
        boolean added = false;
        String packageName = a.getString(1);
        String className = a.getString(0);
        if (packageName == null || className == null) {
            return false;
        }

        boolean hasPackage = true;
        ComponentName cn = new ComponentName(packageName, className);
        try {
            packageManager.getReceiverInfo(cn, 0);
        } catch (Exception e) {
            String[] packages = packageManager
                    .currentToCanonicalPackageNames(new String[] { packageName });
            cn = new ComponentName(packages[0], className);
            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e1) {
                hasPackage = false;
            }
        }

        if (hasPackage) {
            int spanX = a.getInt(6, 0);
            int spanY = a.getInt(7, 0);
            added = addAppWidget(db, mValues, cn, spanX, spanY);
        }

        return added;
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name; a null name or any query
     * failure reports false.
     */
    private static boolean tableExists(SQLiteDatabase database, String tableName) {
        boolean boolean1 = false;
        if (tableName != null) {
            try {
                Cursor cursor = database.rawQuery("select count(*) as c from sqlite_master where type ='table' and name =? ",
                        new String[] { tableName.trim() });
                if (cursor.moveToNext()) {
                    int columnCount = cursor.getInt(0);
                    if (columnCount > 0) {
                        boolean1 = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
            }
        }
        return boolean1;
    }

    /**
     * Stores a built-in widget view as itemType 1004 whose kind is the value at index 12, with
     * spans from indices 6 and 7, returning the new _id or -1. For type "3" the view is skipped,
     * returning -1, when the activity named below is installed; a NameNotFoundException means it
     * is absent and the view is added.
     */
    private long addWidgetView(SQLiteDatabase db, ContentValues mValues, TypedArray a,
            PackageManager packageManager) {
        long id = -1;
        String xmlValue = a
                .getString(12);
        if (xmlValue.equals("3")) {
            // This widget view is not added when the process cleaner app is installed
            ComponentName cn = new ComponentName("com.cleanmaster.mguard",
                    "com.cleanmaster.processcleaner.ProcessCleanerActivity");
            try {
                if (packageManager.getActivityInfo(cn, 0) != null) {
                    return id;
                }
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e) {
            }
        }
        long newId = nextId();

        mValues.put("itemType", 1004);
        mValues.put("spanX",
                a.getString(6));
        mValues.put("spanY",
                a.getString(7));
        mValues.put("widgetViewType", xmlValue);

        mValues.put("_id", newId);

        if (LauncherProvider.insertRow(db, "favorites", null,
                mValues) >= 0) {
            id = newId;
        }
        return id;
    }

    /**
     * Get the searchWidget provider
     *
     * @return The component name of the first searchWidget to appear in this
     *         list
     */
    @SuppressLint("NewApi")
    private ComponentName findSearchWidgetProvider() {
        // Takes the package of the global search activity and returns the first installed widget
        // provider from that package, or null when there is no search activity, no provider list
        // or no match.
        ComponentName searchComponent = null;
        SearchManager searchManager = (SearchManager) context
                .getSystemService(Context.SEARCH_SERVICE);
        ComponentName globalSearchActivity = searchManager
                .getGlobalSearchActivity();
        if (globalSearchActivity == null) {
            return null;
        }
        String searchProvider = globalSearchActivity.getPackageName();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        List<AppWidgetProviderInfo> widgets = appWidgetManager
                .getInstalledProviders();
        if (widgets == null) {
            return null;
        }
        for (AppWidgetProviderInfo widget : widgets) {
            searchComponent = widget.provider;
            if (searchComponent != null) {
                String providerPkg = searchComponent.getPackageName();
                if (providerPkg.equals(searchProvider)) {
                    return searchComponent;
                }
            }
        }
        return null;
    }

    /**
     * Upgrade the DB used by contacts to store the contact id and lookup key in
     * the intent for a contact.
     *
     * @param db
     *            The database for the contacts
     * @return Whether the upgrade succeeded
     */
    private static boolean upgradeContactShortcuts(SQLiteDatabase db) {
        // Rewrites itemType 1 rows whose intent views a contact through either legacy contacts URI
        // into a QUICK_CONTACT intent on the same URI, with mode 3 and a null exclude_mimes extra.
        // Each row is tried on its own: parse errors and RuntimeExceptions, including a
        // NullPointerException for an intent with no data, are logged and that row is left as it
        // was. Only an SQLException returns false, rolling back the whole pass.
        String selectWhere = LauncherProvider.buildTypeSelection(
                "itemType", new int[] { 1 });

        db.beginTransaction();
        Cursor c = null;

        try {
            c = db.query("favorites", new String[] {
                            "_id", "intent"
                    }, selectWhere,
                    null, null, null, null);

            ContentValues contentValues = new ContentValues();
            int idIndex = c.getColumnIndex("_id");
            int intentIndex = c.getColumnIndex("intent");
            while (c != null && c.moveToNext()) {
                long favoriteId = c.getLong(idIndex);
                String intentStr = c.getString(intentIndex);
                if (intentStr != null) {
                    try {
                        Intent intent = Intent.parseUri(intentStr, 0);
                        Log.d("Home", intent.toString());
                        Uri uri = intent.getData();
                        String data = uri.toString();
                        if ((Intent.ACTION_VIEW.equals(intent
                                .getAction()) && (data.startsWith("content://contacts/people/") || data
                                .startsWith("content://com.android.contacts/contacts/lookup/")))) {
                            // legacy shortcut, transform it to the new format
                            Intent newIntent = new Intent(
                                    "com.android.contacts.action.QUICK_CONTACT");
                            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            newIntent.setData(uri);
                            newIntent.putExtra("mode", 3);
                            newIntent.putExtra("exclude_mimes", (String[]) null);
                            contentValues.clear();
                            contentValues.put("intent",
                                    newIntent.toUri(0));
                            db.update("favorites",
                                    contentValues, "_id="
                                            + favoriteId, null);
                        }
                    } catch (RuntimeException ex) {
                        Log.e(TAG, "Problem upgrading shortcut", ex);
                    } catch (URISyntaxException e) {
                        Log.e(TAG, "Problem upgrading shortcut", e);
                    }
                }
            }

            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log.w(TAG, "Problem while upgrading contacts", ex);
            return false;
        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }

        return true;
    }

    /**
     * Re-encodes every stored bitmap icon (iconType 1) in one transaction: each blob is decoded,
     * passed through Utilities.normalizeBitmap and written back from ItemInfo.bitmapToBytes. A
     * failing icon is logged and kept unchanged; the first failure logs its stack trace, later
     * ones only the id.
     */
    private void normalizeIcons(SQLiteDatabase db) {
        Log.d(TAG, "normalizing icons");

        db.beginTransaction();
        SQLiteStatement update = null;
        Cursor c = null;
        boolean logged = false;
        try {
            update = db.compileStatement("UPDATE favorites SET icon=? WHERE _id=?");
            c = db.rawQuery("SELECT _id, icon FROM favorites WHERE iconType=1", null);

            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int iconIndex = c.getColumnIndexOrThrow("icon");

            while (c.moveToNext()) {
                long id = c.getLong(idIndex);
                byte[] data = c.getBlob(iconIndex);
                try {
                    Bitmap bitmap = Utilities.normalizeBitmap(BitmapFactory.
                                    decodeByteArray(data, 0, data.length),
                            context
                    );
                    if (bitmap != null) {
                        // The compiled statement is reused for every row; both parameters are
                        // bound again before each execute, and a null from bitmapToBytes skips the
                        // update for that row.
                        update.bindLong(2, id);
                        data = ItemInfo.bitmapToBytes(bitmap);
                        if (data != null) {
                            update.bindBlob(1, data);
                            update.execute();
                        }
                        bitmap.recycle();
                    }
                } catch (Exception e1) {
                    if (!logged) {
                        Log.e(TAG, "Failed normalizing icon " + id, e1);
                    } else {
                        Log.e(TAG, "Also failed normalizing icon " + id);
                    }
                    logged = true;
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log.w(TAG, "Problem while allocating appWidgetIds for existing"
                    + " widgets", ex);
        } finally {
            db.endTransaction();
            if (update != null) {
                update.close();
            }
            if (c != null) {
                c.close();
            }
        }
    }

    // Generates a new ID to use for an object in the database.
    public long nextId() {
        // Pre-increments the counter, e.g. maxId 41 returns 42 and leaves 42 stored, so
        // consecutive calls never repeat an id while maxId starts at or above the largest stored
        // _id.
        if (maxId < 0) {
            throw new RuntimeException(
                    "Error: max id was not initialized");
        }
        maxId += 1;
        return maxId;
    }

    /**
     * Query the max allocated ID
     *
     * @param db
     *            the SQLite database to query
     * @return max allocated ID
     */
    private static long queryMaxId(SQLiteDatabase db) {
        long id = -1;
        Cursor c = db.rawQuery(
                "SELECT MAX(_id) FROM favorites", null);
        if (c != null && c.moveToNext()) {
            id = c.getLong(0);
        }

        if (c != null) {
            c.close();
        }

        // id stays -1 only when the query returns no row; that is turned into an exception so the
        // counter is never seeded from a failed read.
        if (id == -1) {
            throw new RuntimeException("Error: could not query max id");
        }

        return id;
    }

    /**
     * Re-allocates the appWidgetIds for the clock, search and photo widgets
     * and turns them into app widgets.
     *
     * @param db
     *            The database to write the values into
     */
    private void allocateWidgetIds(SQLiteDatabase db) {
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        // 1000: clock, 1002: photo frame, 1001: search
        String selectWhere = LauncherProvider.buildTypeSelection(
                "itemType", new int[] { 1000, 1002, 1001 });

        db.beginTransaction();
        Cursor c = null;

        try {
            c = db.query("favorites", new String[] {
                            "_id",
                            "itemType"
                    }, selectWhere,
                    null, null, null, null);

            final ContentValues values = new ContentValues();
            // Each matched row becomes itemType 4 with a newly allocated id; search rows take a 4
            // by 1 span, clock and photo rows 2 by 2. The row is updated before binding, so a
            // RuntimeException from allocation or binding is logged and the loop moves on, a
            // failed bind leaving the converted row in place.
            while (c != null && c.moveToNext()) {
                long favoriteId = c.getLong(0);
                int favoriteType = c.getInt(1);

                // Allocate and update the widget id,
                try {
                    int appWidgetId = appWidgetHost.allocateAppWidgetId();

                    values.clear();
                    values.put("itemType", 4);
                    values.put("appWidgetId",
                            appWidgetId);

                    if (favoriteType == 1001) {
                        values.put("spanX", 4);
                        values.put("spanY", 1);
                    } else {
                        values.put("spanX", 2);
                        values.put("spanY", 2);
                    }

                    db.update("favorites", values,
                            "_id=" + favoriteId,
                            null);
                    // Bind the widget to its provider
                    if (favoriteType == 1000) {
                        appWidgetManager.bindAppWidgetId(appWidgetId,
                                new ComponentName("com.android.alarmclock",
                                        "com.android"
                                                + ".alarmclock.AnalogAppWidgetProvider"));
                    } else if (favoriteType == 1002) {
                        appWidgetManager.bindAppWidgetId(appWidgetId,
                                new ComponentName("com.android.camera",
                                        "com.android.camera.PhotoAppWidgetProvider"));
                    } else if (favoriteType == 1001) {
                        appWidgetManager.bindAppWidgetId(appWidgetId,
                                findSearchWidgetProvider());
                    }
                } catch (RuntimeException ex) {
                    Log.e(TAG, "Problem allocating appWidgetId", ex);
                }
            }

            // Per-row failures do not stop the commit; only an SQLException from the query or an
            // update skips setTransactionSuccessful and rolls the pass back.
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            Log.w(TAG, "Problem while allocating appWidgetIds for existing"
                    + " widgets", ex);

        } finally {
            db.endTransaction();
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Called when creating the back-end data.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        // Setting this to 1 means the first id handed out while filling a new table is 2. When
        // onUpgrade or onDowngrade rerun onCreate on a table that still holds rows, the counter
        // is raised above its largest id once the tables exist.
        maxId = 1;

        // Each table is created only when absent, so rerunning onCreate from onUpgrade or
        // onDowngrade keeps the tables that exist and their rows.
        if (!tableExists(db, "favorites")) {
            db.execSQL("CREATE TABLE favorites (" + "_id INTEGER PRIMARY KEY,"
                    + "title TEXT," + "intent TEXT," + "container INTEGER," + "screen INTEGER,"
                    + "cellX INTEGER," + "cellY INTEGER," + "spanX INTEGER," + "spanY INTEGER," +
                    "sourceId INTEGER,"
                    + "itemType INTEGER," + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + "isShortcut INTEGER," + "iconType INTEGER," + "iconPackage TEXT,"
                    + "iconResource TEXT," + "icon BLOB,"
                    + "uri TEXT," + "displayMode INTEGER," + "widgetViewType INTEGER" + ");");
        }
        if (!tableExists(db, "recommand")) {
            db.execSQL("CREATE TABLE recommand ("
                    + "_id INTEGER PRIMARY KEY," + "title TEXT," + "screen INTEGER,"
                    + "cellX INTEGER," + "cellY INTEGER," + "packageName TEXT,"
                    + "note TEXT," + "url TEXT," + "issue TEXT," + "size TEXT,"
                    + "type TEXT," + "icon BLOB" + ");");
        }
        if (!tableExists(db, "allapplications")) {
            // intent is NOT NULL UNIQUE, so allapplications holds at most one row per intent
            // string.
            db.execSQL("CREATE TABLE allapplications (" + "_id INTEGER PRIMARY KEY," +
                    "intent TEXT NOT NULL UNIQUE," +
                    "title TEXT," + "screen INTEGER," + "cellX INTEGER,"
                    + "cellY INTEGER," + "position INTEGER," +
                    "container INTEGER," +
                    "isUptate INTEGER" + ");");
        }
        maxId = Math.max(maxId, queryMaxId(db));
        // deleteHost releases the widget ids this host held before the layout below allocates new
        // ones, and the notification on LauncherProvider.contentUri tells observers the data has
        // changed.
        if (appWidgetHost != null) {
            appWidgetHost.deleteHost();
            context.getContentResolver().notifyChange(LauncherProvider.contentUri, null);
        }

        // A successful legacy migration marks an existing user; otherwise the default layout is
        // loaded and the user is flagged as new for the first day.
        if (!migrateOldFavorites(db)) {
            loadDefaultFavorites(db, com.sdk.ikame8.R.string.app_name);
            PreferenceUtils.setNewUserFirstDay(true, context);
            LauncherApplication.isNewUser = true;
        } else {
            // This is now minus the stored "firsttime" value. It must exceed one day (86,400,000
            // ms) to clear the first-day flag.
            long time = System.currentTimeMillis()-PreferenceUtils.getLongPreference("firsttime",context);
            if(time>1000L*60*60*24){
                PreferenceUtils.setNewUserFirstDay(false,context);
            }
            LauncherApplication.isNewUser = false;
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Clears AppDataManager's saved state and cached data, then reruns onCreate. Since
        // onCreate keeps existing tables, the stored favorites stay and the migrated or default
        // layout is added with ids above them.
        AppDataManager.clearSavedState(this.context);
        AppDataManager.clearCachedData(this.context);
        onCreate(db);
    }

    /**
     * Upgrade database from previous version to current version. If
     * the upgrade fails, all current data is deleted.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version walks forward from oldVersion through each step in turn; a step that does not
        // advance it leaves a lower value for the later steps and the final check.
        int version = oldVersion;
        if (version < 3) {
            // upgrade 1 to 3 added appWidgetId column
            db.beginTransaction();
            try {
                // Insert new column for holding appWidgetIds
                db.execSQL("ALTER TABLE favorites "
                        + "ADD COLUMN appWidgetId INTEGER NOT NULL DEFAULT -1;");
                db.setTransactionSuccessful();
                version = 3;
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            // Convert existing widgets only if table upgrade was successful
            if (version == 3) {
                allocateWidgetIds(db);
            }
        }

        // Version 4 needs no schema change, so the counter just moves on.
        if (version < 4) {
            version = 4;
        }

        if (version < 6) {
            // upgrade 5 to 6 moves all items one screen further and upgrades contact shortcuts
            db.beginTransaction();
            try {
                // Every item's screen number rises by one, e.g. screen 0 becomes 1.
                db.execSQL("UPDATE favorites SET screen=(screen + 1);");
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            // version reaches 6 only when the contact shortcuts were rewritten; either way the
            // next step moves it to 7.
            if (upgradeContactShortcuts(db)) {
                version = 6;
            }
        }

        if (version < 7) {
            // Upgrade 6 to 7 re-assigns app widget ids
            allocateWidgetIds(db);
            version = 7;
        }

        if (version < 8) {
            // Upgrade 7 to 8 redoes all the icons ;-(
            normalizeIcons(db);
            version = 8;
        }

        if (version < 9) {
            // Upgrade 8 to 9 redoes all the icons ;-(
            normalizeIcons(db);
            version = 9;
        }

        // Recreate the favorites table from scratch.
        if (version < 10) {
            // If the counter was never seeded it is read from the current table before the drop;
            // onCreate then resets it to 1 and raises it to the new table's largest id.
            if (maxId == -1) {
                maxId = queryMaxId(db);
            }
            // Databases older than version 10 lose every favorites row here; onCreate then
            // migrates legacy favorites or loads the default layout into the new table.
            db.execSQL("DROP TABLE IF EXISTS favorites");
            onCreate(db);
            version = 10;
        }

        if (version < 11) {
            // Version 11 adds allapplications only where onCreate has not already made it.
            if (!tableExists(db, "allapplications")) {
                db.execSQL("CREATE TABLE allapplications ("
                        + "_id INTEGER PRIMARY KEY," + "intent TEXT NOT NULL UNIQUE,"
                        + "title TEXT," + "screen INTEGER," + "cellX INTEGER,"
                        + "cellY INTEGER," + "position INTEGER," + "container INTEGER,"
                        + "isUptate INTEGER" + ");");
            }
            version = 11;
        }

        if (version < 12) {
            db.beginTransaction();
            try {
                // Insert new column for holding the source id; a table recreated above has it
                if (oldVersion >= 10) {
                    // For oldVersion 10 or 11 the column is added with default -1, so existing
                    // rows read sourceId -1 while rows inserted by loadDefaultFavorites store 10.
                    db.execSQL("ALTER TABLE favorites "
                            + "ADD COLUMN sourceId INTEGER NOT NULL DEFAULT -1;");
                }
                db.setTransactionSuccessful();
                version = 12;
            } catch (SQLException ex) {
                // Old version remains, which means we wipe old data
                Log.e(TAG, ex.getMessage(), ex);
            } finally {
                db.endTransaction();
            }

            if (version == 3) {
                allocateWidgetIds(db);
            }
        }

        // Every step before 12 sets version past its bound even after a caught failure, so this
        // branch runs when the ALTER at step 12 throws; onCreate then keeps the existing tables
        // and adds a fresh layout.
        if (version != kDataBaseVersion) {
            // Destroy all old data.
            Log.w(TAG, "Destroying all old data.");
            AppDataManager.clearSavedState(this.context);
            AppDataManager.clearCachedData(this.context);
            onCreate(db);
        }
    }

}
