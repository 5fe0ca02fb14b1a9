/*
 * Unit checks of CellLayout's grid rules: the static vacant-cell search over a boolean occupancy
 * array indexed [x][y], the occupancy a layout records as views are added and removed, and how
 * calculateSpans keeps an item's span inside the grid.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cell rules the desktop rests on: occupancy, the vacant-cell search, spans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CellLayoutRulesTest {

    @Test
    public void vacantCellSearchGoesRowByRowAndNeedsTheWholeSpan() {
        // Indexed [x][y]: three columns and two rows, all free at the start.
        boolean[][] occupied = new boolean[3][2];
        int[] cell = new int[2];
        assertTrue(CellLayout.findVacantCell(cell, 1, 1, 3, 2, occupied));
        assertArrayEquals(new int[] {0, 0}, cell);
        occupied[0][0] = true;
        occupied[1][0] = true;
        assertTrue(CellLayout.findVacantCell(cell, 1, 1, 3, 2, occupied));
        // With (0,0) and (1,0) taken, the scan finishes row 0 before row 1, so {2,0} is chosen
        // over {0,1}.
        assertArrayEquals(new int[] {2, 0}, cell);
        // two cells side by side are free only on the second row
        assertTrue(CellLayout.findVacantCell(cell, 2, 1, 3, 2, occupied));
        assertArrayEquals(new int[] {0, 1}, cell);
        occupied[1][1] = true;
        // Row 1 now has free cells only at x=0 and x=2, which are not adjacent, and row 0 has only
        // x=2, so no 2x1 place is left.
        assertFalse(CellLayout.findVacantCell(cell, 2, 1, 3, 2, occupied));
    }

    @Test
    public void addingAndRemovingViewsKeepsTheOccupiedCells() {
        CellLayout layout = new CellLayout(RuntimeEnvironment.getApplication());
        layout.setGridSize(2, 2);
        View wide = new View(RuntimeEnvironment.getApplication());
        assertTrue(layout.addViewToCell(wide, -1, 1, new CellLayout.LayoutParams(0, 0, 2, 1), true));
        // The two-wide span placed at (0,0) also claims (1,0), so a lookup there returns the same
        // view.
        assertSame(wide, layout.getChildAtCell(1, 0));
        assertTrue(layout.isOccupied(1, 0));
        // outside the grid is refused
        assertFalse(layout.addViewToCell(new View(RuntimeEnvironment.getApplication()), -1, 2,
                new CellLayout.LayoutParams(1, 1, 2, 1), true));
        int[] cell = new int[2];
        // Row 0 is filled by the wide view, so the only 2x1 place left starts row 1.
        assertTrue(layout.findVacantCell(cell, 2, 1));
        assertArrayEquals(new int[] {0, 1}, cell);
        layout.removeView(wide);
        assertFalse(layout.isOccupied(1, 0));
        // Removing the view frees every cell its span covered, including the origin cell.
        assertNull(layout.getChildAtCell(0, 0));
    }

    @Test
    public void spansAreKeptInsideTheGrid() {
        CellLayout layout = new CellLayout(RuntimeEnvironment.getApplication());
        layout.setGridSize(4, 4);
        ItemInfo item = new ShortcutInfo();
        item.spanX = 6;
        item.spanY = 0;
        layout.calculateSpans(item);
        // A span of 6 on a 4-wide grid is cut to 4, and a span of 0 is raised to 1.
        assertEquals(4, item.spanX);
        assertEquals(1, item.spanY);
    }
}
