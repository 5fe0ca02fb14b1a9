/*
 * Exercises the launcher's provider, model and broadcast receivers under Robolectric, reading
 * results back through the content resolver rather than through views. setUp registers five
 * launcher activities with the shadow package manager and queries favorites once, so the provider
 * has built its database before any test body runs. Tests write rows with addRow or send
 * broadcasts, then call idleLoader to drain the main looper and the "launcher-loader" handler
 * thread before asserting. The helpers all use the app and resolver fields, so they work only
 * after setUp. The last test adds a package-manager shadow and a second provider to act as another
 * home app.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher's data side as the app runs it: the provider builds launcher.db on first use, the
 * model loads it and the installed apps, and broadcasts add shortcuts and apps.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherDataTest {
    /**
     * Cast to the launcher's own application class so tests can reach its model and provider
     * directly; a different manifest application class would fail here with ClassCastException.
     */
    private LauncherApplication app;
    /**
     * Every query, insert and update in this class goes through this resolver, which sends the
     * favorites and allapplications URIs to the launcher's provider.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Which of these apps are present decides the default desktop checked below: Play Store
        // takes the fixed slot, and the three tool apps fill the default folder.
        install("com.android.settings", "com.android.settings.Settings", "Settings");
        install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        install("com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
        install("com.android.vending", "com.android.vending.AssetBrowserActivity", "Play Store");
        install("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder", "Sound Recorder");
        // On a device the provider starts with the process; here its first use starts it.
        favorites(null).close();
    }

    /**
     * addActivityIfNotPresent hands back the existing ActivityInfo when the component is already
     * registered, so calling this again relabels the app; the package test relies on that for
     * "Notes 2". Unlike LauncherTest.install, this also sets an apk path on the application info.
     */
    private void install(String pkg, String cls, String label) {
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    // Delivers pending broadcasts, runs what they queued on the model's loader thread and the binds
    // it posted back, until no load is left (a load can notify a change that starts another).
    private void idleLoader() {
        // Capped at ten rounds so a load that keeps scheduling another cannot hang the test; after
        // ten rounds it returns without failing.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The loader thread is found by scanning every live thread for a HandlerThread with
            // that exact name.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && "launcher-loader".equals(thread.getName())) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            // A second main-looper pass runs the binds the loader just posted back.
            shadowOf(Looper.getMainLooper()).idle();
            // A null loaderTask means no load is queued or running, so another round would do
            // nothing.
            if (app.getModel().loaderTask == null) {
                return;
            }
        }
    }

    /**
     * Rows come back ordered by _id; a null selection returns every favorites row, and the caller
     * must close the cursor.
     */
    private Cursor favorites(String selection, String... args) {
        return resolver.query(FavoritesContract.favoritesNotifyUri, null, selection, args, "_id");
    }

    /**
     * The finally block closes the cursor even if getCount throws; the query is expected to return
     * a non-null cursor.
     */
    private int count(Uri uri, String selection, String... args) {
        Cursor c = resolver.query(uri, null, selection, args, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * getColumnIndexOrThrow raises IllegalArgumentException for a missing column, so a renamed
     * column fails loudly instead of reading index -1.
     */
    private String column(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void firstStartCreatesTheDefaultWorkspace() {
        // J1: the first use of the provider creates launcher.db with the default rows.
        Cursor c = favorites("itemType=1004");
        Set<String> widgetTypes = new HashSet<String>();
        while (c.moveToNext()) {
            widgetTypes.add(column(c, "widgetViewType"));
        }
        c.close();
        // Comparing sets ignores order, so this checks which view types appear but not how many
        // rows share one.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("1", "3", "5", "8", "21")), widgetTypes);
        assertTrue(LauncherApplication.isNewUser);
        assertNotNull(app.getLauncherProvider());

        // The Tools folder is found by title; its _id is then used as the container value of its
        // children.
        c = favorites("itemType=2 AND title=?", "Tools");
        assertTrue(c.moveToFirst());
        String tools = column(c, "_id");
        assertEquals("2", column(c, "cellX"));
        c.close();
        // Children are counted by their container column, so exactly two rows must point at the
        // Tools folder.
        assertEquals(2, count(FavoritesContract.favoritesNotifyUri, "container=?", tools));

        c = favorites("title=?", "Settings");
        assertTrue(c.moveToFirst());
        // Container -100 is the desktop, the same value addRow uses for desktop rows in the later
        // tests.
        assertEquals("-100", column(c, "container"));
        assertEquals("2", column(c, "screen"));
        c.close();
        // the fixed list: Play Store is installed, so it takes the first slot (screen 1, row 3)
        c = favorites("title=?", "Play Store");
        assertTrue(c.moveToFirst());
        assertEquals("1", column(c, "screen"));
        assertEquals("3", column(c, "cellY"));
        c.close();
        // the default folder at (3,3) of screen 0 holds the installed tool apps and Recently used
        c = favorites("itemType=2 AND screen=0 AND cellX=3 AND cellY=3");
        assertTrue(c.moveToFirst());
        String folder = column(c, "_id");
        c.close();
        c = favorites("container=?", folder);
        Set<String> titles = new HashSet<String>();
        while (c.moveToNext()) {
            titles.add(column(c, "title"));
        }
        c.close();
        assertEquals(new HashSet<String>(java.util.Arrays.asList("Calculator", "Calendar", "Sound Recorder",
                "Recently used")), titles);
    }

    @Test
    public void providerHonoursNotifyAndRequiresIds() {
        // A one-element array lets the anonymous observer set a flag that the test method can
        // read.
        final boolean[] changed = new boolean[1];
        // notifyForDescendants is true, so a change to /favorites/<id> also reaches an observer
        // registered on the collection URI.
        resolver.registerContentObserver(FavoritesContract.favoritesNotifyUri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        // The next favorites id; the check further down expects the following call to return
        // exactly this plus one.
        long id = app.getLauncherProvider().generateNewId();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("title", "x");
        values.put("itemType", 1);
        // The silent URI inserts the row without notifying, so the flag must stay false.
        assertNotNull(resolver.insert(FavoritesContract.favoritesSilentUri, values));
        // Idling the main looper delivers any notification that was posted, so a false flag means
        // none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(changed[0]);
        // the same id again fails without throwing
        assertNull(resolver.insert(FavoritesContract.favoritesSilentUri, values));
        // /favorites/<id> reaches that row only, and notify=true tells the observers
        values.clear();
        values.put("title", "y");
        // The row's id in the path limits the update to that row, and the notify=true query
        // parameter asks the provider to notify.
        Uri row = Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/favorites/" + id + "?notify=true");
        // Exactly one row may change.
        assertEquals(1, resolver.update(row, values, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);
        assertEquals(1, count(FavoritesContract.favoritesNotifyUri, "title=?", "y"));
        // With _id removed the insert must throw. AssertionError is an Error and not a
        // RuntimeException, so if the insert succeeds it escapes the catch and fails the test.
        try {
            values.remove("_id");
            resolver.insert(FavoritesContract.favoritesSilentUri, values);
            throw new AssertionError("insert without an id");
        } catch (RuntimeException expected) {
        }
        // favorites ids go on from the largest; allapplications ids have their own counter
        assertEquals(id + 1, app.getLauncherProvider().generateNewId());
        // allapplications ids come from newItemId, a counter separate from generateNewId.
        long appId = app.getLauncherProvider().newItemId();
        values.clear();
        values.put("_id", appId);
        // A minimal intent URI is enough for the provider to accept the row.
        values.put("intent", "#Intent;end");
        assertNotNull(resolver.insert(AllAppsContract.allAppsNotifyUri, values));
        assertEquals(appId + 1, app.getLauncherProvider().newItemId());
        // Each type becomes an equality on the given column, joined by OR and wrapped in
        // parentheses: {1, 4} gives "(itemType=1 OR itemType=4)".
        assertEquals("(itemType=1 OR itemType=4)", LauncherProvider.buildTypeSelection("itemType", new int[] { 1, 4 }));
    }

    @Test
    public void anUpgradeFromVersion9IsKeptAndLoadsTheDesktopOnce() {
        // J1: an old launcher.db (version 9) is brought to the current version with the default
        // desktop once
        int fresh = count(FavoritesContract.favoritesNotifyUri, null);
        // The file is opened directly, not through the provider, and only its stored version is
        // rewritten.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("launcher.db").getPath(), null, 0);
        db.setVersion(9);
        db.close();
        // The assertion below expects that constructing and closing the helper brings the file
        // from version 9 up to 12.
        new DatabaseHelper(app).close();
        db = SQLiteDatabase.openDatabase(app.getDatabasePath("launcher.db").getPath(), null, 0);
        assertEquals(12, db.getVersion());
        db.close();
        // The same row count as before means the upgrade did not add a second default desktop.
        assertEquals(fresh, count(FavoritesContract.favoritesNotifyUri, null));
    }

    /** Records what the loader binds, as the launcher would receive it. */
    static class Callbacks implements LauncherCallbacks {
        /**
         * items gathers every bindItems range and is cleared only by startBinding; folders and
         * apps keep the last map and list they were given, and finished is set by
         * finishBindingItems.
         */
        final ArrayList items = new ArrayList();
        HashMap folders;
        ArrayList apps;
        boolean finished;

        public boolean setLoadOnResume() {
            return false;
        }

        public void bindSearchablesChanged() {
        }

        /**
         * Reports screen 1 as the page the user is on.
         */
        public int getCurrentWorkspaceScreen() {
            return 1;
        }

        public void startBinding() {
            items.clear();
        }

        /**
         * subList takes start inclusive and end exclusive, so bindItems(list, 0, 3) adds the first
         * three items.
         */
        public void bindItems(ArrayList list, int start, int end) {
            items.addAll(list.subList(start, end));
        }

        public void bindFolders(HashMap map) {
            folders = map;
        }

        public void bindAppWidget(AppWidgetItemInfo info) {
        }

        public void finishBindingItems() {
            finished = true;
        }

        public void bindAllApplications(ArrayList list) {
            apps = list;
        }

        public void bindAppsAdded(ArrayList list) {
        }

        public void bindAppsUpdated(ArrayList list) {
        }

        public void bindAppsRemoved(ArrayList list, boolean permanent) {
        }

        public boolean isAllAppsVisible() {
            return false;
        }
    }

    /**
     * Inserts a 1x1 row through the silent URI, titled "row" plus its id, and returns the id. The
     * intent is set only when a component is given. Containers used by the tests: -100 desktop,
     * -200 hotseat, -101 drawer, or a folder's id. The insert's result is not checked, so the id
     * comes back even if the insert fails.
     */
    private long addRow(long container, int screen, int x, int y, String component, int itemType) {
        long id = app.getLauncherProvider().generateNewId();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", itemType);
        values.put("title", "row" + id);
        if (component != null) {
            // unflattenFromString expands a leading dot, so "com.android.calculator2/.Calculator"
            // names com.android.calculator2.Calculator.
            Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(ComponentName.unflattenFromString(component));
            values.put("intent", intent.toUri(0));
        }
        resolver.insert(FavoritesContract.favoritesSilentUri, values);
        return id;
    }

    @Test
    public void loaderPlacesRowsOnDesktopHotseatFoldersAndDrawer() {
        // An app shortcut (itemType 0) in the hotseat.
        long hotseat = addRow(-200, 0, 0, 0, "com.android.calculator2/.Calculator", 0);
        // A folder (itemType 2) in the drawer with -1 for screen and cells, followed by one
        // shortcut inside it.
        long drawerFolder = addRow(-101, -1, -1, -1, null, 2);
        addRow(drawerFolder, -1, -1, -1, "com.android.calendar/.AllInOneActivity", 0);
        // A desktop row (itemType 1) whose component is not installed.
        long gone = addRow(-100, 2, 3, 0, "com.example.gone/.Main", 1);
        Callbacks callbacks = new Callbacks();
        LauncherModel model = app.getModel();
        model.setCallbacks(callbacks);
        // Passing true forces a full load, whose binds reach the Callbacks above once idleLoader
        // drains the threads.
        model.startLoader(app, true);
        idleLoader();

        assertTrue(callbacks.finished);
        HashMap<Long, Object> byId = new HashMap<Long, Object>();
        int widgets = 0;
        for (Object item : callbacks.items) {
            // Items are indexed by their row id so each placed row can be looked up below.
            byId.put(((ItemInfo) item).itemId, item);
            if (item instanceof LauncherWidgetInfo) {
                widgets++;
            }
        }
        // Five widgets, matching the five widget rows of the default desktop.
        assertEquals(5, widgets);
        assertEquals(-200L, ((ShortcutInfo) byId.get(hotseat)).container);
        // The title comes from the installed app's label and not from the row's "row<id>" title.
        assertEquals("Calculator", ((ShortcutInfo) byId.get(hotseat)).title.toString());
        // a shortcut to an app that isn't installed keeps its row (a fallback icon) on the desktop
        assertNotNull(byId.get(gone));
        // desktop folders reach the launcher with their contents; drawer folders go to the drawer
        FolderInfo tools = null;
        // Folders are found by title; if no Tools folder is bound, tools stays null and the next
        // line throws.
        for (Object folder : callbacks.folders.values()) {
            if ("Tools".equals(((FolderInfo) folder).mTitle)) {
                tools = (FolderInfo) folder;
            }
        }
        assertEquals(2, tools.mContents.size());
        assertNull(byId.get(drawerFolder));
        // The drawer folder is reached through the model's static holder and folder map, not
        // through the bound items.
        assertTrue(LauncherModel.holder.folders.contains(LauncherModel.folderMap.get(drawerFolder)));
        // Keyed by the flattened component with the full class name, which marks the calendar
        // shortcut inside the drawer folder.
        assertEquals(Boolean.TRUE, model.cachedItemMap.get("com.android.calendar/com.android.calendar.AllInOneActivity"));
        // every installed app is in the drawer and has its allapplications row
        int appsBound = 0;
        for (Object item : callbacks.apps) {
            if (item instanceof AppInfo) {
                appsBound++;
            }
        }
        // At least the five apps from setUp; other launcher activities may be installed too.
        assertTrue(appsBound >= 5);
        // The allapplications table must hold exactly one row for each bound AppInfo.
        assertEquals(appsBound, count(AllAppsContract.allAppsNotifyUri, null));
    }

    /**
     * Builds an INSTALL_SHORTCUT broadcast for a VIEW intent; "duplicate" false asks the launcher
     * to refuse a second shortcut with the same name.
     */
    private Intent installShortcut(String name, boolean allowDuplicate) {
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/" + name));
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra("duplicate", allowDuplicate);
        return intent;
    }

    @Test
    public void installShortcutBroadcastAddsShortcutOnceAndReportsFullScreens() {
        // J8: the launcher has laid out its 4x4 desktop
        LauncherModel.setCellCount(4, 4);
        app.sendBroadcast(installShortcut("News", false));
        idleLoader();
        assertEquals("Shortcut \"News\" was created.", ShadowToast.getTextOfLatestToast());
        Cursor c = favorites("title=?", "News");
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getCount());
        assertEquals("0", column(c, "screen"));
        // the first free cell of screen 0: row 0 is the switcher, (0,1) and (1,1) widgets
        assertEquals("2", column(c, "cellX"));
        assertEquals("1", column(c, "cellY"));
        c.close();

        // The same name a second time must be refused and leave exactly one row.
        app.sendBroadcast(installShortcut("News", false));
        idleLoader();
        assertEquals("Shortcut \"News\" already exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(FavoritesContract.favoritesNotifyUri, "title=?", "News"));

        // Fills all sixteen cells of screen 0, column i % 4 and row i / 4; for example i = 6 gives
        // (2,1), the cell News took.
        for (int i = 0; i < 16; i++) {
            addRow(-100, 0, i % 4, i / 4, null, 1);
        }
        app.sendBroadcast(installShortcut("Weather", false));
        idleLoader();
        assertEquals("No room left on this home screen.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a package broadcast with the "package:<name>" data URI that the system uses.
     * EXTRA_REPLACING tells an update apart from a fresh install, and the loader is drained
     * afterwards.
     */
    private void sendPackage(String action, String pkg, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        app.sendBroadcast(intent);
        idleLoader();
    }

    @Test
    public void packageBroadcastsAddUpdateAndRemoveApps() {
        // J9
        LauncherModel.holder.data.clear();
        install("com.example.notes", "com.example.notes.Main", "Notes");
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        // Kept as a reference so the replacing broadcast can be checked against the same object.
        AppInfo notes = LauncherModel.holder.findApp(new ComponentName("com.example.notes", "com.example.notes.Main"));
        assertNotNull(notes);
        assertEquals(1, count(AllAppsContract.allAppsNotifyUri, "title=?", "Notes"));

        // Re-registering the component relabels the activity that already exists.
        install("com.example.notes", "com.example.notes.Main", "Notes 2");
        sendPackage(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", true);
        // The AppInfo already held is updated in place, not replaced.
        assertEquals("Notes 2", notes.title.toString());
        assertEquals(1, count(AllAppsContract.allAppsNotifyUri, "title=?", "Notes 2"));

        // A desktop shortcut to the app, which the removal must delete.
        addRow(-100, 1, 0, 0, "com.example.notes/.Main", 0);
        // The package is taken out of the package manager before the broadcast, so nothing
        // re-queried afterwards can still find it.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        sendPackage(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        assertNull(LauncherModel.holder.findApp(notes.componentName));
        assertEquals(0, count(AllAppsContract.allAppsNotifyUri, "title=?", "Notes 2"));
        // Every favorites row whose intent names the package must be gone.
        assertEquals(0, count(FavoritesContract.favoritesNotifyUri, "intent LIKE ?", "%com.example.notes%"));
    }

    /** As on a device, queryContentProviders lists the providers that run in the named process. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class ProcessProviders extends ShadowApplicationPackageManager {
        @Implementation
        protected List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
            List<ProviderInfo> found = new ArrayList<ProviderInfo>();
            for (PackageInfo p : getInstalledPackages(PackageManager.GET_PROVIDERS)) {
                for (int i = 0; p.providers != null && i < p.providers.length; i++) {
                    if (p.providers[i].processName.equals(processName)) {
                        found.add(p.providers[i]);
                    }
                }
            }
            return found;
        }
    }

    /** Another home app's settings provider: two desktop shortcuts and one in its hotseat (-101). */
    public static class OtherFavorites extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and order and always returns the same three rows:
         * Calculator and Settings on the desktop (-100) at (1,1) and (2,1) of screen 0, and
         * Calendar with container -101 at (0,0).
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "title", "intent", "container", "screen", "cellX",
                    "cellY", "itemType", "iconType", "icon", "iconPackage", "iconResource", "uri", "displayMode"});
            c.addRow(new Object[] {3, "Calculator", new Intent(Intent.ACTION_MAIN).setClassName("com.android.calculator2",
                    "com.android.calculator2.Calculator").toUri(0), -100, 0, 1, 1, 0, 0, null, null, null, null, 0});
            c.addRow(new Object[] {7, "Settings", new Intent(Intent.ACTION_MAIN).setClassName("com.android.settings",
                    "com.android.settings.Settings").toUri(0), -100, 0, 2, 1, 0, 0, null, null, null, null, 0});
            c.addRow(new Object[] {9, "Calendar", new Intent(Intent.ACTION_MAIN).setClassName("com.android.calendar",
                    "com.android.calendar.AllInOneActivity").toUri(0), -101, 0, 0, 0, 0, 0, null, null, null, null, 0});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are refused (null, 0, 0), so only query serves the reader.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registers "<pkg>.Home" as a HOME and DEFAULT activity running in process pkg.
     * ProcessProviders matches providers by that process name, so a home app with no provider in
     * its process has nothing to read.
     */
    private void home(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component).processName = pkg;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // below this launcher's, so HOME still resolves to it
        filter.setPriority(-1);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    @Config(shadows = ProcessProviders.class)
    public void aNewUserTakesTheDesktopOfAnotherHomeApp() throws Exception {
        // J41: a home app without a settings provider is passed over; the next one's favorites,
        // read with the permission its provider asks for, replace the default desktop on the first
        // run, its hotseat row in the hotseat
        home("com.example.barehome");
        home("com.example.otherhome");
        // The provider runs in the second home app's process, so it is listed for that app and not
        // for the first one.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.example.otherhome.settings";
        provider.name = OtherFavorites.class.getName();
        provider.packageName = provider.processName = "com.example.otherhome";
        provider.readPermission = "com.android.launcher.permission.READ_SETTINGS";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        // Creates the provider under its authority so the resolver can route queries on that
        // authority to it.
        Robolectric.buildContentProvider(OtherFavorites.class).create(provider);
        // as on a device, the launcher holds the permissions that its manifest requests
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);

        // Starting the Launcher begins the first-run import on a FavoritesUriLoader thread.
        Launcher launcher = LauncherTest.start();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof FavoritesUriLoader) {
                // Joining every such thread makes sure the import has written its rows before the
                // loader is drained.
                thread.join();
            }
        }
        idleLoader();
        // Only the three imported rows remain, so the default desktop with its widgets was not
        // built.
        assertEquals(3, count(FavoritesContract.favoritesNotifyUri, null));
        // Settings keeps screen 0, cellX 2 from the other app's row.
        assertEquals(1, count(FavoritesContract.favoritesNotifyUri, "screen=0 AND cellX=2 AND title=?", "Settings"));
        ShortcutInfo settings = (ShortcutInfo) LauncherTest.shortcut(launcher, "Settings").getTag();
        assertEquals(0, settings.screen);
        assertEquals(2, settings.cellX);
        assertEquals(0, ((ShortcutInfo) LauncherTest.shortcut(launcher, "Calculator").getTag()).screen);
        boolean calendar = false;
        // The Calendar row came with container -101 and must show up in this launcher's hotseat.
        for (View v : LauncherTest.items(launcher.getHotseat().getCellLayout())) {
            calendar |= v.getTag() instanceof ShortcutInfo
                    && "Calendar".equals(((ShortcutInfo) v.getTag()).title.toString());
        }
        assertTrue(calendar);
        // The default desktop shows a TaskManager widget, so its absence confirms that the
        // imported layout replaced it.
        assertNull(LauncherTest.find(launcher, com.teltario.zenfone.launcher.zenui.widget.taskmanager.TaskManager.class));
    }
}
