/*
 * Robolectric tests of desktop behaviour: folders, drag and drop onto cells, folders, the hotseat
 * and the delete target, and the quick-action options shown after a long press. Each test starts a
 * launcher with four apps installed, then drives it with MotionEvents sent through the drag layer,
 * with coordinates measured in drag-layer space. After each step the main looper is idled so
 * posted work runs, and LauncherTest.idleLoader is called before the database is read. Results are
 * checked on the views and on the favorites rows, which are queried through the content resolver.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.quickaction.QuickActionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Desktop folders, drag and drop, and the options of a long-pressed item (J3, J4, J5). */
@RunWith(RobolectricTestRunner.class)
public class DesktopItemsTest {
    /**
     * A new launcher is started for each test in setUp, so no test sees another test's moves or
     * deletions.
     */
    private Launcher launcher;

    /**
     * Touch mode is set before the launcher starts. The apps are installed before the start
     * because the tests later look up shortcuts by these labels.
     */
    @Before
    public void setUp() {
        // a finger on the screen: the launcher's window is in touch mode
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        LauncherTest.install("com.android.settings", "com.android.settings.Settings", "Settings");
        LauncherTest.install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        LauncherTest.install("com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
        LauncherTest.install("com.android.vending", "com.android.vending.AssetBrowserActivity", "Play Store");
        launcher = LauncherTest.start();
    }

    private FolderIcon folder(String title) {
        return LauncherTest.folder(launcher, title);
    }

    /**
     * Down time and event time are the same, so every event looks like a fresh gesture step. The
     * event goes through the drag layer's own dispatch, as a real finger would. The looper is
     * idled afterwards so anything posted by the handler has run before the caller's next step.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the view, long-presses it (the drag starts) and moves to (x, y) of the drag layer. */
    private void dragTo(View v, float x, float y) {
        int[] loc = new int[2];
        // The press lands on the view's centre in drag-layer coordinates. For example, a view at
        // (40, 300) that is 80x100 is pressed at (80, 350).
        launcher.getDragLayer().getLocationInDragLayer(v, loc);
        touch(MotionEvent.ACTION_DOWN, loc[0] + v.getWidth() / 2f, loc[1] + v.getHeight() / 2f);
        // The long click is fired directly after the DOWN event, so the test does not wait for the
        // long-press timeout.
        v.performLongClick();
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    /**
     * Returns the title column of the first matching favorites row, or null when no row matches.
     * The cursor is closed before the value is returned.
     */
    private String title(String sql, String... args) {
        Cursor c = launcher.getContentResolver().query(FavoritesContract.favoritesSilentUri, null, sql, args, null);
        String value = c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("title")) : null;
        c.close();
        return value;
    }

    /**
     * Only the _id of the first match is returned, so callers use it as an existence check:
     * non-null means some row satisfies the selection.
     */
    private String column(String sql, String... args) {
        Cursor c = launcher.getContentResolver().query(FavoritesContract.favoritesSilentUri, null, sql, args, null);
        String value = c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("_id")) : null;
        c.close();
        return value;
    }

    @Test
    public void aFolderOpensShowsItsItemsAndLaunchesOne() {
        // The tools folder is looked up by its default title string.
        FolderIcon icon = folder(launcher.getString(R.string.default_workspace_tools));
        icon.performClick();
        Folder open = launcher.getWorkspace().getOpenFolder();
        assertNotNull(open);
        // The open folder must show exactly as many items as its FolderInfo holds.
        assertEquals(((FolderInfo) icon.getTag()).mContents.size(), open.getItemCount());
        View calculator = null;
        // The loop keeps the last child whose label is Calculator.
        for (View v : LauncherTest.items(open.cellLayout)) {
            if ("Calculator".equals(((BubbleTextView) v).getText().toString())) {
                calculator = v;
            }
        }
        calculator.performClick();
        // A click on a folder item starts that app's activity, which the shadow records.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.calculator2.Calculator", started.getComponent().getClassName());
        // the name is edited in place and saved
        open.startEditingFolderName();
        open.nameEditText.setText("Work");
        open.dismissEditingName(true);
        // The new title is written through the loader, so it is idled before the row is read back.
        LauncherTest.idleLoader();
        assertEquals("Work", ((FolderInfo) icon.getTag()).mTitle.toString());
        assertEquals("Work", title("_id=?", String.valueOf(((FolderInfo) icon.getTag()).itemId)));
        launcher.onBackPressed();
        // One second of looper time lets the delayed work of closing the folder finish before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(launcher.getWorkspace().getOpenFolder());
    }

