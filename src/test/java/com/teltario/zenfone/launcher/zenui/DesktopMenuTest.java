/*
 * Drives the launcher's desktop menu, opened with the Menu key, and the "Add to desktop" dialog
 * behind its first entry under Robolectric, checking which activity or view each entry brings up
 * and what ends up on the desktop. Each test begins in start(), which installs two sample apps,
 * builds the launcher and polls until the workspace and the app list are loaded. finish() drains
 * the loader thread after the test. The helpers chain: addDialogRows opens the menu and clicks its
 * first entry, pickWidget answers the widget picker with a bound provider, and receiveResult on
 * the activity's shadow feeds each answer back. Two shadows replace the wallpaper and widget-host
 * services, and the widget-host shadow records freed ids in a static list that the tests read or
 * clear.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmelio.market.activity.ActivityMarket_main;
import com.teltario.zenfone.launcher.zenui.batchadd.BatchAddAppActivity;
import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;
import com.teltario.zenfone.launcher.zenui.preference.JalmeLioSettingsActivity;
import com.teltario.zenfone.launcher.zenui.widget.share.ShareEmailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The desktop menu (Menu key) and its add dialog, on the running launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DesktopMenuTest.Wallpaper.class, DesktopMenuTest.WidgetHost.class})
public class DesktopMenuTest {
    // A fresh launcher is built for every test by start(), so no view state carries over between
    // tests.
    private Launcher launcher;

    /** The device's wallpaper service answers getDrawable with the wallpaper that was set. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Reads whatever bitmap the test stored for the system wallpaper, which the share test
            // sets before it takes its picture.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            // With no wallpaper set this answers null; otherwise the bitmap is wrapped with the
            // application's resources so the launcher gets a real Drawable.
            return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
    }

    /** The widget service keeps the ids the launcher frees. */
    @Implements(AppWidgetHost.class)
    public static class WidgetHost extends ShadowAppWidgetHost {
        /**
         * Static, so it keeps its contents from one test to the next in the same JVM; a test that
         * needs an exact answer clears it first, and the others only ask whether an id is
         * contained.
         */
        static final ArrayList<Integer> deleted = new ArrayList<Integer>();

        @Implementation
        protected void deleteAppWidgetId(int appWidgetId) {
            // The id is only recorded and the base shadow is not called, so assertions can later
            // ask whether the launcher gave the id up.
            deleted.add(appWidgetId);
        }
    }

    @Before
    public void start() throws InterruptedException {
        // Both apps are registered before the activity is built so that the launcher's first app
        // query already finds them.
        install("com.example.mail", "com.example.mail.Inbox", "Mail");
        install("com.example.notes", "com.example.notes.Notes", "Notes");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Polls at most 500 rounds of 10 ms, about five seconds, until the workspace has finished
        // loading and the app list is marked loaded. The loader works on its own thread, so the
        // main looper must be idled each round to deliver what it posts back, and the sleep gives
        // that thread time to run.
        for (int i = 0; i < 500 && (launcher.mWorkspaceLoading || !Launcher.isLoadedApplication); i++) {
            idle();
            Thread.sleep(10);
        }
        // One more idle runs callbacks that the last load step posted just before the flags
        // changed.
        idle();
    }

    /** The loader thread outlives the test: a load still queued would open the next test's database under this one's app. */
    @After
    public void finish() {
        LauncherTest.idleLoader();
    }

    /** An app with a launcher entry, as the drawer lists it. */
    private static void install(String pkg, String cls, String label) {
        ComponentName component = new ComponentName(pkg, cls);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // addActivityIfNotPresent returns the registered ActivityInfo, and its nonLocalizedLabel
        // becomes the title the launcher shows.
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without a MAIN action and LAUNCHER category filter the activity would not be returned by
        // a query for launchable apps.
        pm.addIntentFilterForActivity(component, filter);
    }

    private static void idle() {
        // Runs only the tasks that are already due; the looper's clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menuKey() {
        // The key-up goes straight to the activity and toggles the menu. Advancing the clock 300
        // ms lets the show or hide animation finish, which is why the first test can expect an
        // alpha of 1 right afterwards.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void click(AdapterView list, int position) {
        // No layout pass has created the rows, so a row view is built from the adapter for that
        // position, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private Intent nextStarted() {
        // Each call removes one intent from the queue, so every start a test wants to check must
        // be read exactly once and in order.
        return shadowOf(launcher).getNextStartedActivity();
    }

    private CellLayout currentPage() {
        // The workspace's child at the current screen index is that page's CellLayout.
        return (CellLayout) launcher.getWorkspace().getChildAt(launcher.getCurrentWorkspaceScreen());
    }

    /** The add dialog's rows, as the desktop menu's first entry opens it. */
    private ListView addDialogRows() {
        menuKey();
        // Entry 0 of the menu grid is expected to open the add dialog, and the title check below
        // confirms it.
        click((AdapterView) launcher.findViewById(R.id.desktop_menu_grid), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Add to desktop", ((ConfirmDialog2) dialog).titleView.getText().toString());
        // The dialog's list is not reachable by id here, so it is found by walking the dialog
        // window's view tree.
        return findList(dialog.getWindow().getDecorView());
    }

    // Depth-first search that returns the first ListView it reaches, or null when the tree has
    // none.
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the add dialog's widget row; the picker's id is bound to a 250x110 dp provider with that configure screen. */
    private Intent pickWidget(ListView rows, ComponentName configure) {
        // Row 0 of the add dialog starts the widget picker, and the intent it starts carries the
        // widget id the launcher allocated.
        click(rows, 0);
        Intent pick = nextStarted();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.mail", "com.example.mail.InboxWidget");
        // Converts dp to pixels and truncates, e.g. at density 1.5 the provider asks for 375 by
        // 165 px.
        provider.minWidth = (int) (250 * launcher.getResources().getDisplayMetrics().density);
        provider.minHeight = (int) (110 * launcher.getResources().getDisplayMetrics().density);
        provider.configure = configure;
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        // The provider is installed and the picker's id bound to it before any result is
        // delivered, so the launcher finds a provider for that id; -1 is the fallback when the
        // extra is missing.
        shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1),
                provider.provider);
        return pick;
    }

    /** The picker's answer for its own widget id. */
    private static Intent idOf(Intent pick) {
        // Sends back the same id the picker was started with, as a picker's successful answer
        // would.
        return new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    /** The page's views whose tag is of the type. */
    private ArrayList<View> itemsOn(CellLayout page, Class<?> type) {
        ArrayList<View> found = new ArrayList<View>();
        // Item views sit in the page's content view, and the type of their tag tells shortcuts,
        // folders and widgets apart.
        ViewGroup content = page.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i).getTag())) {
                found.add(content.getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void menuOpensClosesAndEachEntryDoesItsAction() {
        // The menu view is toggled by successive Menu keys: the first press shows it fully opaque
        // and the second hides it.
        View menu = launcher.desktop_menu_rl;
        menuKey();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(1f, menu.getAlpha(), 0.01f);
        menuKey();
        assertEquals(View.GONE, menu.getVisibility());

        AdapterView grid = (AdapterView) launcher.findViewById(R.id.desktop_menu_grid);
        // The grid has six entries, and the clicks below cover indexes 0 to 5 in turn.
        assertEquals(6, grid.getAdapter().getCount());
        menuKey();
        click(grid, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Closing the add dialog and letting 300 ms pass leaves the menu hidden, so opening the
        // dialog also closed the menu.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, menu.getVisibility());

        // The remaining entries are clicked on the grid directly, without showing the menu again,
        // and each click is checked by what it starts or shows.
        click(grid, 1);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(grid, 2);
        assertEquals(ActivityMarket_main.class.getName(), nextStarted().getComponent().getClassName());
        click(grid, 3);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.screen_editor).getVisibility());
        // The back press closes the screen editor opened by entry 3 before the next entry is
        // clicked.
        launcher.onBackPressed();
        click(grid, 4);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        click(grid, 5);
        assertEquals(JalmeLioSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addDialogPickersPlaceWidgetAndShortcutAndOpenTheMarket() {
        ListView rows = addDialogRows();
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals(launcher.getString(R.string.group_widgets),
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.add_list_item_tv)).getText().toString());

        // widgets: the system picker answers with a bound 250x110 dp widget; the home page has no 4x2 room left
        Intent pick = pickWidget(rows, null);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        // The page shown at start cannot fit the 4x2 widget, so the launcher shows the
        // out_of_space toast and gives the widget id back.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, idOf(pick));
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertTrue(WidgetHost.deleted.contains(pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)));
        // the empty next page has: the widget takes 4x2 cells, on screen and in its row
        launcher.getWorkspace().setCurrentPage(2);
        // Page 2 starts empty, and the second pick is answered on that page.
        pick = pickWidget(addDialogRows(), null);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, idOf(pick));
        // The widget's database row is written through the loader thread, so that queue is drained
        // before the page and the table are queried.
        LauncherTest.idleLoader();
        ArrayList<View> widgets = itemsOn(currentPage(), AppWidgetItemInfo.class);
        assertEquals(1, widgets.size());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgets.get(0).getLayoutParams();
        assertEquals(4, lp.cellHSpan);
        assertEquals(2, lp.cellVSpan);
        // The query matches only a row on screen 2 whose span is 4 by 2, which ties the stored row
        // to the view checked above.
        Cursor row = launcher.getContentResolver().query(FavoritesContract.favoritesSilentUri, null,
                "screen=2 AND itemType=4 AND spanX=4 AND spanY=2", null, null);
        assertEquals(1, row.getCount());
        row.close();

        // theme market
        click(addDialogRows(), 3);
        assertEquals(ActivityMarket_main.class.getName(), nextStarted().getComponent().getClassName());

        // system shortcuts: the picked app creates the shortcut, which lands on the desktop
        click(addDialogRows(), 4);
        Intent pickShortcut = nextStarted();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pickShortcut.getAction());
        assertEquals("Choose a shortcut", pickShortcut.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName("com.example.notes", "com.example.notes.NewNote"));
        // Shortcuts take two answers: the activity picker answers with a create-shortcut intent,
        // the launcher starts that intent, and its answer carries the shortcut's target intent and
        // name.
        shadowOf(launcher).receiveResult(pickShortcut, Activity.RESULT_OK, create);
        Intent creating = nextStarted();
        assertEquals(create.getComponent(), creating.getComponent());
        Intent shortcut = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent("com.example.notes.NEW"))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "New note");
        shadowOf(launcher).receiveResult(creating, Activity.RESULT_OK, shortcut);
        // The flag is ORed over every shortcut on the page, so it is true if any of them is titled
        // "New note".
        boolean placed = false;
        for (View v : itemsOn(currentPage(), ShortcutInfo.class)) {
            placed |= "New note".equals(((ShortcutInfo) v.getTag()).title.toString());
        }
        assertTrue(placed);
    }

    @Test
    public void aWidgetsConfigureScreenPlacesItOnOkAndFreesItsIdOnCancel() {
        ComponentName setup = new ComponentName("com.example.mail", "com.example.mail.WidgetSetup");
        launcher.getWorkspace().setCurrentPage(2);
        // The same flow runs twice on page 2, first cancelled and then confirmed, so the final
        // count shows that only the confirmed round placed a widget.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // Cleared each round, so the check below sees only this round's freed id.
            WidgetHost.deleted.clear();
            Intent pick = pickWidget(addDialogRows(), setup);
            int appWidgetId = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, idOf(pick));
            Intent configure = nextStarted();
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
            assertEquals(setup, configure.getComponent());
            assertEquals(appWidgetId, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            // While the configure screen is still open, the page has no widget view yet.
            assertEquals(0, itemsOn(currentPage(), AppWidgetItemInfo.class).size());
            // A confirmed configure result carries the widget id; a cancelled one carries no data.
            shadowOf(launcher).receiveResult(configure, result, result == Activity.RESULT_OK ? idOf(pick) : null);
            // The id is freed only when configuration was cancelled, and kept when it was
            // confirmed.
            assertEquals(result == Activity.RESULT_CANCELED, WidgetHost.deleted.contains(appWidgetId));
        }
        assertEquals(1, itemsOn(currentPage(), AppWidgetItemInfo.class).size());
    }

    @Test
    public void addDialogPlacesChosenAppsSharesTheDesktopAndMakesAFolder() throws Exception {
        // Row 1 of the add dialog starts the batch-add activity.
        click(addDialogRows(), 1);
        Intent batch = nextStarted();
        assertEquals(BatchAddAppActivity.class.getName(), batch.getComponent().getClassName());
        // The SurplusSpace extra must allow at least two cells, because two apps are added below.
        int free = batch.getIntExtra("SurplusSpace", -1);
        assertTrue(free >= 2);
        ArrayList<String> keys = new ArrayList<String>();
        // Each key joins package and class with a slash, naming an app installed in start().
        keys.add("com.example.mail/com.example.mail.Inbox");
        keys.add("com.example.notes/com.example.notes.Notes");
        int shortcuts = itemsOn(currentPage(), ShortcutInfo.class).size();
        // Answers the batch-add activity with result code 25, ActionTag -1 and the two keys; the
        // page should then hold exactly two more shortcut views.
        shadowOf(launcher).receiveResult(batch, 25, new Intent().putExtra("ActionTag", -1).putExtra("AppInfo", keys));
        assertEquals(shortcuts + 2, itemsOn(currentPage(), ShortcutInfo.class).size());

        // the picture is the wallpaper with the desktop drawn over it
        WallpaperManager.getInstance(launcher).setBitmap(Bitmap.createBitmap(640, 800, Bitmap.Config.ARGB_8888));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(addDialogRows(), 5);
        Intent share = nextStarted();
        assertEquals(ShareEmailActivity.class.getName(), share.getComponent().getClassName());
        // The share activity is built from the intent the launcher started, so it receives the
        // same extras.
        ShareEmailActivity shot = Robolectric.buildActivity(ShareEmailActivity.class, share).setup().get();
        assertNotNull(((ImageView) shot.findViewById(R.id.image_preview_iv)).getDrawable());
        File saved = new File(Environment.getExternalStorageDirectory(), "cut_screen.jpg");
        // Polls at most 300 rounds of 10 ms for the picture file to appear before the save and
        // share buttons are pressed.
        for (int i = 0; i < 300 && !saved.exists(); i++) {
            idle();
            Thread.sleep(10);
        }
        shot.findViewById(R.id.check_email).performClick();
        assertEquals(shot.getString(R.string.ScreenshotSaveToV2), ShadowToast.getTextOfLatestToast());
        shot.findViewById(R.id.share_email).performClick();
        // The share button starts a chooser, and the wrapped intent it carries must be of type
        // image/jpeg.
        Intent send = (Intent) shadowOf(shot).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());

        // With storage removed, the same row only shows the no-sdcard toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(addDialogRows(), 5);
        assertEquals(launcher.getString(R.string.cut_no_sdcard), ShadowToast.getTextOfLatestToast());

        click(addDialogRows(), 2);
        Intent folder = nextStarted();
        assertEquals(DesktopCreateFolderActivity.class.getName(), folder.getComponent().getClassName());
        // Answers the folder activity with result code 25, ActionTag -2, the same two keys and the
        // title "Work"; a folder with that title holding both apps is expected on the current
        // page.
        shadowOf(launcher).receiveResult(folder, 25, new Intent().putExtra("ActionTag", -2)
                .putExtra("AppInfo", keys).putExtra("DesktopFolderTitle", "Work"));
        FolderInfo made = null;
        for (View v : itemsOn(currentPage(), FolderInfo.class)) {
            if ("Work".equals(((FolderInfo) v.getTag()).mTitle.toString())) {
                made = (FolderInfo) v.getTag();
            }
        }
        assertNotNull(made);
        assertEquals(2, made.mContents.size());
    }
}
