package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.HandlerThread;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The app-management screens with check-box grids (hide apps, new drawer folder, batch add, new
 * desktop folder), started as the launcher starts them, over a few installed apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagementTest {
    public static final String CALC = "com.android.calculator2/com.android.calculator2.Calculator";
    public static final String CHAT = "com.example.chat/com.example.chat.Main";
    public static final String MAPS = "com.example.maps/com.example.maps.Main";
    public static final String DIGITS = "com.example.digits/com.example.digits.Main";
    private LauncherApplication app;

    /** Installs four apps (one with a Chinese and one with a digit label) and loads the model. */
    public static LauncherApplication installAppsAndLoad() {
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

    @Before
    public void setUp() {
        app = installAppsAndLoad();
    }

    private static String key(Object shortcut) {
        return ItemKeys.getKey((ShortcutInfo) shortcut);
    }

    /** Clicks the grid cell of the app, as a tap does. */
    private static void tap(GridView grid, String component) {
        shadowOf(Looper.getMainLooper()).idle();
        AppListAdapter adapter = (AppListAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (component.equals(key(adapter.getItem(i)))) {
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError(component);
    }

    /** The drawer folder of that title in the drawer's list. */
    public static FolderInfo drawerFolder(String title) {
        for (Object item : LauncherModel.holder.data) {
            if (item instanceof FolderInfo && title.equals(String.valueOf(((FolderInfo) item).mTitle))) {
                return (FolderInfo) item;
            }
        }
        throw new AssertionError(title);
    }

    private static ArrayList keys(AppListAdapter adapter) {
        ArrayList keys = new ArrayList();
        for (Object shortcut : adapter.displayItems) {
            keys.add(key(shortcut));
        }
        return keys;
    }

    private static AppListAdapter adapter(Activity activity, int gridId) {
        return (AppListAdapter) ((GridView) activity.findViewById(gridId)).getAdapter();
    }

    private <T extends Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(app, type)).setup().get();
    }

    @Test
    public void hiddenAppsLeaveTheListsAndComeBackWhenUnhidden() {
        // J18 (grid screen): hide the calculator and save
        HideAppActivity hide = start(HideAppActivity.class, new Intent());
        GridView grid = (GridView) hide.findViewById(R.id.alert_gridview);
        tap(grid, CALC);
        assertEquals("Hide apps ( 1 ) ", ((TextView) hide.findViewById(R.id.alert_title)).getText().toString());
        hide.findViewById(R.id.btn_save).performClick();
        waitFor(hide::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(hide).getResultCode());
        assertTrue(LauncherPrefs.getHideAppFlag(app, CALC));

        // the flag is stored, so after a reload (as after a restart) the pickers leave it out, and
        // the hide screen lists it first, checked
        installAppsAndLoad();
        assertFalse(keys(adapter(start(BatchAddAppActivity.class, new Intent()), R.id.iconsGrid)).contains(CALC));
        hide = start(HideAppActivity.class, new Intent());
        assertEquals(CALC, keys(hide.adapter).get(0));
        assertEquals(Boolean.TRUE, hide.adapter.getCheckedMap().get(0));
        assertEquals("Hide apps ( 1 ) ", hide.title.getText().toString());

        // unhiding it brings it back
        tap((GridView) hide.findViewById(R.id.alert_gridview), CALC);
        hide.findViewById(R.id.btn_save).performClick();
        waitFor(hide::isFinishing);
        assertFalse(LauncherPrefs.getHideAppFlag(app, CALC));
        assertTrue(keys(adapter(start(BatchAddAppActivity.class, new Intent()), R.id.iconsGrid)).contains(CALC));
    }

    @Test
    public void drawerFolderTakesTheCheckedAppsUnderTheDefaultName() {
        // J16: two apps, an empty name, create
        CreateFolderActivity create = start(CreateFolderActivity.class, new Intent());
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
        assertTrue(shadowOf(create).getResultIntent().getBooleanExtra("isRefresh", false));

        // a drawer folder row holds the two apps, which the model marks as foldered
        Cursor c = app.getContentResolver().query(FavoritesContract.favoritesNotifyUri, null,
                "itemType=2 AND container=-101 AND title=?", new String[] {"Folder"}, null);
        assertTrue(c.moveToFirst());
        String folderId = c.getString(c.getColumnIndexOrThrow("_id"));
        c.close();
        c = app.getContentResolver().query(FavoritesContract.favoritesNotifyUri, null, "container=?",
                new String[] {folderId}, null);
        assertEquals(2, c.getCount());
        c.close();
        assertEquals(Boolean.TRUE, app.getModel().cachedItemMap.get(CALC));
        assertEquals(Boolean.TRUE, app.getModel().cachedItemMap.get(MAPS));
        FolderInfo folder = drawerFolder("Folder");
        assertEquals(2, folder.mContents.size());
        assertTrue(LauncherModel.holder.folders.contains(folder));

        // they leave the top level: the next new folder does not offer them
        ArrayList offered = keys(start(CreateFolderActivity.class, new Intent()).adapter);
        assertFalse(offered.contains(CALC));
        assertFalse(offered.contains(MAPS));
        assertTrue(offered.contains(CHAT));
    }

    @Test
    public void batchAddStopsAtTheFreeSpace() {
        // J20: two free cells; the third app is refused with the code's toast
        BatchAddAppActivity batch = start(BatchAddAppActivity.class,
                new Intent().putExtra("ActionTag", -1).putExtra("SurplusSpace", 2));
        GridView grid = (GridView) batch.findViewById(R.id.iconsGrid);
        tap(grid, CALC);
        tap(grid, CHAT);
        tap(grid, MAPS);
        assertEquals("No more free space on this screen", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter(batch, R.id.iconsGrid).countChecked());
        batch.findViewById(R.id.selectAppValidateButton).performClick();
        assertEquals(25, shadowOf(batch).getResultCode());
        ArrayList chosen = (ArrayList) shadowOf(batch).getResultIntent().getSerializableExtra("AppInfo");
        assertEquals(2, chosen.size());
        assertTrue(chosen.containsAll(Arrays.asList(CALC, CHAT)));
    }

    @Test
    public void desktopFolderReturnsTheAppsAndTheTitle() {
        // J20: new desktop folder named "Games" from two apps
        DesktopCreateFolderActivity create = start(DesktopCreateFolderActivity.class,
                new Intent().putExtra("ActionTag", -2));
        GridView grid = (GridView) create.findViewById(R.id.app_list);
        tap(grid, DIGITS);
        tap(grid, MAPS);
        create.renameButton.performClick();
        create.nameEdit.setText("Games");
        create.createButton.performClick();
        assertEquals(25, shadowOf(create).getResultCode());
        Intent result = shadowOf(create).getResultIntent();
        assertEquals(-2, result.getIntExtra("ActionTag", 0));
        assertEquals("Games", result.getStringExtra("DesktopFolderTitle"));
        ArrayList chosen = (ArrayList) result.getSerializableExtra("AppInfo");
        assertEquals(2, chosen.size());
        assertTrue(chosen.containsAll(Arrays.asList(DIGITS, MAPS)));
        assertNotNull(create);
    }
}
