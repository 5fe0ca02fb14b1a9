/*
 * Drives the launcher's screen editor under Robolectric: openEditor saves a page count and home
 * page through LauncherPrefs, starts Launcher, waits for the desktop to unblock and opens the
 * editor from the desktop menu grid. The helpers act on the editor's GridView by dispatching
 * MotionEvents at a child's centre and advancing the paused main looper with idleFor, because the
 * UI's delays and animations only run when that looper moves. Each edit is checked three ways: the
 * Workspace children, the grid's thumbnails and the values read back from LauncherPrefs. The three
 * fields are set only by openEditor, so every test calls it before using any other helper.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.screen.editer.ScreensAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The screen editor (desktop menu, Edit desktop): one thumbnail per page and the add tile. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditorTest {
    /**
     * Set by openEditor and null until it runs; the helpers below read them without checking.
     */
    private Launcher launcher;
    private Workspace workspace;
    private GridView grid;

    /**
     * Starts the launcher with the number of pages, the third one home, and opens the editor from
     * the desktop menu.
     */
    private void openEditor(int pages) throws InterruptedException {
        // Saved before the activity is built so the launcher reads them while it starts; default
        // screen 2 makes the third page home.
        LauncherPrefs.setDesktopScreens(RuntimeEnvironment.getApplication(), pages);
        LauncherPrefs.setDefaultScreen(RuntimeEnvironment.getApplication(), 2);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Waits while isDesktopBlocked holds, for at most 500 rounds of 10 ms looper time plus 10
        // ms real sleep; the sleep gives any work off the main thread time, and idleFor runs
        // whatever it posts back to the main looper.
        for (int i = 0; i < 500 && launcher.isDesktopBlocked(); i++) {
            idleFor(10);
            Thread.sleep(10);
        }
        workspace = launcher.getWorkspace();
        // A menu key-up with a null event opens the desktop menu; the 300 ms idle lets it finish
        // showing before its grid is looked up.
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
        idleFor(300);
        AdapterView menu = (AdapterView) launcher.findViewById(R.id.desktop_menu_grid);
        // Item 3 of the desktop menu grid opens the editor; no view is passed, and the id is set
        // equal to the position.
        menu.performItemClick(null, 3, 3);
        grid = (GridView) launcher.findViewById(R.id.screen_editor_grid);
        idleFor(300);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every message that falls due in that
     * span, including animation frames.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getLeft and getTop are relative to the grid, so the point lands on the child's centre in
     * grid coordinates; a 200 px wide child at left 0 is hit at x 100.
     */
    private void touch(int action, View at) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
    }

    /** A tap as the grid gets it: the press installs the grid's listeners, then the item click. */
    private void tap(int position) {
        // Uses the child index as the adapter position, which holds only while the grid shows its
        // items from position 0.
        View item = grid.getChildAt(position);
        touch(MotionEvent.ACTION_DOWN, item);
        grid.performItemClick(item, position, position);
        // Cancelling ends the gesture, so the press held since ACTION_DOWN cannot later turn into
        // a long press and start a drag.
        touch(MotionEvent.ACTION_CANCEL, item);
        idleFor(100);
    }

    private void clickInItem(int position, int id) {
        // Clicks a button inside the thumbnail directly, skipping the grid's touch handling.
        grid.getChildAt(position).findViewById(id).performClick();
        idleFor(100);
    }

    /**
     * Snapshot of the Workspace pages in their current order, kept so later assertSame checks can
     * follow a page's identity across moves.
     */
    private List<View> pages() {
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            pages.add(workspace.getChildAt(i));
        }
        return pages;
    }

    private static int savedPages() {
        return LauncherPrefs.getDesktopScreenCount(RuntimeEnvironment.getApplication());
    }

    private static int savedHome() {
        return LauncherPrefs.getDefaultScreen(RuntimeEnvironment.getApplication());
    }

    @Test
    public void editorAddsDeletesMovesScreensAndSetsHome() throws InterruptedException {
        openEditor(5);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.screen_editor).getVisibility());
        // Five thumbnails plus the add tile.
        assertEquals(6, grid.getChildCount());

        // add: the tile makes an empty page at the end
        tap(5);
        assertEquals(6, workspace.getChildCount());
        assertEquals(6, savedPages());
        assertEquals(7, grid.getChildCount());
        // delete: the empty page goes at once; a page with items asks first
        clickInItem(5, R.id.screenedit_delete_btn);
        assertEquals(5, workspace.getChildCount());
        assertTrue(((CellLayout) workspace.getChildAt(0)).getContentView().getChildCount() > 0);
        // Kept to check that page 1 slides down to index 0 once page 0 is deleted.
        View second = workspace.getChildAt(1);
        clickInItem(0, R.id.screenedit_delete_btn);
        assertEquals(5, workspace.getChildCount());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.findViewById(R.id.screen_delete_cancel).performClick();
        assertEquals(5, workspace.getChildCount());
        clickInItem(0, R.id.screenedit_delete_btn);
        // The confirm button inside the delete dialog, found by this id.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.dimen.abc_progress_bar_height_material).performClick();
        idleFor(100);
        assertEquals(4, workspace.getChildCount());
        assertSame(second, workspace.getChildAt(0));
        // Home was page 2; removing a page before it lowers its index to 1.
        assertEquals(1, workspace.getDefaultScreen());

        // home: the first page becomes home, and the choice is saved
        clickInItem(0, R.id.screenedit_home_btn);
        assertEquals(0, workspace.getDefaultScreen());
        assertEquals(0, savedHome());
        assertEquals(launcher.getString(R.string.changed_default_home_screen), ShadowToast.getTextOfLatestToast());

        // move: drag the first thumbnail onto the third; the pages between slide back
        List<View> before = pages();
        // Holding the press past the tap and long-press timeouts starts a drag of the first
        // thumbnail.
        touch(MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        idleFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        View target = grid.getChildAt(2);
        touch(MotionEvent.ACTION_MOVE, target);
        // Animations move only when asked for a transformation, so asking at time 0 and then at
        // 1000 starts each slide and carries it 1000 ms on before the drop.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Animation slide = grid.getChildAt(i).getAnimation();
            if (slide != null) {
                Transformation t = new Transformation();
                slide.getTransformation(0, t);
                slide.getTransformation(1000, t);
            }
        }
        touch(MotionEvent.ACTION_UP, target);
        idleFor(100);
        // Dropping page 0 on slot 2 turns [A, B, C, D] into [B, C, A, D]; A was home, so home
        // follows it to index 2.
        assertSame(before.get(0), workspace.getChildAt(2));
        assertSame(before.get(1), workspace.getChildAt(0));
        assertEquals(2, workspace.getDefaultScreen());
        assertEquals(2, savedHome());
        // Four pages plus the add tile.
        assertEquals(5, grid.getChildCount());

        // a tap on a thumbnail leaves the editor on that page
        tap(1);
        assertEquals(View.GONE, launcher.findViewById(R.id.screen_editor).getVisibility());
        assertEquals(1, workspace.getCurrentPage());
    }

    @Test
    public void nineScreensAtMostTheTileComesBackWhenOneGoes() throws InterruptedException {
        // Eight pages plus the tile make nine children; tapping child 8 adds the ninth page.
        openEditor(8);
        assertEquals(9, grid.getChildCount());
        tap(8);
        assertEquals(9, workspace.getChildCount());
        assertEquals(9, savedPages());
        // With nine pages the adapter drops the tile, so its count stays nine and a toast says no
        // more page can be added.
        assertEquals(9, grid.getAdapter().getCount());
        assertTrue(((ScreensAdapter) grid.getAdapter()).getIsFull());
        assertEquals(launcher.getString(R.string.message_cannot_add_desktop_screen), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 9; i++) {
            // The adapter's items are the Workspace page views themselves, not copies.
            assertSame(workspace.getChildAt(i), grid.getAdapter().getItem(i));
        }
        // Deleting the new empty page takes the count back to eight, and the adapter's count stays
        // nine because the tile returns.
        clickInItem(8, R.id.screenedit_delete_btn);
        assertEquals(8, workspace.getChildCount());
        assertEquals(9, grid.getAdapter().getCount());
    }

    @Test
    public void movingScreensKeepsHomeAndCurrentOnTheirPages() throws InterruptedException {
        openEditor(5);
        ScreensAdapter adapter = (ScreensAdapter) grid.getAdapter();
        List<View> pages = pages();
        View home = pages.get(2);
        // Each pair is (from, to), with exchange working like remove then insert; from [P0..P4]
        // with home P2 the home index goes 1, 4, 0, 0, as in homeAfter.
        int[][] moves = {{0, 3}, {1, 4}, {4, 0}, {3, 1}};
        int[] homeAfter = {1, 4, 0, 0};
        for (int i = 0; i < moves.length; i++) {
            adapter.exchange(moves[i][0], moves[i][1]);
            // Mirrors the same move on the local list so the whole page order can be compared
            // after each step.
            pages.add(moves[i][1], pages.remove(moves[i][0]));
            assertEquals(pages, pages());
            assertEquals(homeAfter[i], workspace.getDefaultScreen());
            assertEquals(homeAfter[i], savedHome());
            assertSame(home, workspace.getChildAt(workspace.getDefaultScreen()));
            // The current page started on home and must move together with it.
            assertSame(home, workspace.getChildAt(workspace.getCurrentPage()));
        }
        // Five pages plus the add tile.
        assertEquals(6, adapter.getCount());
    }
}
