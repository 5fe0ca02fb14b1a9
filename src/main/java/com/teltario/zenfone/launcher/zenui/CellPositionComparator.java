/*
 * Orders cell-layout child views by their row-major cell position, so focus navigation can walk
 * them in reading order.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

import java.util.Comparator;

final class CellPositionComparator implements Comparator {
    private final int cellCountX;

    CellPositionComparator(int x) {
        cellCountX = x;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        View child0 = (View) lhs;
        View child1 = (View) rhs;

        CellLayout.LayoutParams params0 = (CellLayout.LayoutParams)child0.getLayoutParams();
        CellLayout.LayoutParams params1 = (CellLayout.LayoutParams)child1.getLayoutParams();

        // This flattens the cell to a row-major index. With 4 columns, cellX 1 and cellY 2 give
        // 2*4+1 = 9.
        int i0 = params0.cellY * cellCountX + params0.cellX;
        int i1 = params1.cellY * cellCountX + params1.cellX;
        return (i0 - i1);
    }
}
