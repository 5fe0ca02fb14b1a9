/*
 * Robolectric tests for which dragged items the launcher's drop targets accept, and for how items
 * in an open folder's grid slide around a hole. setUp installs three apps, starts the launcher and
 * grabs the tools folder icon and its FolderInfo, which the tests then add to, open or fill. The
 * shortcut and drag helpers build the dragged items fed to the folder, folder icon, workspace and
 * delete target checks. Two tests open the folder by clicking its icon before reading its grid or
 * its add dialog.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the drop targets take in, and where the items of an open folder slide to. */
@RunWith(RobolectricTestRunner.class)
public class DropRulesTest {
    private Launcher launcher;
    private FolderIcon icon;
    private FolderInfo info;

    @Before
    public void setUp() {
        LauncherTest.install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        LauncherTest.install("com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
        LauncherTest.install("com.example.maps", "com.example.maps.Main", "Maps");
        launcher = LauncherTest.start();
        // The folder is looked up by its localized title, so it must exist in the default
        // workspace for every test.
        icon = LauncherTest.folder(launcher, launcher.getString(R.string.default_workspace_tools));
        info = (FolderInfo) icon.getTag();
    }

    /**
     * Each shortcut gets a distinct component built from its title, so repeated titles still make
     * equal-looking but separate items.
     */
    private ShortcutInfo shortcut(String title) {
        ShortcutInfo item = new ShortcutInfo();
        item.title = title;
        item.itemType = 0;
        item.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example", "com.example." + title));
        return item;
    }

    private DragInfo drag(ItemInfo item) {
        DragInfo d = new DragInfo();
        d.dragInfo = item;
        return d;
    }

    @Test
    public void aFolderTakesShortcutsButNoFolderOrWidgetAndNothingOnceFull() {
        Folder folder = icon.folder;
        assertTrue(folder.acceptDrop(drag(shortcut("Mail"))));
        assertFalse(folder.acceptDrop(drag(new FolderInfo())));
        assertFalse(folder.acceptDrop(drag(new AppWidgetItemInfo(1))));
        // A capacity equal to the current item count leaves no free slot, so the same shortcut
        // accepted above must now be refused.
        folder.capacity = folder.getItemCount();
        assertFalse(folder.acceptDrop(drag(shortcut("Mail"))));
    }

    @Test
    public void aFolderIconTakesAFolderOnlyWhenBothFitAndNeverItselfOrWhileOpen() {
        assertTrue(icon.acceptDrop(shortcut("Mail")));
        // info is this icon's own folder, so this is the icon being dropped on itself.
        assertFalse(icon.acceptDrop(info));
        assertFalse(icon.acceptDrop(new AppWidgetItemInfo(1)));
        FolderInfo other = new FolderInfo();
        other.itemType = 2;
        other.add(shortcut("Mail"));
        assertTrue(icon.acceptDrop(other));
        // The loop adds capacity items on top of the one already there, so the other folder alone
        // exceeds the capacity and cannot be merged.
        for (int i = 0; i < icon.folder.capacity; i++) {
            other.add(shortcut("App" + i));
        }
        assertFalse(icon.acceptDrop(other));
        // The click opens the folder, and an open folder's icon refuses even a plain shortcut.
        icon.performClick();
        assertFalse(icon.acceptDrop(shortcut("Mail")));
    }

    private int[] cell(View v) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
        return new int[] {lp.cellX, lp.cellY};
    }