    @Test
    public void aShortcutDroppedOnAnotherMakesAFolderOfTheTwo() {
        BubbleTextView store = LauncherTest.shortcut(launcher, "Play Store");
        ShortcutInfo info = (ShortcutInfo) store.getTag();
        View other = null;
        // The shortcut's grandparent is its page's CellLayout. Any other shortcut on that page is
        // used as the drop target.
        for (View v : LauncherTest.items((CellLayout) store.getParent().getParent())) {
            if (v != store && v.getTag() instanceof ShortcutInfo) {
                other = v;
            }
        }
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(other, loc);
        float x = loc[0] + other.getWidth() / 2f;
        float y = loc[1] + other.getHeight() / 2f;
        // The drop point is the centre of the other shortcut, so the drag ends over it rather than
        // over a free cell.
        dragTo(store, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        LauncherTest.idleLoader();
        // A folder made by a drop gets the default folder name, so it is found by that string.
        FolderIcon folder = folder(launcher.getString(R.string.folder_name));
        assertNotNull(folder);
        FolderInfo folderInfo = (FolderInfo) folder.getTag();
        assertEquals(2, folderInfo.mContents.size());
        // The dragged shortcut's row now has the new folder's id as its container.
        assertNotNull(column("container=? AND _id=?", String.valueOf(folderInfo.itemId), String.valueOf(info.itemId)));
        assertNull(LauncherTest.shortcut(launcher, "Play Store"));
    }

    @Test
    public void aShortcutHeldAtTheEdgeGoesToTheNextPageAndDropsIntoAFolderThere() {
        BubbleTextView store = LauncherTest.shortcut(launcher, "Play Store");
        ShortcutInfo info = (ShortcutInfo) store.getTag();
        FolderIcon tools = folder(launcher.getString(R.string.default_workspace_tools));
        int before = ((FolderInfo) tools.getTag()).mContents.size();
        // The test expects to start on page 1, with the tools folder on page 0.
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        dragTo(store, 100, 200);
        // Moving to x=2 holds the dragged item at the left edge of the screen.
        touch(MotionEvent.ACTION_MOVE, 2, 200);
        // Two seconds of looper time give the edge hold time to trigger the page change.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // the page scrolls as frames are drawn
        launcher.getWorkspace().computeScroll();
        launcher.getWorkspace().computeScroll();
        assertEquals(0, launcher.getWorkspace().getCurrentPage());
        int[] loc = new int[2];
        // The folder's position is read only after the page change, because the workspace has
        // scrolled under it.
        launcher.getDragLayer().getLocationInDragLayer(tools, loc);
        float x = loc[0] + tools.getWidth() / 2f;
        float y = loc[1] + tools.getHeight() / 2f;
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        LauncherTest.idleLoader();
        // The tools folder gains exactly one item, and its contents row now points at the folder.
        assertEquals(before + 1, ((FolderInfo) tools.getTag()).mContents.size());
        assertNotNull(column("container=? AND _id=?", String.valueOf(((FolderInfo) tools.getTag()).itemId),
                String.valueOf(info.itemId)));
        assertNull(LauncherTest.shortcut(launcher, "Play Store"));
    }

    /** Drags the view from its page onto the hotseat's slot of that rank and lets go. */
    private void dropOnTheHotseat(View v, int rank) {
        // The item's page is shown first, so the view is on screen where the drag starts.
        launcher.getWorkspace().setCurrentPage(((ItemInfo) v.getTag()).screen);
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout hotseat = launcher.getHotseat().getCellLayout();
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(hotseat, loc);
        // The slot centre for a rank is half a cell past that many cell widths. For example, with
        // 100-px cells, rank 2 lands at loc[0] + 250.
        float x = loc[0] + hotseat.getCellWidth() * (rank + 0.5f);
        float y = loc[1] + hotseat.getCellHeight() / 2f;
        dragTo(v, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        LauncherTest.idleLoader();
    }

    @Test
    public void aShortcutDroppedOnTheHotseatTakesTheSlotOrMakesAFolderThereButNotOnTheAllAppsButton() {
        CellLayout hotseat = launcher.getHotseat().getCellLayout();
        BubbleTextView settings = LauncherTest.shortcut(launcher, "Settings");
        ShortcutInfo info = (ShortcutInfo) settings.getTag();
        // These selection arguments are the shortcut's original desktop place, used to show that a
        // refused drop leaves the row untouched.
        String[] atItsCell = {String.valueOf(info.itemId), String.valueOf(info.screen), String.valueOf(info.cellX),
                String.valueOf(info.cellY)};
        // the all-apps button's slot (rank 2) takes nothing: the shortcut goes back to its cell
        dropOnTheHotseat(settings, 2);
        // After the refused drop the shortcut is visible again in its own cell.
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertNotNull(column("_id=? AND container=-100 AND screen=? AND cellX=? AND cellY=?", atItsCell));
        // Hotseat slot 0 stays empty, since nothing was placed.
        assertNull(hotseat.getChildAtCell(0, 0));
        dropOnTheHotseat(settings, 0);
        assertEquals(settings, hotseat.getChildAtCell(0, 0));
        // Once in the hotseat, the row has container -200 and screen 0.
        assertNotNull(column("_id=? AND container=-200 AND screen=0", String.valueOf(info.itemId)));
        // a shortcut dropped on it makes a folder of the two in that slot
        dropOnTheHotseat(LauncherTest.shortcut(launcher, "Play Store"), 0);
        FolderInfo folder = (FolderInfo) hotseat.getChildAtCell(0, 0).getTag();
        assertEquals(2, folder.mContents.size());
        // The folder takes over the hotseat row values that Settings had, and Settings' row now
        // points into the folder.
        assertNotNull(column("_id=? AND container=-200 AND screen=0", String.valueOf(folder.itemId)));
        assertNotNull(column("_id=? AND container=?", String.valueOf(info.itemId), String.valueOf(folder.itemId)));
    }

    /** Drags the view onto the delete target and lets go. */
    private void dropOnTheDeleteTarget(View v) {
        // The target is looked up before the drag, but its position is measured only after the
        // drag has started. The release happens at its centre.
        View target = launcher.findViewById(R.id.delete_target_text);
        // The first move to a fixed point starts the drag away from the item's own cell.
        dragTo(v, 100, 100);
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(target, loc);
        float x = loc[0] + target.getWidth() / 2f;
        float y = loc[1] + target.getHeight() / 2f;
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // One second of looper time lets the drop finish before the loader is idled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        LauncherTest.idleLoader();
    }

    @Test
    public void aShortcutOrAFolderDroppedOnTheDeleteTargetIsRemoved() {
        BubbleTextView store = LauncherTest.shortcut(launcher, "Play Store");
        ShortcutInfo info = (ShortcutInfo) store.getTag();
        dropOnTheDeleteTarget(store);
        assertNull(LauncherTest.shortcut(launcher, "Play Store"));
        // Dropping a shortcut on the delete target removes its row right away, without a question.
        assertNull(column("_id=?", String.valueOf(info.itemId)));
        // a folder with items asks first
        FolderIcon icon = folder(launcher.getString(R.string.default_workspace_tools));
        FolderInfo folderInfo = (FolderInfo) icon.getTag();
        // The folder's page is shown so its icon is on screen for the drag.
        launcher.getWorkspace().setCurrentPage(folderInfo.screen);
        shadowOf(Looper.getMainLooper()).idle();
        dropOnTheDeleteTarget(icon);
        // The folder row is still there while the confirmation dialog waits.
        assertNotNull(column("_id=?", String.valueOf(folderInfo.itemId)));
        // cancel puts the folder back on its page
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_negative).performClick();
        // The folder is looked up again by title before the second drop.
        icon = folder(launcher.getString(R.string.default_workspace_tools));
        assertNotNull(icon);
        dropOnTheDeleteTarget(icon);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        LauncherTest.idleLoader();
        assertNull(folder(launcher.getString(R.string.default_workspace_tools)));
        assertNull(column("_id=?", String.valueOf(folderInfo.itemId)));
        // No row keeps the folder as its container any more, so its contents are deleted with it.
        assertNull(column("container=?", String.valueOf(folderInfo.itemId)));
    }

    @Test
    public void aShortcutDraggedToAFreeCellMovesThereAndIsSaved() {
        BubbleTextView settings = LauncherTest.shortcut(launcher, "Settings");
        ShortcutInfo info = (ShortcutInfo) settings.getTag();
        // The shortcut's page is shown first, so the page's location is measured while it is on
        // screen.
        launcher.getWorkspace().setCurrentPage(info.screen);
        shadowOf(Looper.getMainLooper()).idle();
        CellLayout page = (CellLayout) settings.getParent().getParent();
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(page, loc);
        // A point 2.5 cell widths and heights from the page's corner lies in the middle of cell
        // (2,2). For example, with 90-px cells it is 225 px in from each edge.
        float x = loc[0] + page.getCellWidth() * 2.5f;
        float y = loc[1] + page.getCellHeight() * 2.5f;
        dragTo(settings, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        LauncherTest.idleLoader();
        // The ShortcutInfo is updated in place as well as its row.
        assertEquals(2, info.cellX);
        assertEquals(2, info.cellY);
        assertNotNull(column("_id=? AND cellX=2 AND cellY=2", String.valueOf(info.itemId)));
    }

    @Test
    public void theCleanWidgetDeletedIsOfferedInTheWidgetPickerAndPlacedBack() {
        View clean = LauncherTest.find(launcher, com.teltario.zenfone.launcher.zenui.widget.taskmanager.TaskManager.class);
        // The widget's page is shown so its options can be reached with a long press.
        launcher.getWorkspace().setCurrentPage(((ItemInfo) clean.getTag()).screen);
        shadowOf(Looper.getMainLooper()).idle();
        launcher.intentAddWidgetFromLayout();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // Before the deletion the picker is offered four custom entries.
        assertEquals(4, pick.getParcelableArrayListExtra(android.appwidget.AppWidgetManager.EXTRA_CUSTOM_INFO).size());
        // The first option is delete.
        options(clean).getChildAt(0).performClick();
        LauncherTest.idleLoader();
        assertNull(LauncherTest.find(launcher, com.teltario.zenfone.launcher.zenui.widget.taskmanager.TaskManager.class));

        // the picker now offers it too; picked, it takes one cell of the page and a widget-view row
        launcher.intentAddWidgetFromLayout();
        pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        java.util.ArrayList<android.appwidget.AppWidgetProviderInfo> entries =
                pick.getParcelableArrayListExtra(android.appwidget.AppWidgetManager.EXTRA_CUSTOM_INFO);
        int i = 0;
        // The entry is found by its label. Its index also selects the matching bundle in the
        // custom-extras list, which is parallel to the custom-info list.
        while (!launcher.getString(R.string.one_clean_widget).equals(entries.get(i).label)) {
            i++;
        }
        // as the platform's picker answers a custom entry: its extras, with the widget id
        Intent answer = new Intent().putExtras((android.os.Bundle) pick.getParcelableArrayListExtra(
                android.appwidget.AppWidgetManager.EXTRA_CUSTOM_EXTRAS).get(i));
        answer.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID,
                pick.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The result is delivered against the same request intent that the launcher started.
        shadowOf(launcher).receiveResult(pick, android.app.Activity.RESULT_OK, answer);
        LauncherTest.idleLoader();
        View back = LauncherTest.find(launcher, com.teltario.zenfone.launcher.zenui.widget.taskmanager.TaskManager.class);
        // The re-added widget takes a single cell's width.
        assertEquals(1, ((CellLayout.LayoutParams) back.getLayoutParams()).cellHSpan);
        // The saved row records the widget's item type, its widget-view type, and a 1x1 span.
        assertNotNull(column("_id=? AND itemType=1004 AND widgetViewType=3 AND spanX=1 AND spanY=1",
                String.valueOf(((ItemInfo) back.getTag()).itemId)));
    }

    /** Long-presses the view and releases it in place: its quick-action options show. */
    private android.view.ViewGroup options(View v) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(v, loc);
        // A long press released at the same point it started does not move the item. Instead it
        // leaves the quick-action popup showing.
        dragTo(v, loc[0] + v.getWidth() / 2f, loc[1] + v.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, loc[0] + v.getWidth() / 2f, loc[1] + v.getHeight() / 2f);
        // The popup is held in a static field on Launcher. Its quickaction group holds the actions
        // in order, and callers pick one by child index.
        return (android.view.ViewGroup) Launcher.qa.getContentView().findViewById(R.id.quickaction);
    }

    @Test
    public void theOptionsRenameAShortcutAndAFolderChangeAnIconAndRecolourAWidget() {
        BubbleTextView store = LauncherTest.shortcut(launcher, "Play Store");
        ShortcutInfo info = (ShortcutInfo) store.getTag();
        // delete, rename, icon: rename is the second action
        options(store).getChildAt(1).performClick();
        // A shortcut is renamed through the launcher's own renameDialog and alertDialog fields.
        launcher.renameDialog.setText("Market");
        launcher.alertDialog.findViewById(R.id.rename_ok).performClick();
        LauncherTest.idleLoader();
        assertEquals("Market", store.getText().toString());
        assertEquals("Market", title("_id=?", String.valueOf(info.itemId)));

        FolderIcon tools = folder(launcher.getString(R.string.default_workspace_tools));
        launcher.getWorkspace().setCurrentPage(((FolderInfo) tools.getTag()).screen);
        shadowOf(Looper.getMainLooper()).idle();
        options(tools).getChildAt(1).performClick();
        // A folder is renamed in a different dialog. Its text field is the view that the
        // AlertDialog's shadow reports.
        android.app.AlertDialog rename = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(rename).getView()).setText("Work");
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherTest.idleLoader();
        assertEquals("Work", title("_id=?", String.valueOf(((FolderInfo) tools.getTag()).itemId)));
        assertNotNull(folder("Work"));
        // The shortcut's page is shown again, since the folder rename left the workspace on the
        // folder's page.
        launcher.getWorkspace().setCurrentPage(info.screen);
        shadowOf(Looper.getMainLooper()).idle();

        options(store).getChildAt(2).performClick();
        // The third option starts the icon-picker activity for a result.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals("com.teltario.zenfone.launcher.zenui.quickaction.QuickactionIconSelectActivity",
                pick.getComponent().getClassName());
        android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // The picked icon is answered with the item's id and an 8x8 bitmap. The result marks the
        // shortcut as having a custom icon.
        shadowOf(launcher).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("itemId", info.itemId).putExtra("icon", icon));
        assertTrue(info.customIcon);

        View clock = LauncherTest.find(launcher, com.teltario.zenfone.launcher.zenui.widget.time.AiJalmeLioDigitalClockWeather.class);
        android.view.ViewGroup actions = options(clock);
        // For this clock widget the last option starts a colour activity. That activity's intent
        // carries the widget's view type, 5.
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        Intent colour = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(5, colour.getIntExtra("widgetViewType", 0));
    }

    @Test
    public void deletingAFolderWithItemsAsksFirst() {
        FolderIcon icon = folder(launcher.getString(R.string.default_workspace_tools));
        FolderInfo info = (FolderInfo) icon.getTag();
        launcher.getWorkspace().setCurrentPage(info.screen);
        shadowOf(Looper.getMainLooper()).idle();
        // The first option, delete, on a folder that holds items opens a confirmation instead of
        // deleting.
        options(icon).getChildAt(0).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // cancel closes the question and keeps the folder
        confirm.findViewById(R.id.confirm_negative).performClick();
        // Cancel dismisses the dialog, and the folder is still found by title.
        assertFalse(confirm.isShowing());
        assertNotNull(folder(launcher.getString(R.string.default_workspace_tools)));
        // A second delete opens a new dialog, which is read again from the shadow.
        options(icon).getChildAt(0).performClick();
        confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.confirm_positive).performClick();
        LauncherTest.idleLoader();
        assertNull(folder(launcher.getString(R.string.default_workspace_tools)));
        assertNull(column("_id=?", String.valueOf(info.itemId)));
    }

    @Test
    public void releasingALongPressedShortcutShowsItsOptionsAndDeleteRemovesIt() {
        BubbleTextView settings = LauncherTest.shortcut(launcher, "Settings");
        ShortcutInfo info = (ShortcutInfo) settings.getTag();
        launcher.getWorkspace().setCurrentPage(info.screen);
        shadowOf(Looper.getMainLooper()).idle();
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(settings, loc);
        // The drag starts and ends on the shortcut's own centre, so nothing moves.
        dragTo(settings, loc[0] + settings.getWidth() / 2f, loc[1] + settings.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, loc[0] + settings.getWidth() / 2f, loc[1] + settings.getHeight() / 2f);
        assertTrue(Launcher.qa.isShowing());
        View options = Launcher.qa.getContentView();
        // Child 0 of the quickaction group is the delete action, a QuickActionItem.
        QuickActionItem delete = (QuickActionItem) ((android.view.ViewGroup) options.findViewById(R.id.quickaction)).getChildAt(0);
        delete.performClick();
        LauncherTest.idleLoader();
        // Deleting hides the popup as well as removing the view and its row.
        assertFalse(Launcher.qa.isShowing());
        assertNull(LauncherTest.shortcut(launcher, "Settings"));
        assertNull(column("_id=?", String.valueOf(info.itemId)));
    }

    @Test
    public void anItemHeldOverAnotherInAnOpenFolderTakesItsPlace() {
        FolderIcon icon = folder(launcher.getString(R.string.default_workspace_tools));
        launcher.getWorkspace().setCurrentPage(((FolderInfo) icon.getTag()).screen);
        icon.performClick();
        // One second of looper time lets the folder finish opening before its cells are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Folder open = launcher.getWorkspace().getOpenFolder();
        // The first two cells of the folder's first row hold the two items that are swapped.
        View first = open.cellLayout.getChildAtCell(0, 0);
        View second = open.cellLayout.getChildAtCell(1, 0);
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(first, loc);
        touch(MotionEvent.ACTION_DOWN, loc[0] + first.getWidth() / 2f, loc[1] + first.getHeight() / 2f);
        // The long click must be handled, or no drag starts.
        assertTrue(first.performLongClick());
        launcher.getDragLayer().getLocationInDragLayer(second, loc);
        float x = loc[0] + second.getWidth() / 2f;
        float y = loc[1] + second.getHeight() / 2f;
        // the drag layer takes the gesture on the first move and follows the finger from the next
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 1, y);
        // the hover alarm counts wall-clock time
        try {
            // A real 300 ms sleep is needed because looper time alone does not advance the hover
            // alarm.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // While still held, the hovered item has already moved to cellX 0, making room.
        assertEquals(0, ((CellLayout.LayoutParams) second.getLayoutParams()).cellX);
        touch(MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        LauncherTest.idleLoader();
        // After the release both swapped places are saved: the dragged item at cellX 1 and the
        // other at cellX 0.
        assertNotNull(column("_id=? AND cellX=1", String.valueOf(((ShortcutInfo) first.getTag()).itemId)));
        assertNotNull(column("_id=? AND cellX=0", String.valueOf(((ShortcutInfo) second.getTag()).itemId)));
    }

    @Test
    public void anAppWidgetIsResizedThroughItsOptionsAndGoesOnTheDeleteTarget() {
        launcher.intentAddWidgetFromLayout();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The launcher puts the widget id it allocated into the picker request. The same id is
        // bound and returned.
        int appWidgetId = pick.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new android.content.ComponentName("com.example.mail", "com.example.mail.InboxWidget");
        provider.minWidth = 40;
        provider.minHeight = 40;
        android.appwidget.AppWidgetManager widgets = android.appwidget.AppWidgetManager.getInstance(launcher);
        // A 40x40 provider is installed and bound on the shadow AppWidgetManager, so the returned
        // id resolves to a widget.
        shadowOf(widgets).addInstalledProvider(provider);
        shadowOf(widgets).bindAppWidgetId(appWidgetId, provider.provider);
        shadowOf(launcher).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        shadowOf(Looper.getMainLooper()).idle();
        View widget = LauncherTest.find(launcher, android.appwidget.AppWidgetHostView.class);
        AppWidgetItemInfo info = (AppWidgetItemInfo) widget.getTag();
        CellLayout page = (CellLayout) widget.getParent().getParent();
        // The cell right of the widget must be free for the resize to grow it by one column.
        assertNull(page.getChildAtCell(info.cellX + 1, info.cellY));
        // delete, resize: the frame follows the finger by whole free cells
        options(widget).getChildAt(1).performClick();
        android.view.ViewGroup layer = launcher.getDragLayer();
        // The frame is taken as the last child of the drag layer.
        View frame = layer.getChildAt(layer.getChildCount() - 1);
        // the finger goes down in the frame and lifts, through the drag layer's own dispatch
        shadowOf(Looper.getMainLooper()).idle();
        // The drag ends 1.5 cell widths right of the frame's left edge and half a cell down,
        // inside the second column. For example, with 80-px cells that is 120 px in, which covers
        // two cells.
        float x = frame.getLeft() + page.getCellWidth() * 1.5f;
        float y = frame.getTop() + page.getCellHeight() * 0.5f;
        // The press starts one pixel inside the frame's top-left corner.
        touch(MotionEvent.ACTION_DOWN, frame.getLeft() + 1, frame.getTop() + 1);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        LauncherTest.idleLoader();
        // The new span is applied to the layout params. The frame is removed from the drag layer,
        // and the saved row has spanX 2 and spanY 1.
        assertEquals(2, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
        assertNull(frame.getParent());
        assertNotNull(column("_id=? AND spanX=2 AND spanY=1", String.valueOf(info.itemId)));

        // A resized app widget can still be dragged to the delete target, which removes both the
        // view and its row.
        dropOnTheDeleteTarget(widget);
        assertNull(LauncherTest.find(launcher, android.appwidget.AppWidgetHostView.class));
        assertNull(column("_id=?", String.valueOf(info.itemId)));
    }
}
