/*
 * Exercises the all-apps drawer of the running Launcher: opening it from the hotseat button, which
 * apps it shows or leaves out, its sort orders and their persistence, how pages fill from the grid
 * preferences, a looping swipe, the letter-list style, drags to the desktop and hotseat, uninstall
 * mode and the drawer's menu. The @Before method installs four sample apps with distinct install
 * times, one of them flagged as system. Each test then writes any preferences or content-provider
 * rows it needs and calls start(), because the loader reads them when it binds the drawer. The
 * cells, titles and cellOf helpers walk the drawer's pages in reading order to find views, and
 * settle() alternates clock-advancing idles with short sleeps so background threads can post back.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The all-apps drawer on the running Launcher with a few apps installed (J14, J15, J17, J19) and
 * the rules the drawer rests on: what it leaves out, its sort orders and how it fills its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Both constants are used only as view ids inside a drawer cell: ICON finds the app's
     * PagedViewIcon, and BADGE finds the view whose visibility the uninstall test checks.
     */
    private static final int ICON = android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material;
    private static final int BADGE = android.support.v7.appcompat.R.dimen.abc_action_button_min_width_material;
    /**
     * The application context, which install() and the preference and provider writes use before
     * the Launcher exists.
     */
    private Context context;

    @Before
    public void installApps() {
        // Install times run from Alpha (1000) up to Delta (4000), and insertion order differs from
        // name order, so each sort test shows a real reordering; Charlie alone gets the system
        // flag.
        context = RuntimeEnvironment.getApplication();
        install("com.example.bravo", "Bravo", 3000L, false);
        install("com.example.alpha", "Alpha", 1000L, false);
        install("com.example.charlie", "Charlie", 2000L, true);
        install("com.example.delta", "Delta", 4000L, false);
    }

    private void install(String pkg, String label, long installTime, boolean system) {
        // LauncherTest.install registers a launchable activity, and the package's mutable info is
        // then changed in place so the drawer reads the chosen time and flags.
        LauncherTest.install(pkg, pkg + ".Main", label);
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.firstInstallTime = installTime;
        if (system) {
            info.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        }
    }

    /** Starts the Launcher and waits until its model has bound the apps to the drawer's pages. */
    private Launcher start() {
        Launcher launcher = LauncherTest.start();
        // Settles at most 300 times while the drawer still has no pages, since pages appear only
        // after the model binds the apps.
        for (int i = 0; i < 300 && drawer(launcher).getPageCount() == 0; i++) {
            settle();
        }
        return launcher;
    }

    /** Lets background work post back and the UI run its animations (a launch waits for its icon's). */
    private static void settle() {
        // Advancing the clock by 250 ms runs delayed work such as animations, the sleep lets other
        // threads post, and the final idle runs whatever they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so the many callers need no throws clause.
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppsCustomizePagedView drawer(Launcher launcher) {
        return (AppsCustomizePagedView) launcher.findViewById(R.id.apps_customize_pane_content);
    }

    /** Taps the all-apps button of the hotseat, as a user opens the drawer. */
    private static void openDrawer(Launcher launcher) {
        // The all-apps button is found by its content description among the hotseat's cells, and
        // every cell that matches is clicked.
        ViewGroup cells = launcher.getHotseat().getCellLayout().getContentView();
        String label = launcher.getString(R.string.all_apps_button_label);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (label.equals(cells.getChildAt(i).getContentDescription())) {
                cells.getChildAt(i).performClick();
            }
        }
        settle();
    }

    /** The drawer's app cells in page and reading order. */
    private static List<View> cells(AppsCustomizePagedView drawer) {
        List<View> cells = new ArrayList<View>();
        // Walks page by page, then row by row and column by column within a page, skipping empty
        // cells, so list order equals reading order across pages.
        for (int p = 0; p < drawer.getPageCount(); p++) {
            PagedViewCellLayout page = (PagedViewCellLayout) drawer.getPageAt(p);
            for (int y = 0; y < page.getCellCountY(); y++) {
                for (int x = 0; x < page.getCellCountX(); x++) {
                    if (page.getChildAt(x, y) != null) {
                        cells.add(page.getChildAt(x, y));
                    }
                }
            }
        }
        return cells;
    }

    /** The titles of the sample apps the drawer shows, in its order. */
    private static List<String> titles(AppsCustomizePagedView drawer) {
        List<String> titles = new ArrayList<String>();
        for (View cell : cells(drawer)) {
            View icon = cell.findViewById(ICON);
            // Cells without an ICON view, such as folder cells, are skipped, and so are apps
            // outside com.example., leaving only the sample apps.
            if (icon != null && ((AppInfo) icon.getTag()).componentName.getPackageName().startsWith("com.example.")) {
                titles.add(((PagedViewIcon) icon).getText().toString());
            }
        }
        return titles;
    }

    /** The app icons of the drawer's cells, in page and reading order. */
    private static List<PagedViewIcon> appIcons(AppsCustomizePagedView drawer) {
        List<PagedViewIcon> icons = new ArrayList<PagedViewIcon>();
        for (View cell : cells(drawer)) {
            // The instanceof check also drops cells whose ICON lookup finds nothing, such as
            // folders.
            if (cell.findViewById(ICON) instanceof PagedViewIcon) {
                icons.add((PagedViewIcon) cell.findViewById(ICON));
            }
        }
        return icons;
    }

    private static View cellOf(AppsCustomizePagedView drawer, String title) {
        for (View cell : cells(drawer)) {
            View icon = cell.findViewById(ICON);
            // contentEquals compares the CharSequence text directly, and the first cell whose text
            // matches is returned; null means no such title.
            if (icon instanceof PagedViewIcon && title.contentEquals(((PagedViewIcon) icon).getText())) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void allAppsButtonOpensTheDrawerAndAnIconLaunchesItsApp() {
        // The hide flag is written before start(), so the first load already leaves Delta out.
        LauncherPrefs.setHideAppFlag(context, "com.example.delta/com.example.delta.Main", true);
        Launcher launcher = start();
        openDrawer(launcher);
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_customize_pane).getVisibility());
        // Every launchable sample app by name (the default sort); the hidden one is left out.
        assertEquals("[Alpha, Bravo, Charlie]", titles(drawer(launcher)).toString());

        cellOf(drawer(launcher), "Bravo").findViewById(ICON).performClick();
        settle();
        // The launch is read only after settle(), since the code waits for the icon's animation
        // before starting the app.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.bravo", "com.example.bravo.Main"), started.getComponent());
        // its icon (the platform's default, not a bitmap), loaded in the background, shows in its cell
        PagedViewIcon bravo = (PagedViewIcon) cellOf(drawer(launcher), "Bravo").findViewById(ICON);
        // The bitmap loads in the background, so this waits at most 100 settles for it.
        for (int i = 0; i < 100 && bravo.getIconBitmap() == null; i++) {
            settle();
        }
        assertNotNull(bravo.getIconBitmap());

        // Back closes the drawer, hiding its pane.
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(View.GONE, launcher.findViewById(R.id.apps_customize_pane).getVisibility());
    }

    @Test
    public void iconsLoadAgainAfterTheDrawerStoppedItsIconLoader() {
        AppsCustomizePagedView drawer = drawer(start());
        // Clearing the cache and the items' icons, then syncing page 0 again, makes the drawer
        // load every icon anew; each must show a bitmap within 40 settles.
        drawer.clearAppCache();
        for (PagedViewIcon icon : appIcons(drawer)) {
            ((AppInfo) icon.getTag()).icon = null;
            ((AppInfo) icon.getTag()).iconBitmap = null;
        }
        drawer.syncAppsPage(0);
        List<PagedViewIcon> icons = appIcons(drawer);
        assertFalse(icons.isEmpty());
        for (PagedViewIcon icon : icons) {
            for (int i = 0; i < 40 && icon.getIconBitmap() == null; i++) {
                settle();
            }
            assertNotNull(icon.getIconBitmap());
        }
    }

    @Test
    public void homeAndTheCloseDialogsBroadcastReturnToTheDesktop() {
        // the default desktop's Tools folder, with its two apps
        LauncherTest.install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        LauncherTest.install("com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
        Launcher launcher = start();
        openDrawer(launcher);
        // Delivering a HOME intent through onNewIntent closes the drawer and shows the workspace.
        new Instrumentation().callActivityOnNewIntent(launcher, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());

        FolderIcon tools = LauncherTest.folder(launcher, launcher.getString(R.string.default_workspace_tools));
        // Clicking the folder icon opens the folder, and the close-dialogs broadcast closes it
        // again once the main looper has settled.
        tools.performClick();
        assertTrue(tools.folderInfo.mExpanded);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        settle();
        assertFalse(tools.folderInfo.mExpanded);
    }

    @Test
    public void theDrawerShowsTheChosenTransparency() {
        // The drawer reads the alpha value when it starts, and the expected background's alpha
        // byte 0x7f (127 of 255) is about half opacity.
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putInt("allapp_alpha_param", 50).commit();
        Launcher launcher = start();
        openDrawer(launcher);
        // 50 % transparent black
        assertEquals(0x7f000000, ((ColorDrawable) launcher.findViewById(R.id.apps_customize_pane).getBackground()).getColor());
    }

    @Test
    public void drawerAndDesktopSettingsTakeEffectWhenTheLauncherComesBack() {
        Launcher launcher = start();
        openDrawer(launcher);
        // The settings host saves them while the launcher is away.
        new Instrumentation().callActivityOnPause(launcher);
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawerColumnsLandscape", "2")
                .putString("drawerRowsLandscape", "1").putBoolean("mainmenuLooping", true).putInt("allapp_alpha_param", 50)
                .putBoolean("desktopLooping", false).commit();
        new Instrumentation().callActivityOnResume(launcher);
        settle();
        AppsCustomizePagedView drawer = drawer(launcher);
        // Two columns by one row gives two items a page, rounded up; e.g. five items need (5 + 1)
        // / 2 = 3 pages.
        assertEquals((drawer.mApps.size() + 1) / 2, drawer.getPageCount());
        assertTrue(drawer.mScrollingLoop);
        assertEquals(0x7f000000, ((ColorDrawable) launcher.findViewById(R.id.apps_customize_pane).getBackground()).getColor());
        assertFalse(launcher.getWorkspace().mScrollingLoop);
    }

    @Test
    public void aSwipeBackFromTheFirstPageWithLoopingLandsOnTheLastPage() {
        // A one by one grid puts one item on each page, so the drawer has several pages; the
        // assertion below requires at least three.
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawerColumnsLandscape", "1")
                .putString("drawerRowsLandscape", "1").putBoolean("mainmenuLooping", true).commit();
        Launcher launcher = start();
        openDrawer(launcher);
        AppsCustomizePagedView drawer = drawer(launcher);
        int last = drawer.getPageCount() - 1;
        assertTrue(last > 1);
        int width = drawer.getWidth();
        long t = SystemClock.uptimeMillis();
        // The finger moves from 20 % to 80 % of the width, a swipe to the right that asks for the
        // page before page 0.
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.2f, 100, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, width * 0.5f, 100, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, width * 0.8f, 100, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, width * 0.8f, 100, 0));
        // One second of looper time lets the fling's scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the page settles as frames are drawn
        drawer.computeScroll();
        drawer.computeScroll();
        assertEquals(last, drawer.getCurrentPage());
        // After settling, mNextPage is back at -1 and the scroll offset sits on the last page;
        // e.g. with three pages 480 px wide, page 2 lies at 960 px.
        assertEquals(-1, drawer.mNextPage);
        assertEquals(last * width, drawer.getScrollX());
    }

    @Test
    public void letterListStyleShowsTheAppsWithItsSideBar() {
        // Drawer style "0" makes the letter list, not the paged grid, the pane's content.
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawer_style", "0").commit();
        Launcher launcher = start();
        // The pane's content in this style is the letter list, which the Launcher binds.
        AppsCallbacks content = launcher.getAppsCustomizeView();
        openDrawer(launcher);
        ListView list = (ListView) launcher.findViewById(R.id.all_apps_list);
        // Identity check: the callbacks the Launcher bound are the very list view on screen.
        assertTrue(content == list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.all_apps_sidebar).getVisibility());
        // No real layout pass runs here, so the list is measured and laid out at 480 by 800 to
        // create its first row of icons.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        PagedViewIcon alpha = null;
        // Alpha's icon is looked for among the first row's touchable views.
        for (View v : row.getTouchables()) {
            if (v instanceof PagedViewIcon && "Alpha".contentEquals(((PagedViewIcon) v).getText())) {
                alpha = (PagedViewIcon) v;
            }
        }
        assertNotNull(alpha);
        alpha.performClick();
        settle();
        assertEquals("com.example.alpha", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /** A drawer folder (row 900) named Games holding Alpha (row 901), as the drawer's new folder makes one. */
    private void drawerFolder() {
        // Rows go straight into the favorites provider before start(), so the loader sees a drawer
        // folder (container -101) with one app.
        ContentValues folder = new ContentValues();
        folder.put("_id", 900);
        folder.put("title", "Games");
        folder.put("itemType", 2);
        folder.put("container", -101);
        context.getContentResolver().insert(FavoritesContract.favoritesSilentUri, folder);
        ContentValues item = new ContentValues();
        item.put("_id", 901);
        item.put("title", "Alpha");
        item.put("itemType", 0);
        item.put("container", 900);
        // The launch intent is stored in its URI form, matching Alpha's installed activity.
        item.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.example.alpha", "com.example.alpha.Main")).toUri(0));
        context.getContentResolver().insert(FavoritesContract.favoritesSilentUri, item);
    }

    @Test
    public void anAppIsLeftOutAlsoWhenItsDrawerFolderWasWrittenAfterIt() {
        // Alpha's row (901) comes before its folder's (902), as when a folder is made from apps.
        ContentValues item = new ContentValues();
        item.put("_id", 901);
        item.put("title", "Alpha");
        item.put("itemType", 0);
        item.put("container", 902);
        item.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.example.alpha", "com.example.alpha.Main")).toUri(0));
        context.getContentResolver().insert(FavoritesContract.favoritesSilentUri, item);
        ContentValues folder = new ContentValues();
        folder.put("_id", 902);
        folder.put("title", "Games");
        folder.put("itemType", 2);
        folder.put("container", -101);
        context.getContentResolver().insert(FavoritesContract.favoritesSilentUri, folder);
        List<String> titles = titles(drawer(start()));
        assertFalse(titles.contains("Alpha"));
        assertTrue(titles.contains("Bravo"));
    }

    @Test
    public void appsInADrawerFolderAndTheLauncherItselfAreLeftOut() {
        drawerFolder();
        Launcher launcher = start();
        List<String> titles = titles(drawer(launcher));
        assertFalse(titles.contains("Alpha"));
        assertTrue(titles.contains("Bravo"));
        // The folder takes a cell of its own; the launcher's own activity has none.
        boolean folderShown = false;
        // Each cell is checked: a folder cell sets the flag, and no app cell may belong to the
        // Launcher's own class.
        for (View cell : cells(drawer(launcher))) {
            folderShown |= cell instanceof FolderIcon;
            Object tag = cell instanceof FolderIcon ? null : cell.findViewById(ICON).getTag();
            assertFalse(tag instanceof AppInfo && ((AppInfo) tag).className.equals(Launcher.class.getName()));
        }
        assertTrue(folderShown);
    }

    @Test
    public void sortByInstallTimeBothWaysIsKeptAcrossRestarts() {
        Launcher launcher = start();
        openDrawer(launcher);
        // Sort entry 1 orders newest first: Delta 4000, Bravo 3000, Charlie 2000, Alpha 1000.
        // Entry 2 reverses this and is saved as sort id 2.
        sortMenu(launcher).performItemClick(null, 1, 1);
        settle();
        assertEquals("[Delta, Bravo, Charlie, Alpha]", titles(drawer(launcher)).toString());
        sortMenu(launcher).performItemClick(null, 2, 2);
        settle();
        assertEquals("[Alpha, Charlie, Bravo, Delta]", titles(drawer(launcher)).toString());
        assertEquals(2, com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getSortId(context));

        // A new Launcher built from the same preferences shows the saved oldest-first order.
        Launcher restarted = start();
        assertEquals("[Alpha, Charlie, Bravo, Delta]", titles(drawer(restarted)).toString());
    }

    @Test
    public void draggingAnIconToAnotherCellSwitchesToManualOrderAndSavesIt() throws Exception {
        // Touch mode is turned on before start() so the long press in this test begins a drag.
        new Instrumentation().setInTouchMode(true);
        Launcher launcher = start();
        openDrawer(launcher);
        AppsCustomizePagedView drawer = drawer(launcher);
        View delta = cellOf(drawer, "Delta");
        View alpha = cellOf(drawer, "Alpha");
        DragLayer dragLayer = launcher.getDragLayer();
        // The press goes down on Delta, and the long click starts the drag from that cell.
        touch(dragLayer, MotionEvent.ACTION_DOWN, delta);
        assertTrue(delta.findViewById(ICON).performLongClick());
        touch(dragLayer, MotionEvent.ACTION_MOVE, alpha);
        // The icons make way once the finger has rested 300 ms (the alarm reads the wall clock).
        Thread.sleep(350);
        settle();
        touch(dragLayer, MotionEvent.ACTION_UP, alpha);
        settle();
        assertTrue(LauncherPrefs.isManually(context));
        // Delta dropped on Alpha's cell takes the first place, and the other apps shift one place
        // along.
        assertEquals("[Delta, Alpha, Bravo, Charlie]", titles(drawer).toString());
        // The new positions are written on a thread of their own.
        for (int i = 0; i < 100 && storedPosition("Delta") != 0; i++) {
            settle();
        }
        assertEquals(0, storedPosition("Delta"));
        assertEquals(1, storedPosition("Alpha"));

        Launcher restarted = start();
        assertEquals("[Delta, Alpha, Bravo, Charlie]", titles(drawer(restarted)).toString());
    }

    /** The drawer position the allapplications row of the app keeps; -1 without one. */
    private int storedPosition(String title) {
        // The cursor is closed in the finally block even when a match returns early.
        Cursor c = context.getContentResolver().query(AllAppsContract.allAppsNotifyUri, null, null, null, null);
        try {
            while (c.moveToNext()) {
                if (title.equals(c.getString(c.getColumnIndex("title")))) {
                    return c.getInt(c.getColumnIndex("position"));
                }
            }
            return -1;
        } finally {
            c.close();
        }
    }

    /** A touch at the centre of the view, given to the drag layer as the finger would. */
    private static void touch(DragLayer dragLayer, int action, View view) {
        int[] loc = new int[2];
        dragLayer.getLocationInDragLayer(view, loc);
        // The event lands at the view's centre in drag-layer coordinates, with down time and event
        // time left at 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2, 0);
        // DOWN goes through onInterceptTouchEvent, as a gesture first reaches the layer; the moves
        // and the lift go to onTouchEvent directly.
        if (action == MotionEvent.ACTION_DOWN) {
            dragLayer.onInterceptTouchEvent(event);
        } else {
            dragLayer.onTouchEvent(event);
        }
    }

    /**
     * Long-presses the drawer's view, moves over the bar's "To desktop" target (the desktop shows)
     * and on to the cell of the layout (a desktop page or the hotseat; null: a free cell of the
     * current page), and lifts there.
     */
    private static void dragToTheDesktop(Launcher launcher, View view, CellLayout layout, int[] cell) {
        DragLayer dragLayer = launcher.getDragLayer();
        int[] loc = new int[2];
        dragLayer.getLocationInDragLayer(view, loc);
        finger(dragLayer, MotionEvent.ACTION_DOWN, loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2);
        assertTrue(view.performLongClick());
        // the first move takes the finger from the drawer to the drag layer
        finger(dragLayer, MotionEvent.ACTION_MOVE, loc[0] + view.getWidth() / 2, loc[1] + view.getHeight() / 2);
        View target = launcher.findViewById(R.id.desktop_target_text);
        dragLayer.getLocationInDragLayer(target, loc);
        finger(dragLayer, MotionEvent.ACTION_MOVE, loc[0] + target.getWidth() / 2, loc[1] + target.getHeight() / 2);
        if (layout == null) {
            layout = (CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentPage());
            cell = new int[2];
            // When no target is given, the first free 1 by 1 cell of the current desktop page is
            // used, and the test fails if there is none.
            assertTrue(layout.findVacantCell(cell, 1, 1));
        }
        dragLayer.getLocationInDragLayer(layout, loc);
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The finger moves to the centre of the cell and lifts there; e.g. cell (2, 1) with
            // 120 by 150 px cells is 300 px right of the layout's left edge and 225 px below its
            // top.
            finger(dragLayer, action, loc[0] + layout.getCellWidth() * (cell[0] + 0.5f), loc[1] + layout.getCellHeight() * (cell[1] + 0.5f));
        }
        // the desktop takes over from the drawer 300 ms after the drop
        settle();
    }

    private static void finger(DragLayer dragLayer, int action, float x, float y) {
        // Unlike touch(), every action goes through dispatchTouchEvent, and the looper settles
        // after each one.
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        settle();
    }

    @Test
    public void anAppAndAFolderDraggedFromTheDrawerToTheDesktopLandThereAndStayInTheDrawer() {
        // J15, J20: the desktop gets a shortcut and a folder of its own, each with its own rows
        drawerFolder();
        new Instrumentation().setInTouchMode(true);
        Launcher launcher = start();
        openDrawer(launcher);
        // Bravo goes to a free cell of the current desktop page, because both layout and cell are
        // null.
        dragToTheDesktop(launcher, cellOf(drawer(launcher), "Bravo").findViewById(ICON), null, null);
        BubbleTextView bravo = LauncherTest.shortcut(launcher, "Bravo");
        // Index 1 of the compound drawables is the top one, where the shortcut's icon is drawn.
        assertNotNull(bravo.getCompoundDrawables()[1]);
        // Exactly one desktop row (container -100) has the shortcut's item id, while the drawer
        // still lists Bravo.
        assertEquals(1, count("title='Bravo' AND container=-100 AND _id=" + ((ShortcutInfo) bravo.getTag()).itemId));
        assertTrue(titles(drawer(launcher)).contains("Bravo"));

        // back on the desktop, the all-apps button opens the drawer again, the app in its cell
        openDrawer(launcher);
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, cellOf(drawer(launcher), "Bravo").getVisibility());
        View games = null;
        for (View cell : cells(drawer(launcher))) {
            // Keeps the last folder cell found, which here is the only one: Games from
            // drawerFolder().
            games = cell instanceof FolderIcon ? cell : games;
        }
        dragToTheDesktop(launcher, games, null, null);
        FolderInfo folder = (FolderInfo) LauncherTest.folder(launcher, "Games").getTag();
        assertEquals(1, count("title='Games' AND container=-100 AND _id=" + folder.itemId));
        assertEquals(1, count("title='Alpha' AND container=" + folder.itemId));
        // The drawer folder's own rows 900 and 901 keep their containers, so the drag copied the
        // folder rather than moving it.
        assertEquals(1, count("_id=900 AND container=-101"));
        assertEquals(1, count("_id=901 AND container=900"));
        openDrawer(launcher);
        assertEquals(View.VISIBLE, games.getVisibility());
        // dropped onto the desktop's folder, its apps go in as copies, and the drawer keeps its folder
        FolderIcon desktopGames = LauncherTest.folder(launcher, "Games");
        // The target layout is the folder icon's grandparent, and the cell is the desktop folder's
        // own cell, so the drop lands on that folder.
        dragToTheDesktop(launcher, games, (CellLayout) desktopGames.getParent().getParent(), new int[] {folder.cellX, folder.cellY});
        // The drop adds a second Alpha row inside the desktop folder, while the drawer's rows stay
        // unchanged.
        assertEquals(2, count("title='Alpha' AND container=" + folder.itemId));
        assertEquals(1, count("_id=900 AND container=-101"));
        assertEquals(1, count("_id=901 AND container=900"));
        // a drawer app goes into a free slot of the hotseat
        openDrawer(launcher);
        dragToTheDesktop(launcher, cellOf(drawer(launcher), "Charlie").findViewById(ICON), launcher.getHotseat().getCellLayout(), new int[] {0, 0});
        // Dropped on hotseat cell (0, 0), Charlie shows there and is stored with container -200
        // and screen 0.
        assertEquals("Charlie", ((BubbleTextView) launcher.getHotseat().getCellLayout().getChildAtCell(0, 0)).getText().toString());
        assertEquals(1, count("title='Charlie' AND container=-200 AND screen=0"));
    }

    private int count(String where) {
        // Counts favorites rows that match the where clause, closing the cursor even when the
        // count throws.
        Cursor c = context.getContentResolver().query(FavoritesContract.favoritesSilentUri, null, where, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void uninstallModeMarksNonSystemAppsAndSendsTheUninstallIntent() {
        Launcher launcher = start();
        openDrawer(launcher);
        AppsCustomizePagedView drawer = drawer(launcher);
        // The main menu's app management turns the uninstall mode on.
        menu(launcher).performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, cellOf(drawer, "Alpha").findViewById(BADGE).getVisibility());
        // Charlie carries the system flag, so its badge stays invisible while Alpha's shows.
        assertEquals(View.INVISIBLE, cellOf(drawer, "Charlie").findViewById(BADGE).getVisibility());

        cellOf(drawer, "Charlie").findViewById(ICON).performClick();
        // In uninstall mode a tap on an icon starts no activity.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        cellOf(drawer, "Alpha").findViewById(BADGE).performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The badge's click starts ACTION_DELETE with the package as a package: URI.
        assertEquals("package:com.example.alpha", uninstall.getDataString());
    }

    @Test
    public void menuKeyInTheDrawerOpensItsMainMenuWhoseEntriesRunTheirActions() {
        Launcher launcher = start();
        openDrawer(launcher);
        String[] started = new String[4];
        // Entries 3, 2, 1 and 5 each start one activity, and the started class names are collected
        // in that order; entry 4, the sort list, is checked last.
        int[] entries = {3, 2, 1, 5};
        for (int i = 0; i < entries.length; i++) {
            menu(launcher).performItemClick(null, entries[i], entries[i]);
            started[i] = shadowOf(launcher).getNextStartedActivity().getComponent().getShortClassName();
        }
        assertEquals("[.HideAppActivity, .CreateFolderActivity, .preference.JalmeLioMainMenuSettingPreference, "
                + ".OpenTheme]", java.util.Arrays.toString(started));
        // The sort entry opens the list of the four orders.
        assertEquals(4, sortMenu(launcher).getCount());
    }

    /** Opens the sort list from the drawer's main menu. */
    private static ListView sortMenu(Launcher launcher) {
        menu(launcher).performItemClick(null, 4, 4);
        // The sort list replaces the main menu's entries in the same popup list view, so it is
        // read from the same id.
        return (ListView) launcher.mainmenuPopup.getContentView().findViewById(R.id.main_menu_list);
    }

    /** Opens the drawer's main menu with the menu key and returns its list. */
    private static ListView menu(Launcher launcher) {
        // Each call sends the Menu key again and asserts the six entries, so the menu is in its
        // main state before an entry is clicked.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ListView list = (ListView) launcher.mainmenuPopup.getContentView().findViewById(R.id.main_menu_list);
        assertEquals(6, list.getCount());
        return list;
    }

    @Test
    public void sortMenuBeforeTheAppsAreLoadedOnlyShowsTheToast() {
        Launcher launcher = start();
        openDrawer(launcher);
        // The loaded flag is cleared by hand, so the sort entry only shows the apps-not-loaded
        // toast and the saved sort key stays "name".
        Launcher.isLoadedApplication = false;
        menu(launcher).performItemClick(null, 4, 4);
        assertEquals(launcher.getString(R.string.jalmelio_apps_unloaded_info), ShadowToast.getTextOfLatestToast());
        assertEquals("name", ItemKeys.getSortKey(context));
    }

    @Test
    public void pagesAreFilledInReadingOrderFromTheGridSetting() {
        // Two columns by two rows gives four items a page.
        context.getSharedPreferences("launcher.preferences.almostnexus", 0).edit()
                .putString("drawerColumnsLandscape", "2").putString("drawerRowsLandscape", "2").commit();
        AppsCustomizePagedView drawer = drawer(start());
        int count = drawer.mApps.size();
        // Ceiling division; e.g. six items need (6 + 3) / 4 = 2 pages.
        assertEquals((count + 3) / 4, drawer.getPageCount());
        for (int i = 0; i < count; i++) {
            ItemInfo info = (ItemInfo) drawer.mApps.get(i);
            // Index i goes to page i / 4, column i % 4 % 2 and row i % 4 / 2; e.g. i = 6 is page
            // 1, column 0, row 1.
            assertEquals(i / 4, info.screen);
            assertEquals(i % 4 % 2, info.cellX);
            assertEquals(i % 4 / 2, info.cellY);
            View cell = ((PagedViewCellLayout) drawer.getPageAt(i / 4)).getChildAt(info.cellX, info.cellY);
            // Folder cells carry their item as the cell's tag, and app cells carry it on the icon
            // view.
            assertEquals(info, cell instanceof FolderIcon ? cell.getTag() : cell.findViewById(ICON).getTag());
        }
    }

    /** Name, install time both ways and theme effect; folders always come first. */
    @Test
    public void sortOrdersOfTheDrawer() {
        // A raw list, because the sort methods receive apps and folders together.
        ArrayList apps = new ArrayList();
        apps.add(app("Mango", 20L, 3, 2));
        apps.add(app("apple", 30L, 5, 0));
        apps.add(app("Kiwi", 10L, 4, 1));
        FolderInfo folder = new FolderInfo();
        apps.add(folder);
        // The name order ignores case, since apple precedes Kiwi. Install time gives newest first
        // (apple 30, Mango 20, Kiwi 10), timeafter gives oldest first, and theme effect gives
        // highest first (apple 5, Kiwi 4, Mango 3).
        String[][] expected = {{"name", "apple Kiwi Mango"}, {"time", "apple Mango Kiwi"},
                {"timeafter", "Kiwi Mango apple"}, {"themeeffect", "apple Kiwi Mango"}};
        for (String[] sort : expected) {
            ItemKeys.saveSortKey(context, sort[0]);
            // The list is sorted in place, and after every order the folder must sit at index 0.
            com.teltario.zenfone.launcher.zenui.device.LauncherUtils.sortLauncherList(apps, context);
            assertEquals(sort[0], folder, apps.get(0));
            assertEquals(sort[0], sort[1], names(apps));
        }
        // Once the order is manual the stored positions decide.
        ItemKeys.saveSortKey(context, "name");
        // Sorting by stored position gives apple (0), Kiwi (1), Mango (2).
        com.teltario.zenfone.launcher.zenui.device.LauncherUtils.sortAppsPageItems(apps, context);
        assertEquals("apple Kiwi Mango", names(apps));
        ((AppInfo) apps.get(1)).position = 7;
        com.teltario.zenfone.launcher.zenui.device.LauncherUtils.sortAppsPageItems(apps, context);
        assertEquals("Kiwi Mango apple", names(apps));
    }

    /**
     * className copies the title, so the fake apps need no real activity, and the component uses a
     * com.example. package like the installed samples.
     */
    private static AppInfo app(String title, long installTime, int themeEffect, int position) {
        AppInfo app = new AppInfo();
        app.title = title;
        app.className = title;
        app.componentName = new ComponentName("com.example." + title, title);
        app.firstInstallTime = installTime;
        app.themeEffect = themeEffect;
        app.position = position;
        return app;
    }

    private static String names(ArrayList items) {
        StringBuilder names = new StringBuilder();
        for (Object item : items) {
            if (item instanceof AppInfo) {
                // Only AppInfo items are named, so the folder is left out, and names are separated
                // by single spaces.
                names.append(names.length() > 0 ? " " : "").append(((AppInfo) item).title);
            }
        }
        return names.toString();
    }
}