    @Test
    public void itemsSlideIntoTheHoleForwardAndBackwardAcrossRows() {
        info.add(shortcut("Mail"));
        info.add(shortcut("Maps"));
        icon.performClick();
        // Running the main looper for a second lets the opening finish, so the open folder and its
        // grid can be read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Folder folder = launcher.getWorkspace().getOpenFolder();
        CellLayout grid = folder.cellLayout;
        // The folder already holds two tools, plus the two added shortcuts makes four items: three
        // on the first row and one wrapping to the second.
        View a = grid.getChildAtCell(0, 0);
        View b = grid.getChildAtCell(1, 0);
        View c = grid.getChildAtCell(2, 0);
        View d = grid.getChildAtCell(0, 1);
        // the first item is lifted and held over the fourth cell: the others move one back
        grid.removeView(a);
        int[] hole = {0, 0};
        // Target (0,1) lies after the hole (0,0), so b, c and d each move one cell back and the
        // hole ends up at the target.
        Folder.shiftItems(folder, hole, new int[] {0, 1});
        assertEquals("[0, 0]", java.util.Arrays.toString(cell(b)));
        assertEquals("[1, 0]", java.util.Arrays.toString(cell(c)));
        assertEquals("[2, 0]", java.util.Arrays.toString(cell(d)));
        assertEquals("[0, 1]", java.util.Arrays.toString(hole));
        // held over the second cell again: the items from there on move one on, over the row end
        Folder.shiftItems(folder, hole, new int[] {1, 0});
        assertEquals("[0, 0]", java.util.Arrays.toString(cell(b)));
        assertEquals("[2, 0]", java.util.Arrays.toString(cell(c)));
        assertEquals("[0, 1]", java.util.Arrays.toString(cell(d)));
        assertEquals("[1, 0]", java.util.Arrays.toString(hole));
    }

    @Test
    public void theAddDialogChecksNoMoreAppsThanAFullFolderHasRoomFor() {
        // 58 items outside the app list and the two tools make 60, the folder's limit
        for (int i = 0; i < 58; i++) {
            info.add(shortcut("Link" + i));
        }
        icon.performClick();
        Folder folder = icon.folder;
        folder.findViewById(R.id.action_button).performClick();
        android.widget.GridView apps = (android.widget.GridView) Folder.dialog.findViewById(R.id.jalmelio_folder_add_layout);
        // Only the two tools are in the installed app list, so they are the only entries checked.
        assertEquals(2, folder.appAdapter.countChecked());
        AppManagementTest.tap(apps, AppManagementTest.MAPS);
        // Checking Maps would make 61 items, so the tap is refused and the count stays at two.
        assertEquals(2, folder.appAdapter.countChecked());
        assertEquals(launcher.getString(R.string.maxinum_folder_reached), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // unchecking one makes room for another
        AppManagementTest.tap(apps, "com.android.calendar/com.android.calendar.AllInOneActivity");
        AppManagementTest.tap(apps, AppManagementTest.MAPS);
        assertEquals(2, folder.appAdapter.countChecked());
    }

    @Test
    public void theDesktopTakesADropOverAWidgetOnlyWhileThePageHasRoomAndTheDeleteTargetNoneFromTheDrawer() {
        Workspace workspace = launcher.getWorkspace();
        View clock = LauncherTest.find(launcher, com.teltario.zenfone.launcher.zenui.widget.time.AiJalmeLioDigitalClockWeather.class);
        CellLayout page = (CellLayout) clock.getParent().getParent();
        workspace.setCurrentPage(workspace.indexOfChild(page));
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect r = new android.graphics.Rect(0, 0, clock.getWidth(), clock.getHeight());
        page.offsetDescendantRectToMyCoords(clock, r);
        DragInfo d = drag(shortcut("Mail"));
        // The page's left edge minus the workspace scroll, plus the clock's centre within the
        // page, gives the drop point in workspace coordinates, right over the widget.
        d.x = page.getLeft() - workspace.getScrollX() + r.centerX();
        d.y = page.getTop() + r.centerY();
        assertTrue(workspace.acceptDrop(d));
        // Every empty cell of the page gets a plain view, so the page has no room left.
        for (int x = 0; x < page.getCountX(); x++) {
            for (int y = 0; y < page.getCountY(); y++) {
                if (page.getChildAtCell(x, y) == null) {
                    page.addViewToCell(new View(launcher), -1, 0, new CellLayout.LayoutParams(x, y, 1, 1), true);
                }
            }
        }
        assertFalse(workspace.acceptDrop(d));
        assertEquals(launcher.getString(R.string.out_of_space), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        DragTargetView delete = (DragTargetView) launcher.findViewById(R.id.delete_target_text);
        assertTrue(delete.acceptDrop(d));
        // Once the app drawer is showing, the delete target refuses the same drag it took from the
        // desktop.
        launcher.showAllApps(false);
        assertFalse(delete.acceptDrop(d));
    }
}
