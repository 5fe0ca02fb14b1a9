/*
 * Tests the letter-sorted app pickers against a few apps that AppManagementTest.installAppsAndLoad
 * installs before each test. start builds a screen and waits until its list has children, since
 * the sort thread fills it later. tap and checked find cells in LetterGridAdapter.viewCache, a
 * static map that keeps cells of every screen built so far, so they match only cells whose context
 * is the given activity. Results are read from the activity's result code and intent, the
 * launcher's favorites table through its content provider, LauncherPrefs, and the static state of
 * LauncherModel.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import static com.teltario.zenfone.launcher.zenui.AppManagementTest.CALC;
import static com.teltario.zenfone.launcher.zenui.AppManagementTest.CHAT;
import static com.teltario.zenfone.launcher.zenui.AppManagementTest.DIGITS;
import static com.teltario.zenfone.launcher.zenui.AppManagementTest.MAPS;
import static com.teltario.zenfone.launcher.zenui.AppManagementTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.AppManagementTest;
import com.teltario.zenfone.launcher.zenui.FolderInfo;
import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherModel;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.adapter.LetterGridAdapter;
import com.teltario.zenfone.launcher.zenui.bean.GroupInfoBean;
import com.teltario.zenfone.launcher.zenui.bean.ItemBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterAppSorter;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter-sorted app pickers (hide apps, batch add, new folder, folder edit) over a few
 * installed apps: the sort thread groups them by first letter, a tap checks a cell.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterSortScreensTest {
    /**
     * The favorites table of the launcher's provider, queried directly to check the rows a screen
     * wrote.
     */
    private static final android.net.Uri FAVORITES =
            android.net.Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/favorites");
    private LauncherApplication app;

    @Before
    public void setUp() {
        app = AppManagementTest.installAppsAndLoad();
    }

    /** Starts the screen and waits until its sort thread has filled the list. */
    private <T extends LetterSortParentActivity> T start(Class<T> type, Intent intent) {
        // Intents from AppManagementTest.open already name their screen; a bare intent gets the
        // requested class.
        if (intent.getComponent() == null) {
            intent.setClass(app, type);
        }
        // Fails at once if the launcher's menu opened a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.letter_sort_listview);
        // A set adapter alone is not enough: the list has children only after the sort thread's
        // result has been laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    /** Taps the app's cell among the cells this screen built. */
    private static void tap(Activity activity, String component) {
        // Each cell holds the label with the app's component string as item key at child 0 and its
        // CheckBox at child 1; a component not shown fails with its name.
        for (Object cell : LetterGridAdapter.viewCache.values()) {
            View view = (View) cell;
            LetterSortTextView label = (LetterSortTextView) ((ViewGroup) view).getChildAt(0);
            if (view.getContext() == activity && component.equals(label.getItemKey())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError(component);
    }

    private static boolean checked(Activity activity, String component) {
        for (Object cell : LetterGridAdapter.viewCache.values()) {
            ViewGroup view = (ViewGroup) cell;
            if (view.getContext() == activity
                    && component.equals(((LetterSortTextView) view.getChildAt(0)).getItemKey())) {
                return ((CheckBox) view.getChildAt(1)).isChecked();
            }
        }
        throw new AssertionError(component);
    }

    private static FolderInfo drawerFolder(String title) {
        // String.valueOf turns the title into text whatever CharSequence type it holds.
        for (Object item : LauncherModel.holder.data) {
            if (item instanceof FolderInfo && title.equals(String.valueOf(((FolderInfo) item).mTitle))) {
                return (FolderInfo) item;
            }
        }
        throw new AssertionError(title);
    }

    private static List<String> groupTitles(List groups) {
        List<String> titles = new ArrayList<String>();
        for (Object group : groups) {
            titles.add(((GroupInfoBean) group).title);
        }
        return titles;
    }

    private static void confirm(Activity activity) {
        activity.findViewById(R.id.confirmBtn).performClick();
    }

    @Test
    public void hidingFromTheLetterListIsKeptAndUndone() {
        // J18 (letter screen, from the drawer menu of the letter-list drawer): hide the calculator
        LetterSortHideActivity hide = start(LetterSortHideActivity.class, AppManagementTest.open(AppManagementTest.letterLauncher(), 0));
        // Hides the calculator from the screen opened by item 0 of the drawer menu.
        tap(hide, CALC);
        assertTrue(checked(hide, CALC));
        confirm(hide);
        waitFor(hide::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(hide).getResultCode());
        // The hide flag is saved per component, and the preferences file keeps the count of hidden
        // apps, 1 here.
        assertTrue(LauncherPrefs.getHideAppFlag(app, CALC));
        assertEquals(1, app.getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0)
                .getInt("hide_app_size", 0));

        // reopened, hidden apps lead in the checked group; batch add leaves them out
        hide = start(LetterSortHideActivity.class, new Intent());
        // Hidden apps lead the list in their own group under this title.
        assertEquals("\u221a", ((GroupInfoBean) hide.items.get(0)).title);
        assertTrue(checked(hide, CALC));
        // The calculator is the only app under "C" in the sorting test below, so a missing "C"
        // shows batch add leaves the hidden app out.
        assertFalse(groupTitles(LetterAppSorter.groupByLetter(
                LetterAppSorter.sortAppsByMode(app, "batchadd"))).contains("C"));

        // unchecking it unhides it
        tap(hide, CALC);
        confirm(hide);
        waitFor(hide::isFinishing);
        assertFalse(LauncherPrefs.getHideAppFlag(app, CALC));
    }

    @Test
    public void confirmingAnUnchangedHiddenSetOnlyCloses() {
        // Nothing is hidden and nothing is tapped, so confirm finishes at once with
        // RESULT_CANCELED and no waitFor is needed.
        LetterSortHideActivity hide = start(LetterSortHideActivity.class, new Intent());
        confirm(hide);
        assertTrue(hide.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hide).getResultCode());
    }

    @Test
    public void letterBatchStopsAtTheFreeSpace() {
        // J20 (letter screen, from the add dialog of the letter-list launcher), narrowed to one free cell
        Intent request = AppManagementTest.open(AppManagementTest.letterLauncher(), 2);
        // The launcher offers more than one free cell; the extra is then lowered to 1 so the
        // second pick goes over.
        assertTrue(request.getIntExtra("SurplusSpace", 0) > 1);
        LetterSortBatchActivity batch = start(LetterSortBatchActivity.class, request.putExtra("SurplusSpace", 1));
        Button confirm = (Button) batch.findViewById(R.id.confirmBtn);
        // Confirm stays disabled until one app is checked.
        assertFalse(confirm.isEnabled());
        tap(batch, MAPS);
        // The second pick exceeds the one free cell: a toast appears and CHAT stays unchecked.
        tap(batch, CHAT);
        assertEquals("No more free space on this screen", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(batch, CHAT));
        assertEquals("Add to desktop ( 1/1 ) ",
                ((TextView) batch.findViewById(R.id.selectedNum)).getText().toString());
        confirm(batch);
        // Result code 25 carries the picks back to the launcher; ActionTag -1 marks a batch add
        // with the chosen components in AppInfo.
        assertEquals(25, shadowOf(batch).getResultCode());
        Intent result = shadowOf(batch).getResultIntent();
        assertEquals(-1, result.getIntExtra("ActionTag", 0));
        assertEquals(Arrays.asList(MAPS), result.getSerializableExtra("AppInfo"));
    }

    @Test
    public void newFolderInTheDrawerAndOnTheDesktop() {
        // J16 (letter screen, from the drawer menu of the letter-list drawer): a drawer folder of
        // two apps under the default name
        Launcher launcher = AppManagementTest.letterLauncher();
        // Item 1 of the letter drawer's menu opens the new-folder screen.
        LetterSortCreateFolderActivity create = start(LetterSortCreateFolderActivity.class, AppManagementTest.open(launcher, 1));
        tap(create, CALC);
        // A folder needs two apps, so one checked app keeps confirm disabled.
        assertFalse(create.findViewById(R.id.confirmBtn).isEnabled());
        tap(create, DIGITS);
        confirm(create);
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Exactly one favorites row must match the folder's item type, container and default title
        // "Folder".
        Cursor c = app.getContentResolver().query(FAVORITES, null, "itemType=2 AND container=-101 AND title=?", new String[] {"Folder"}, null);
        assertEquals(1, c.getCount());
        c.close();
        // The model marks the app moved into the folder in its cached item map.
        assertEquals(Boolean.TRUE, app.getModel().cachedItemMap.get(DIGITS));
        assertTrue(LauncherModel.holder.folders.contains(drawerFolder("Folder")));

        // J20 (letter screen, from the add dialog): a desktop folder with a typed title goes back to the launcher
        Intent request = AppManagementTest.open(launcher, 3);
        // Item 3 of the add dialog opens the same screen for a desktop folder, which is returned
        // to the launcher rather than saved here.
        create = start(LetterSortCreateFolderActivity.class, request);
        tap(create, MAPS);
        tap(create, CHAT);
        // Opens the title field so a typed name replaces the default.
        create.findViewById(R.id.folder_edit).performClick();
        ((TextView) create.findViewById(R.id.folder_edit_title)).setText("Tools");
        confirm(create);
        assertEquals(25, shadowOf(create).getResultCode());
        Intent result = shadowOf(create).getResultIntent();
        // ActionTag -2 marks a desktop folder, with its title and apps in check order.
        assertEquals(-2, result.getIntExtra("ActionTag", 0));
        assertEquals("Tools", result.getStringExtra("DesktopFolderTitle"));
        assertEquals(Arrays.asList(MAPS, CHAT), result.getSerializableExtra("AppInfo"));

        // the launcher places it; its edit button opens the letter screen, and an added app joins it
        shadowOf(launcher).receiveResult(request, 25, result);
        // Item 4 opens the letter screen for editing the folder just placed.
        request = AppManagementTest.open(launcher, 4);
        LetterSortFloderAddActivity edit = start(LetterSortFloderAddActivity.class, request);
        // Apps already in the folder start checked.
        assertTrue(checked(edit, CHAT));
        tap(edit, CALC);
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, confirmEdit(edit));
        // The launcher writes the added app later, so this polls until one calculator row lies
        // inside the desktop folder titled "Tools".
        waitFor(() -> {
            Cursor rows = app.getContentResolver().query(FAVORITES, null, "intent LIKE ? AND container IN "
                    + "(SELECT _id FROM favorites WHERE title=? AND container=-100)",
                    new String[] {"%com.android.calculator2%", "Tools"}, null);
            boolean added = rows.getCount() == 1;
            rows.close();
            return added;
        });
    }

    /**
     * Builds the intent the folder-edit screen reads, listing the folder's apps and their counts,
     * without going through the launcher.
     */
    private LetterSortFloderAddActivity editFolder(String... apps) {
        return start(LetterSortFloderAddActivity.class, new Intent()
                .putExtra("AppInfo", new ArrayList<String>(Arrays.asList(apps)))
                .putExtra("UnUsableCount", 0).putExtra("RepetitionCount", 0)
                .putExtra("UsableCount", apps.length).putExtra("FolderTag", "folderadd"));
    }

    private static Intent confirmEdit(LetterSortFloderAddActivity edit) {
        confirm(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        return shadowOf(edit).getResultIntent();
    }

    /**
     * Adding CHAT gives dissolveOrAdd -1 with the apps in check order; unchecking MAPS leaves one
     * app, which turns the button into dissolve and gives 1.
     */
    @Test
    public void folderEditAddsRemovesAndDissolvesBelowTwo() {
        // J20: the folder's apps start checked; adding one is an update
        LetterSortFloderAddActivity edit = editFolder(CALC, MAPS);
        assertTrue(checked(edit, CALC));
        tap(edit, CHAT);
        Intent result = confirmEdit(edit);
        assertEquals(-1, result.getIntExtra("dissolveOrAdd", 0));
        assertEquals(Arrays.asList(CALC, MAPS, CHAT), result.getSerializableExtra("FolderInfo"));

        // down to one app the button turns to dissolve, and the result says so
        edit = editFolder(CALC, MAPS);
        tap(edit, MAPS);
        assertEquals("Dissolve folder", ((Button) edit.findViewById(R.id.confirmBtn)).getText().toString());
        result = confirmEdit(edit);
        assertEquals(1, result.getIntExtra("dissolveOrAdd", 0));
        assertEquals(Arrays.asList(CALC), result.getSerializableExtra("FolderInfo"));
    }

    @Test
    public void folderEditCountsAChangeByContentsNotOrder() {
        // the same apps checked again in another order: unchanged, no list goes back
        LetterSortFloderAddActivity edit = editFolder(CALC, MAPS);
        // Unchecking and rechecking CALC gives [MAPS, CALC], the same set in another order, so
        // dissolveOrAdd is -2 and no list is returned.
        tap(edit, CALC);
        tap(edit, CALC);
        Intent result = confirmEdit(edit);
        assertEquals(-2, result.getIntExtra("dissolveOrAdd", 0));
        assertNull(result.getSerializableExtra("FolderInfo"));

        // as many apps but another set: changed
        edit = editFolder(CALC, MAPS);
        // Trace: [CALC, MAPS], then [MAPS], [], [CHAT], [CHAT, MAPS]; two apps as before but a
        // different set, so -1 with the list in check order.
        tap(edit, CALC);
        tap(edit, MAPS);
        tap(edit, CHAT);
        tap(edit, MAPS);
        result = confirmEdit(edit);
        assertEquals(-1, result.getIntExtra("dissolveOrAdd", 0));
        assertEquals(Arrays.asList(CHAT, MAPS), result.getSerializableExtra("FolderInfo"));
    }

    @Test
    public void appsGroupByTheFirstLetterOfTheirPinyinWithDigitsFirst() {
        // "2048" goes under "#", which sorts first; the Chinese label under its pinyin's "W"
        List groups = LetterAppSorter.groupByLetter(LetterAppSorter.sortAppsByMode(app, "batchadd"));
        // The digit-led label sorts under "#" ahead of the letters, and the Chinese label lands
        // under "W" by its pinyin.
        assertEquals(Arrays.asList("#", "C", "M", "W"), groupTitles(groups));
        GroupInfoBean w = (GroupInfoBean) groups.get(3);
        assertEquals(CHAT, ((com.teltario.zenfone.launcher.zenui.AppInfo) ((ItemBean) w.items.get(0)).themeItem)
                .componentName.flattenToString());
        // groupByLetter also leaves the section letters in a static list, in the same order as the
        // groups.
        assertEquals(Arrays.asList("#", "C", "M", "W"), LetterAppSorter.sectionLetters);
    }
}
