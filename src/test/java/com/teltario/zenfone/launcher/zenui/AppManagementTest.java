package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.adapter.AppListAdapter;
import com.teltario.zenfone.launcher.zenui.batchadd.BatchAddAppActivity;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app-management screens with check-box grids (hide apps, new drawer folder, batch add, new
 * desktop folder, a folder's add-apps dialog), started from the running Launcher over a few
 * installed apps, and what the Launcher shows afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagementTest {
    public static final String CALC = "com.android.calculator2/com.android.calculator2.Calculator";
    public static final String CHAT = "com.example.chat/com.example.chat.Main";
    public static final String MAPS = "com.example.maps/com.example.maps.Main";
    public static final String DIGITS = "com.example.digits/com.example.digits.Main";
    private static final int ICON = android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material;
    private LauncherApplication app;

    /** Installs four apps, one with a Chinese and one with a digit label. */
    public static LauncherApplication installApps() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        String[][] apps = {{CALC, "Calculator"}, {CHAT, "\u5fae\u4fe1"}, {MAPS, "Maps"}, {DIGITS, "2048"}};
        for (String[] a : apps) {
            ComponentName component = ComponentName.unflattenFromString(a[0]);
            ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = a[1];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
        return app;
    }

    /** Installs the apps and loads them into the model, as the Launcher's start does. */
    public static LauncherApplication installAppsAndLoad() {
        LauncherApplication app = installApps();
        app.getModel().setCallbacks(new LauncherDataTest.Callbacks());
        app.getModel().startLoader(app, true);
        waitFor(() -> app.getModel().loaderTask == null);
        return app;
    }

    /** Runs the main looper and the model's loader thread until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && "launcher-loader".equals(thread.getName())) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the Launcher with the letter-list drawer and waits until its model has loaded. */
    public static Launcher letterLauncher() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawer_style", "0").commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitFor(() -> app.getModel().loaderTask == null);
        return launcher;
    }

    /**
     * The screen the Launcher opens: from its drawer menu for hiding apps (0) or a new folder (1),
     * from its add dialog for batch add (2) or a new desktop folder (3), or (4) from the edit button
     * of the desktop folder named Tools.
     */
    public static Intent open(Launcher launcher, int entry) {
        Runnable[] entries = {launcher::hideApp, launcher::createFolder, launcher::startBatchAdd,
                launcher::startDesktopCreateFolder, () -> {
                    FolderIcon folder = LauncherTest.folder(launcher, "Tools");
                    folder.performClick();
                    folder.folder.findViewById(R.id.action_button).performClick();
                }};
        entries[entry].run();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        app = installApps();
    }

    /** Starts the Launcher (again, as after a restart, past its guide) and waits until its drawer is filled. */
    private Launcher startLauncher() {
        LauncherPrefs.setGuideShown(app, true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitFor(() -> app.getModel().loaderTask == null && drawer(launcher).getPageCount() > 0);
        return launcher;
    }

    private static AppsCustomizePagedView drawer(Launcher launcher) {
        return (AppsCustomizePagedView) launcher.findViewById(R.id.apps_customize_pane_content);
    }

    /** The drawer's top level: app keys, and "folder:" plus the title for each folder. */
    private static List<String> drawerItems(Launcher launcher) {
        List<String> items = new ArrayList<String>();
        for (FolderIcon folder : drawerFolders(launcher)) {
            items.add("folder:" + folder.folderInfo.mTitle);
        }
        AppsCustomizePagedView drawer = drawer(launcher);
        for (int p = 0; p < drawer.getPageCount(); p++) {
            PagedViewCellLayout page = (PagedViewCellLayout) drawer.getPageAt(p);
            for (int i = 0; i < page.getPageChildCount(); i++) {
                View icon = page.getChildrenLayout().getChildAt(i).findViewById(ICON);
                if (icon != null && icon.getTag() instanceof AppInfo) {
                    items.add(((AppInfo) icon.getTag()).componentName.flattenToString());
                }
            }
        }
        return items;
    }

    private static List<FolderIcon> drawerFolders(Launcher launcher) {
        List<FolderIcon> folders = new ArrayList<FolderIcon>();
        AppsCustomizePagedView drawer = drawer(launcher);
        for (int p = 0; p < drawer.getPageCount(); p++) {
            PagedViewCellLayout page = (PagedViewCellLayout) drawer.getPageAt(p);
            for (int i = 0; i < page.getPageChildCount(); i++) {
                if (page.getChildrenLayout().getChildAt(i) instanceof FolderIcon) {
                    folders.add((FolderIcon) page.getChildrenLayout().getChildAt(i));
                }
            }
        }
        return folders;
    }

    /** The screen the Launcher just started, run from the intent it was started with. */
    private static <T extends Activity> T started(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String key(Object shortcut) {
        return ItemKeys.getKey((ShortcutInfo) shortcut);
    }

    /** Clicks the grid cell of the app, as a tap does. */
    static void tap(GridView grid, String component) {
        shadowOf(Looper.getMainLooper()).idle();
        AppListAdapter adapter = (AppListAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (component.equals(key(adapter.getItem(i)))) {
                grid.performItemClick(adapter.getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError(component);
    }

    private static AppListAdapter adapter(Activity activity, int gridId) {
        return (AppListAdapter) ((GridView) activity.findViewById(gridId)).getAdapter();
    }

    private static ArrayList keys(AppListAdapter adapter) {
        ArrayList keys = new ArrayList();
        for (Object shortcut : adapter.displayItems) {
            keys.add(key(shortcut));
        }
        return keys;
    }

    private static CellLayout currentPage(Launcher launcher) {
        return (CellLayout) launcher.getWorkspace().getChildAt(launcher.getCurrentWorkspaceScreen());
    }

    /** The desktop view of the current page whose item satisfies the test, or null. */
    private static View desktopView(Launcher launcher, java.util.function.Predicate<Object> item) {
        ViewGroup cells = currentPage(launcher).getContentView();
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (item.test(cells.getChildAt(i).getTag())) {
                return cells.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAcrossARestartAndComeBack() {
        // J18 (grid screen, from the drawer menu): hide the calculator and save
        Launcher launcher = startLauncher();
        assertTrue(drawerItems(launcher).contains(CALC));
        launcher.hideApp();
        HideAppActivity hide = started(shadowOf(launcher).getNextStartedActivity(), HideAppActivity.class);
        tap((GridView) hide.findViewById(R.id.alert_gridview), CALC);
        assertEquals("Hide apps ( 1 ) ", hide.title.getText().toString());
        hide.findViewById(R.id.btn_save).performClick();
        waitFor(hide::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(hide).getResultCode());
        assertTrue(LauncherPrefs.getHideAppFlag(app, CALC));

        // after a restart the drawer leaves it out, and the hide screen lists it first, checked
        launcher = startLauncher();
        assertFalse(drawerItems(launcher).contains(CALC));
        launcher.hideApp();
        hide = started(shadowOf(launcher).getNextStartedActivity(), HideAppActivity.class);
        assertEquals(CALC, keys(hide.adapter).get(0));
        assertEquals(Boolean.TRUE, hide.adapter.getCheckedMap().get(0));

        // unhiding it brings it back
        tap((GridView) hide.findViewById(R.id.alert_gridview), CALC);
        hide.findViewById(R.id.btn_save).performClick();
        waitFor(hide::isFinishing);
        assertFalse(LauncherPrefs.getHideAppFlag(app, CALC));
        assertTrue(drawerItems(startLauncher()).contains(CALC));
    }

    @Test
    public void drawerFolderTakesTheCheckedAppsAndDissolvesBackIntoTheDrawer() {
        // J16 (from the drawer menu): two apps, an empty name, create
        Launcher launcher = startLauncher();
        launcher.createFolder();
        CreateFolderActivity create = started(shadowOf(launcher).getNextStartedActivity(), CreateFolderActivity.class);
        GridView grid = (GridView) create.findViewById(R.id.app_list);
        tap(grid, CALC);
        assertFalse(create.createButton.isClickable());
        tap(grid, MAPS);
        assertTrue(create.createButton.isClickable());
        assertEquals(" (2/60)", create.countText.getText().toString());
        create.renameButton.performClick();
        create.nameEdit.setText("");
        create.doneButton.performClick();
        assertEquals("Folder", create.nameText.getText().toString());
        create.createButton.performClick();
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // a drawer folder row holds the two apps
        Cursor c = app.getContentResolver().query(FavoritesContract.favoritesNotifyUri, null,
                "itemType=2 AND container=-101 AND title=?", new String[] {"Folder"}, null);
        assertTrue(c.moveToFirst());
        String folderId = c.getString(c.getColumnIndexOrThrow("_id"));
        c.close();
        c = app.getContentResolver().query(FavoritesContract.favoritesNotifyUri, null, "container=?",
                new String[] {folderId}, null);
        assertEquals(2, c.getCount());
        c.close();

        // the drawer shows the folder and no longer the two apps; opening it shows them
        launcher = startLauncher();
        List<String> items = drawerItems(launcher);
        assertTrue(items.contains("folder:Folder"));
        assertFalse(items.contains(CALC));
        assertFalse(items.contains(MAPS));
        FolderIcon folder = drawerFolders(launcher).get(0);
        launcher.onClickAllAppsButton(null);
        shadowOf(Looper.getMainLooper()).idle();
        folder.performClick();
        assertTrue(folder.folderInfo.mExpanded);
        assertEquals(2, folder.folder.getItemCount());
        launcher.closeFolder();

        // in uninstall mode a tap on the folder asks, and confirming dissolves it, uninstalling nothing
        launcher.appManage();
        folder.performClick();
        drawer(launcher).confirmDialog.okButton.performClick();
        final Launcher shown = launcher;
        waitFor(() -> drawerItems(shown).contains(CALC) && drawerItems(shown).contains(MAPS));
        assertFalse(drawerItems(launcher).contains("folder:Folder"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void batchAddOffersTheFreeCellsOfThePage() {
        // J20 (from the add dialog): the limit is the page's free cells
        Launcher launcher = startLauncher();
        launcher.startBatchAdd();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        BatchAddAppActivity batch = started(request.intent, BatchAddAppActivity.class);
        CellLayout page = currentPage(launcher);
        int free = 0;
        for (int x = 0; x < page.getCountX(); x++) {
            for (int y = 0; y < page.getCountY(); y++) {
                free += page.isOccupied(x, y) ? 0 : 1;
            }
        }
        assertTrue(free > 0);
        GridView grid = (GridView) batch.findViewById(R.id.iconsGrid);
        tap(grid, MAPS);
        assertEquals("Select apps ( 1/" + free + " ) ", ((TextView) batch.findViewById(R.id.title)).getText().toString());
        batch.findViewById(R.id.selectAppValidateButton).performClick();
        assertEquals(25, shadowOf(batch).getResultCode());
        assertEquals(Arrays.asList(MAPS), shadowOf(batch).getResultIntent().getSerializableExtra("AppInfo"));

        // back on the desktop, the new shortcut shows the app's icon at once
        shadowOf(launcher).receiveResult(request.intent, shadowOf(batch).getResultCode(), shadowOf(batch).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TextView maps = (TextView) desktopView(launcher, tag -> tag instanceof ShortcutInfo && MAPS.equals(key(tag)));
        assertNotNull(((BitmapDrawable) maps.getCompoundDrawables()[1]).getBitmap());
    }

    @Test
    public void batchAddStopsAtTheFreeSpace() {
        // two free cells: the third app is refused with the code's toast
        installAppsAndLoad();
        BatchAddAppActivity batch = Robolectric.buildActivity(BatchAddAppActivity.class, new Intent(app,
                BatchAddAppActivity.class).putExtra("ActionTag", -1).putExtra("SurplusSpace", 2)).setup().get();
        GridView grid = (GridView) batch.findViewById(R.id.iconsGrid);
        tap(grid, CALC);
        tap(grid, CHAT);
        tap(grid, MAPS);
        assertEquals("No more free space on this screen", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter(batch, R.id.iconsGrid).countChecked());
        batch.findViewById(R.id.selectAppValidateButton).performClick();
        ArrayList chosen = (ArrayList) shadowOf(batch).getResultIntent().getSerializableExtra("AppInfo");
        assertEquals(Arrays.asList(CALC, CHAT), chosen);
    }

    @Test
    public void desktopFolderAppearsWithItsTitleAndItsEditDialogAddsRemovesAndDissolves() {
        // J20 (from the add dialog): a desktop folder named "Games" from two apps
        Launcher launcher = startLauncher();
        launcher.startDesktopCreateFolder();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        DesktopCreateFolderActivity create = started(request.intent, DesktopCreateFolderActivity.class);
        GridView grid = (GridView) create.findViewById(R.id.app_list);
        tap(grid, CALC);
        tap(grid, MAPS);
        create.renameButton.performClick();
        create.nameEdit.setText("Games");
        create.createButton.performClick();
        assertEquals(-2, shadowOf(create).getResultIntent().getIntExtra("ActionTag", 0));
        shadowOf(launcher).receiveResult(request.intent, shadowOf(create).getResultCode(),
                shadowOf(create).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        FolderIcon icon = (FolderIcon) desktopView(launcher,
                tag -> tag instanceof FolderInfo && "Games".equals(String.valueOf(((FolderInfo) tag).mTitle)));
        Folder folder = icon.folder;
        assertEquals(2, folder.folderInfo.mContents.size());
        assertNotNull(((BitmapDrawable) ((TextView) folder.cellLayout.getContentView().getChildAt(0)).getCompoundDrawables()[1]).getBitmap());

        // the folder's add-apps dialog adds the chat app
        icon.performClick();
        folder.findViewById(R.id.action_button).performClick();
        GridView apps = (GridView) Folder.dialog.findViewById(R.id.jalmelio_folder_add_layout);
        tap(apps, CHAT);
        Folder.dialog.findViewById(R.id.jalmelio_folder_add_ok).performClick();
        waitFor(() -> folder.folderInfo.mContents.size() == 3);

        // unchecking two leaves one app: the folder dissolves into that app's shortcut
        folder.nameFocused = false;
        icon.performClick();
        folder.findViewById(R.id.action_button).performClick();
        apps = (GridView) Folder.dialog.findViewById(R.id.jalmelio_folder_add_layout);
        tap(apps, CHAT);
        tap(apps, CALC);
        TextView done = (TextView) Folder.dialog.findViewById(R.id.jalmelio_folder_add_ok);
        assertEquals(app.getString(R.string.DONE), done.getText().toString());
        done.performClick();
        waitFor(() -> icon.getParent() == null);
        ShortcutInfo left = (ShortcutInfo) desktopView(launcher,
                tag -> tag instanceof ShortcutInfo && MAPS.equals(key(tag))).getTag();
        assertEquals(folder.folderInfo.cellX, left.cellX);
        assertEquals(folder.folderInfo.cellY, left.cellY);
    }
}
