/*
 * Exercises the local themes screen against files and packages that ThemeFixtures lays down before
 * each test: a theme file Sample.mx and one installed theme package. openLocal and openDetail
 * build the activities, deliver window focus by hand and poll until the views bound after focus
 * are non-null. The scan results are read from the static ForeignMainActivity.pendingItems and
 * Local.themeAdapter, which a later scan replaces, so each test reads them right after its own
 * scan. The tests cover listing order, a rescan on a new intent, a detail destroyed early, delete
 * and uninstall, the file discovery rules and bulk deletion.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.ThemeFixtures.FILE_THEME;
import static com.jalmelio.launcher.manager.ThemeFixtures.INSTALLED_THEME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jalmelio.launcher.manager.ThemeFixtures;
import com.jalmelio.launcher.manager.adapter.LocalThemeGridAdapter;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** J37: the local themes screen, a theme's detail, and the bulk edit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalThemesTest {
    /**
     * The Sample.mx file from setUp; tests check whether it still exists after deletes and put
     * extra files in its directory.
     */
    private File themeFile;

    /**
     * Runs before each test, so every test starts from reset fixtures plus one theme file and one
     * installed theme package.
     */
    @Before
    public void setUp() throws Exception {
        ThemeFixtures.reset();
        themeFile = ThemeFixtures.addThemeFile("Sample.mx");
        ThemeFixtures.installThemePackage(RuntimeEnvironment.getApplication());
    }

    /**
     * Shared with ThemeApplyTest; returns only once the list view and its adapter exist.
     */
    static Local openLocal() throws Exception {
        final Local local = Robolectric.buildActivity(Local.class).setup().get();
        // setup() gives no window focus, so it is delivered here before waiting for the list.
        local.onWindowFocusChanged(true);
        ThemeFixtures.waitFor(() -> local.listView != null && local.listView.getAdapter() != null);
        return local;
    }

    /**
     * The packagename extra picks which listed theme the detail shows; the helper returns once
     * titleText is bound.
     */
    static LocalDetail openDetail(String packageName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalDetail.class)
                .putExtra("packagename", packageName);
        final LocalDetail detail = Robolectric.buildActivity(LocalDetail.class, intent).setup().get();
        detail.onWindowFocusChanged(true);
        ThemeFixtures.waitFor(() -> detail.titleText != null);
        return detail;
    }

    @Test
    public void listsDefaultFileAndInstalledThemesAndOpensADetail() throws Exception {
        Local local = openLocal();
        List items = ForeignMainActivity.pendingItems;
        // Three items in this order: the default theme keyed by the app's own package, the theme
        // file, then the installed package.
        assertEquals(3, items.size());
        assertEquals(local.getPackageName(), ((T_LocalThemeItem) items.get(0)).getCateId());
        assertEquals(FILE_THEME, ((T_LocalThemeItem) items.get(1)).getCateId());
        assertEquals("Sample theme", ((T_LocalThemeItem) items.get(1)).getId());
        assertEquals(INSTALLED_THEME, ((T_LocalThemeItem) items.get(2)).getCateId());

        // one row of three tiles under the downloads header; the middle tile is the theme file
        ListView list = local.listView;
        // The adapter is asked for the row directly, so the row need not be laid out on screen; a
        // null convertView forces a fresh row.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(2131165575).performClick();
        Intent started = shadowOf(local).getNextStartedActivity();
        assertEquals(LocalDetail.class.getName(), started.getComponent().getClassName());
        // The tile passes FILE_THEME as packagename, the same key openDetail takes below.
        assertEquals(FILE_THEME, started.getStringExtra("packagename"));

        LocalDetail detail = openDetail(FILE_THEME);
        assertEquals("Sample theme", detail.titleText.getText().toString());
        // The cast fails unless leftPreview holds a BitmapDrawable; the pixel check then reads its
        // bitmap.
        Bitmap preview = ((BitmapDrawable) detail.leftPreview.getDrawable()).getBitmap();
        assertEquals(0xff00c8c8, preview.getPixel(0, 0));
        assertNotNull(detail.wallpaperView.getDrawable());
    }

    @Test
    public void aThemeAppReturningToTheShownListHasItScannedAgain() throws Exception {
        // Kept as a controller so the same instance can be paused, handed a new intent and
        // resumed.
        ActivityController<Local> controller = Robolectric.buildActivity(Local.class).setup();
        Local local = controller.get();
        local.onWindowFocusChanged(true);
        ThemeFixtures.waitFor(() -> local.listView != null && local.listView.getAdapter() != null);
        // Holding the old adapter lets the wait below detect the rescan by reference, since the
        // row count does not change.
        LocalThemeGridAdapter shown = Local.themeAdapter;
        int rows = shown.getCount();
        // brought back with "from" 4097 while it shows the themes: the list is scanned anew
        controller.pause().newIntent(new Intent().putExtra("from", 4097)).resume();
        ThemeFixtures.waitFor(() -> Local.themeAdapter != shown);
        assertEquals(3, ForeignMainActivity.pendingItems.size());
        // Same row count as before: the rescan finds the same three themes, so only the new
        // adapter shows that it ran.
        assertEquals(rows, Local.themeAdapter.getCount());
    }

    @Test
    public void aDetailClosedEarlyOrWithoutItsThemeKeepsRunning() throws Exception {
        // No listed theme has this package, so every lookup in the detail finds nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalDetail.class)
                .putExtra("packagename", "no.such.theme");
        // closed before the set-up that follows the first focus binds its views
        Robolectric.buildActivity(LocalDetail.class, intent).setup().destroy();
        // no listed theme has the package: a return to the screen loads no wallpaper
        ActivityController<LocalDetail> controller = Robolectric.buildActivity(LocalDetail.class, intent).setup();
        // This second instance gets focus, then a pause and resume; the test passes if none of
        // these throws and no wallpaper gets set.
        LocalDetail detail = controller.get();
        detail.onWindowFocusChanged(true);
        ThemeFixtures.waitFor(() -> detail.titleText != null);
        controller.pause().resume();
        assertNull(detail.wallpaperView.getDrawable());
    }

    @Test
    public void deletesAFileOrUninstallsAPackageButNotTheDefaultTheme() throws Exception {
        // Opening the list first fills pendingItems, which the file delete then shrinks from 3 to
        // 2.
        openLocal();
        LocalDetail detail = openDetail(FILE_THEME);
        detail.findViewById(2131165548).performClick();
        // The delete asks first; clicking the positive button and idling the main looper runs the
        // deletion and what it posts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(themeFile.exists());
        assertEquals(2, ForeignMainActivity.pendingItems.size());
        assertTrue(detail.isFinishing());

        detail = openDetail(INSTALLED_THEME);
        detail.findViewById(2131165548).performClick();
        // An installed theme is not removed in place: the click starts ACTION_DELETE for its
        // package, for a result.
        Intent uninstall = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + INSTALLED_THEME, uninstall.getDataString());

        // detail.getPackageName() is the app's own package, the default theme, whose delete button
        // is gone.
        detail = openDetail(detail.getPackageName());
        assertEquals(View.GONE, detail.findViewById(2131165548).getVisibility());
    }

    @Test
    public void themeFileDiscovery() throws Exception {
        // A .tmp copy of a valid theme file; the check below shows the scan keeps it but does not
        // list it.
        File partial = new File(themeFile.getParent(), "Partial.tmp");
        Files.copy(themeFile.toPath(), partial.toPath());
        File empty = new File(themeFile.getParent(), "Empty.mx");
        empty.createNewFile();
        // the theme file's own package is installed too, and an app that is no theme
        PackageInfo sample = new PackageInfo();
        sample.packageName = FILE_THEME;
        sample.applicationInfo = new ApplicationInfo();
        sample.applicationInfo.packageName = FILE_THEME;
        sample.applicationInfo.sourceDir = themeFile.getPath();
        // An installed app that holds no theme; it must stay out of the list, leaving the count at
        // 3.
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.notes";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.sourceDir = "/data/app/notes.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sample);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);

        openLocal();
        List items = ForeignMainActivity.pendingItems;
        assertEquals(3, items.size());
        // the installed theme that is also a file is listed once, as the file
        assertEquals(themeFile.getPath(), ((T_LocalThemeItem) items.get(1)).getName());
        // The file item's description becomes haveintall when its package is installed as well.
        assertEquals("haveintall", ((T_LocalThemeItem) items.get(1)).getDescription());
        assertEquals(INSTALLED_THEME, ((T_LocalThemeItem) items.get(2)).getCateId());
        // an empty theme file is removed; an unfinished download stays but is not a theme
        assertFalse(empty.exists());
        // With the only theme file also installed, no item is left for the bulk edit, which the
        // next check counts as 0.
        assertTrue(partial.exists());
        // themes that are installed cannot be deleted in the bulk edit
        assertEquals(0, Local.filterVisibleThemes().size());
    }

    @Test
    public void bulkEditDeletesTheSelectedThemeFiles() throws Exception {
        // A second file gives two deletable items; after one is deleted, exactly one file stays in
        // the directory.
        ThemeFixtures.addThemeFile("Second.mx");
        Local local = openLocal();
        // Only records the edit screen's intent; the edit activity is built from it on the next
        // lines.
        local.findViewById(R.id.btn_local_right).performClick();
        Intent started = shadowOf(local).getNextStartedActivity();
        assertEquals(LocalThemeEdit.class.getName(), started.getComponent().getClassName());
        LocalThemeEdit edit = Robolectric.buildActivity(LocalThemeEdit.class, started).setup().get();
        // only theme files can be deleted here: the default and installed themes are left out
        assertEquals(2, edit.themeItems.size());
        GridView grid = (GridView) edit.findViewById(R.id.local_theme_edit_grid_good_items);
        // Selects position 0, one of the two theme files.
        grid.performItemClick(null, 0, 0);
        // The button with the share id is the one that opens the delete confirmation on this
        // screen.
        edit.findViewById(R.id.foreign_theme_edit_bottom_bar_button_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One file left: the selected file is gone and the other stays.
        assertEquals(1, themeFile.getParentFile().list().length);
        assertTrue(edit.isFinishing());
    }
}
