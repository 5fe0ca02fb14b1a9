/*
 * Turns D-pad, Home/End, Page Up/Down and Enter key events into focus moves across cell grids, tab
 * strips and paged workspaces. Each handle*Key method climbs from the focused view to its grid,
 * page and paged container, works out a target from child or cell indices, and then calls
 * requestFocus and sometimes snapToPage. Lookups by sorted neighbor go through getSortedChildren,
 * which orders children row-major with CellPositionComparator, and findItemFrom, which accepts
 * only BubbleTextView and FolderIcon. Handlers move focus only on key-down, but most of them
 * report their keys as handled on both down and up.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.Collections;

public final class FocusNavigation {
    /**
     * Returns the first focusable item reached by stepping offset from position current in
     * row-major order. Passing current -1 with offset 1 yields the first item, and passing current
     * equal to the child count with offset -1 yields the last.
     */
    static View getChildByOffset(CellLayout cell, ViewGroup parent,
                                 int current, int offset) {
        ArrayList children = getSortedChildren(cell, parent);
        return FocusNavigation.findItemFrom(children,
                                            current, offset);
    }

    /**
     * The search starts from the view's own sorted position. If view is not among the children,
     * indexOf gives -1: a forward step then starts at index 0, and a backward step finds nothing.
     */
    static View getNeighborView(CellLayout cell, ViewGroup parent,
                                View view, int direction) {
        ArrayList children = getSortedChildren(cell, parent);
        return FocusNavigation.findItemFrom(children,
                                            children.indexOf(view), direction);
    }

    /**
     * Walks the list from from+direction in steps of direction until the index leaves the list,
     * and returns the first BubbleTextView or FolderIcon found, or null. Callers pass 1 or -1 as
     * direction.
     */
    private static View findItemFrom(ArrayList list,
                                     int from, int direction) {
        int count = list.size();
        View item = null;
        for (int i = from + direction; i >= 0 && i <  count; i += direction) {
            item = (View) list.get(i);

            if (!(item instanceof BubbleTextView) &&
                !(item instanceof FolderIcon)) {
                // Resetting item here means a scan with no match returns null rather than the last
                // view it rejected.
                item = null;
                continue;
            }

            break;
        }
        return item;
    }

    /**
     * Returns the page at index in the PagedView. A PagedViewCellLayout is unwrapped to its first
     * child, so callers get the group that actually holds the cells.
     */
    private static ViewGroup getPageLayout(ViewGroup parent, int index) {
        PagedView pagedView = (PagedView) parent;
        ViewGroup page = (ViewGroup) pagedView.getPageAt(index);
        if (page instanceof PagedViewCellLayout) {
            page = (ViewGroup) page.getChildAt(0);
        }
        return page;
    }

    /**
     * Climbs the parent chain and returns null when no ancestor is a TabHost.
     */
    static TabHost findTabHost(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof TabHost)) {
            parent = parent.getParent();
        }
        return (TabHost) parent;
    }

    /**
     * Copies every child of parent and sorts the copy by row-major index, using the column count
     * of cell. That cell can belong to a different page than parent, because handlePageKey pairs
     * the current CellLayout with a neighboring page's content. Every child must carry
     * CellLayout.LayoutParams, since the comparator casts to that type.
     */
    private static ArrayList getSortedChildren(CellLayout cell, ViewGroup parent) {
        int x = cell.getCellCountX();
        int count = parent.getChildCount();

        ArrayList list = new ArrayList();
        for (int i = 0; i < count; i++) {
            list.add(parent.getChildAt(i));
        }

        Collections.sort(list, new CellPositionComparator(x));
        return list;
    }

    /**
     * Handles keys for a cell in a paged grid. The child index itself is treated as the row-major
     * position, so children are expected to be in grid order.
     */
    static boolean handleCellKey(View focused, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;

        ViewGroup parent = null;
        ViewGroup containerParent = null;
        int x = 0;
        int y = 0;
        // A cell inside a CellContainer takes its grid size from the PagedViewCellLayout above
        // that container. Otherwise the parent itself supplies the counts as a CellCountProvider.
        // In both cases containerParent is the direct child of the PagedView.
        if (focused.getParent() instanceof CellContainer) {
            parent = (ViewGroup) focused.getParent();
            containerParent = (ViewGroup) parent.getParent(); // PagedViewCellLayout
            x = ((PagedViewCellLayout) containerParent).getCellCountX();
            y = ((PagedViewCellLayout) containerParent).getCellCountY();
        } else {
            parent = (ViewGroup) focused.getParent();
            containerParent = parent;
            x = ((CellCountProvider) containerParent).getCellCountX();
            y = ((CellCountProvider) containerParent).getCellCountY();
        }
        PagedView pagedView = (PagedView) containerParent.getParent();

        int cellIndex = parent.indexOfChild(focused);
        int cellCount = parent.getChildCount();

        // indexToPage turns the container's child index into the page number used for the bounds
        // checks and snaps.
        int pageIndex = pagedView.indexToPage(pagedView.indexOfChild(containerParent));
        int pageCount = pagedView.getChildCount();

        // With x = 4, child index 9 is column 1, row 2.
        int column = cellIndex % x;
        int row = cellIndex / x;

        // Any action other than ACTION_UP counts as a press.
        boolean keyDown = keyEvent.getAction() != KeyEvent.ACTION_UP;

        switch(keyCode) {
            case 19 /*KeyEvent.KEYCODE_DPAD_UP*/: {
                if (keyDown) {
                    // Moving up keeps the column. With x = 4, index 9 (row 2, column 1) moves to
                    // index 5.
                    if (row > 0) {
                        View view = parent.getChildAt((row - 1) * x + column);
                        view.requestFocus();
                    }
                }
                handled = true;
                break;
            }
            case 20 /*KeyEvent.KEYCODE_DPAD_DOWN*/: {
                if (keyDown) {
                    if (row < y - 1) {
                        // The target is clamped to the last child so that a partly filled last row
                        // can still be reached. With 10 children and x = 4, index 7 targets 11 and
                        // is clamped to 9.
                        View view = parent.getChildAt(Math.min(cellCount - 1,
                                                               (row + 1) * x + column));
                        view.requestFocus();
                    }
                }
                handled = true;
                break;
            }
            case 21 /*KeyEvent.KEYCODE_DPAD_LEFT*/: {
                if (keyDown) {
                    // Pressing left on the first cell moves to the previous page and focuses that
                    // page's last child.
                    if (cellIndex > 0) {
                        parent.getChildAt(cellIndex - 1).requestFocus();
                    } else {
                        if (pageIndex > 0) {
                            ViewGroup page = getPageLayout(pagedView, pageIndex - 1);
                            if (page != null) {
                                // The snap happens before focus is requested. getChildAt returns
                                // null on an empty page, and in that case focus is not moved.
                                pagedView.snapToPage(pageIndex - 1);
                                View view = page.getChildAt(page.getChildCount() - 1);
                                if (view != null) {
                                    view.requestFocus();
                                }
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
            case 22 /*KeyEvent.KEYCODE_DPAD_RIGHT*/: {
                if (keyDown) {
                    // Pressing right on the last cell moves to the next page and focuses that
                    // page's first child.
                    if (cellIndex < cellCount - 1) {
                        parent.getChildAt(cellIndex + 1).requestFocus();
                    } else {
                        if (pageIndex < pageCount - 1) {
                            ViewGroup page = getPageLayout(pagedView, pageIndex + 1);
                            if (page != null) {
                                pagedView.snapToPage(pageIndex + 1);
                                View view = page.getChildAt(0);
                                if (view != null) {
                                    view.requestFocus();
                                }
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
            // Home and End stay on the current grid and jump to its first or last child.
            case 122 /*KeyEvent.KEYCODE_MOVE_HOME*/: {
                if (keyDown) {
                    parent.getChildAt(0).requestFocus();
                }
                handled = true;
                break;
            }
            case 123 /*KeyEvent.KEYCODE_MOVE_END*/: {
                if (keyDown) {
                    parent.getChildAt(cellCount - 1).requestFocus();
                }
                handled = true;
                break;
            }
            // Page Up focuses the first child of the previous page. On page 0 it focuses this
            // page's first child instead.
            case 92 /*KeyEvent.KEYCODE_PAGE_UP*/: {
                if (keyDown) {
                    if (pageIndex > 0) {
                        ViewGroup page = getPageLayout(pagedView, pageIndex - 1);
                        if (page != null) {
                            pagedView.snapToPage(pageIndex - 1);
                            View view = page.getChildAt(0);
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } else {
                        View view = parent.getChildAt(0);
                        view.requestFocus();
                    }
                }
                handled = true;
                break;
            }
            // Page Down focuses the first child of the next page. On the last page it focuses this
            // page's last child instead.
            case 93 /*KeyEvent.KEYCODE_PAGE_DOWN*/: {
                if (keyDown) {
                    if (pageIndex < pageCount - 1) {
                        ViewGroup page = getPageLayout(pagedView, pageIndex + 1);
                        if (page != null) {
                            pagedView.snapToPage(pageIndex + 1);
                            View view = page.getChildAt(0);
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } else {
                        View view = parent.getChildAt(cellCount - 1);
                        view.requestFocus();
                    }
                }
                handled = true;
                break;
            }
            case 66 /*KeyEvent.KEYCODE_ENTER*/:
            case 23 /*KeyEvent.KEYCODE_DPAD_CENTER*/: {
                // Enter and DPAD_CENTER are forwarded as a click on the focused view to the
                // PagedView, which must implement View.OnClickListener.
                if (keyDown) {
                    ((View.OnClickListener) pagedView).onClick(focused);
                }
                handled = true;
                break;
            }
        }
        return handled;
    }

    /**
     * Handles keys on the tab strip.
     */
    static boolean handleTabKey(AccessibleTabView focused, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;

        // On screens that are not large, the method returns false without acting, so none of these
        // keys are consumed here.
        if (!LauncherApplication.isScreenLarge()) {
            return handled;
        }

        FocusOnlyTabWidget parent = (FocusOnlyTabWidget) focused.getParent();

        TabHost host = findTabHost(parent);
        // The tab content container is the place where DPAD_DOWN sends focus.
        ViewGroup page = (ViewGroup) host.findViewById(android.R.id.tabcontent);

        int tabCount = parent.getTabCount();
        int tabIndex = parent.indexOfTab(focused);

        boolean keyDown = keyEvent.getAction() != KeyEvent.ACTION_UP;

        switch(keyCode) {
            // Up is consumed without moving focus, so focus cannot leave the strip upward through
            // this handler.
            case 19 /*KeyEvent.KEYCODE_DPAD_UP*/: {
                handled = true;
                break;
            }
            case 20 /*KeyEvent.KEYCODE_DPAD_DOWN*/: {
                if (keyDown) {
                    page.requestFocus();
                }
                handled = true;
                break;
            }
            case 21 /*KeyEvent.KEYCODE_DPAD_LEFT*/: {
                if (keyDown) {
                    if (tabIndex > 0) {
                        parent.getChildTabViewAt(tabIndex - 1).requestFocus();
                    }
                }
                handled = true;
                break;
            }
            case 22 /*KeyEvent.KEYCODE_DPAD_RIGHT*/: {
                if (keyDown) {
                    // Right on the last tab follows the tab's next-focus-right id, looked up
                    // inside the TabHost. When no id is set, focus does not move.
                    if (tabIndex < tabCount - 1) {
                        parent.getChildTabViewAt(tabIndex + 1).requestFocus();
                    } else {
                        if (focused.getNextFocusRightId() != View.NO_ID) {
                            View view = host.findViewById(focused.getNextFocusRightId());
                            view.requestFocus();
                        }
                    }
                }
                handled = true;
                break;
            }
        }

        return handled;
    }

    /**
     * Finds the BubbleTextView or FolderIcon with the smallest Euclidean cell distance in rows
     * strictly above the focused view (direction < 0) or strictly below it. The scan runs through
     * the sorted list from the focused view toward that end. For a view focused at (2,3), a
     * candidate at (1,2) is at distance about 1.41 and one at (2,1) at distance 2, so the first
     * wins. Returns null when the adjacent row is outside the grid or when no candidate exists.
     */
    static View findNearestChild(CellLayout cell, ViewGroup parent, View focused, int direction) {
        ArrayList list = getSortedChildren(cell, parent);

        CellLayout.LayoutParams params = (CellLayout.LayoutParams) focused.getLayoutParams();
        int x = cell.getCellCountX();
        int y = cell.getCellCountY();

        int h = params.cellY;
        int nextH = h + direction;
        // Only the adjacent row is checked against the grid bounds. The scan below accepts any row
        // beyond it.
        if (nextH < 0 || nextH >= y) {
            return null;
        }

        int nearestIndex = -1;
        int focusIndex = list.indexOf(focused);
        // endIndex is one step past the list end in the scan direction: -1 when moving up, and
        // size when moving down.
        int endIndex = (direction < 0) ? -1 : list.size();
        float minDistance = Float.MAX_VALUE;
        while (focusIndex != endIndex) {
            View view = (View) list.get(focusIndex);
            CellLayout.LayoutParams nextParams =
                (CellLayout.LayoutParams) view.getLayoutParams();

            // Views in the same row as the focused view are skipped, so the focused view itself
            // can never be chosen.
            if (((direction < 0) ?
                nextParams.cellY < h : nextParams.cellY > h)) {

                if ((view instanceof BubbleTextView) ||
                    (view instanceof FolderIcon)) {

                    float distance =
                        (float) Math.sqrt(Math.pow(nextParams.cellX - params.cellX, 2) +
                                          Math.pow(nextParams.cellY - params.cellY, 2));

                    // Because the comparison is strict, a tie keeps the candidate met first, which
                    // is the one nearer in scan order.
                    if (distance < minDistance) {
                        minDistance = distance;
                        nearestIndex = focusIndex;
                    }
                }
            }

            // Steps one index toward endIndex, downward when endIndex is -1 and upward when it is
            // the list size.
            focusIndex = (focusIndex > endIndex) ? (focusIndex - 1) : (focusIndex + 1);
        }

        if (nearestIndex >= 0) {
            return (View) list.get(nearestIndex);
        }

        return null;
    }

    /**
     * Returns the first child of the page at index, cast to CellContentView, which is where a
     * workspace page keeps its cells.
     */
    private static CellContentView getPageCellChild(ViewGroup parent, int index) {
        ViewGroup page = (ViewGroup) parent.getChildAt(index);
        return (CellContentView) page.getChildAt(0);
    }

    /**
     * Handles keys for a view whose grandparent contains the Workspace. The Workspace is found by
     * id, and the handler moves focus among siblings or into the current page.
     */
    static boolean handleWorkspaceKey(View focused, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;

        ViewGroup parent = (ViewGroup) focused.getParent();
        ViewGroup page = (ViewGroup) parent.getParent();

        Workspace workspace = (Workspace) page.findViewById(
                android.support.v7.appcompat.R.dimen.highlight_alpha_material_dark);

        int cellIndex = parent.indexOfChild(focused);
        int cellCount = parent.getChildCount();

        int pageIndex = workspace.getCurrentPage();

        boolean keyDown = keyEvent.getAction() != KeyEvent.ACTION_UP;

        switch(keyCode) {
            // Up enters the current page at its first focusable item. If the page has none, focus
            // goes to the workspace itself.
            case 19 /*KeyEvent.KEYCODE_DPAD_UP*/: {
                if (keyDown) {
                    CellLayout cell = (CellLayout) workspace.getChildAt(pageIndex);
                    ViewGroup container = cell.getChildrenContainer();
                    View view = FocusNavigation.getChildByOffset(cell, container, -1, 1 /*forward*/);
                    if (view != null) {
                        view.requestFocus();
                    } else {
                        workspace.requestFocus();
                    }
                }
                handled = true;
                break;
            }
            // Down is consumed without moving focus.
            case 20 /*KeyEvent.KEYCODE_DPAD_DOWN*/: {
                handled = true;
                break;
            }
            case 21 /*KeyEvent.KEYCODE_DPAD_LEFT*/: {
                if (keyDown) {
                    if (cellIndex > 0) {
                        parent.getChildAt(cellIndex - 1).requestFocus();
                    } else {
                        // Past the first sibling, the workspace snaps one page back without moving
                        // focus.
                        workspace.snapToPage(pageIndex - 1);
                    }
                }
                handled = true;
                break;
            }
            case 22 /*KeyEvent.KEYCODE_DPAD_RIGHT*/: {
                if (keyDown) {
                    if (cellIndex < cellCount - 1) {
                        parent.getChildAt(cellIndex + 1).requestFocus();
                    } else {
                        workspace.snapToPage(pageIndex + 1);
                    }
                }
                handled = true;
                break;
            }
        }
        return handled;
    }

    /**
     * Handles keys for an item inside a workspace page. The chain of parents runs CellContentView,
     * then CellLayout, then Workspace, then the container. In that container two views are looked
     * up by id as the targets for leaving the grid upward and downward.
     */
    static boolean handlePageKey(View focused, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;

        CellContentView parent = (CellContentView) focused.getParent();
        CellLayout cell = (CellLayout) parent.getParent();
        Workspace workspace = (Workspace) cell.getParent();
        ViewGroup page = (ViewGroup) workspace.getParent();
        ViewGroup top = (ViewGroup) page.findViewById(
                android.support.v7.appcompat.R.dimen.hint_alpha_material_dark);
        ViewGroup launcher = (ViewGroup) page.findViewById(
                android.support.v7.appcompat.R.dimen.highlight_alpha_material_light);

        int pageIndex = workspace.indexOfChild(cell);
        int pageCount = workspace.getChildCount();

        boolean keyDown = keyEvent.getAction() != KeyEvent.ACTION_UP;

        switch(keyCode) {
            case 19 /*KeyEvent.KEYCODE_DPAD_UP*/: {
                // Only handled when a view above took the focus
                if (keyDown) {
                    View view = FocusNavigation.findNearestChild(cell, parent, focused, -1);
                    if (view != null) {
                        view.requestFocus();
                        handled = true;
                    } else {
                        // When nothing lies above, focus moves to the top view, and handled stays
                        // false, so the method returns false.
                        top.requestFocus();
                    }
                }
                break;
            }
            case 20 /*KeyEvent.KEYCODE_DPAD_DOWN*/: {
                // Only handled when a view below took the focus
                if (keyDown) {
                    View view = FocusNavigation.findNearestChild(cell, parent, focused, 1 /*forward*/);
                    if (view != null) {
                        view.requestFocus();
                        handled = true;
                    } else {
                        // When nothing lies below and the lower target is missing, focus stays
                        // where it is and false is returned.
                        if (launcher != null) {
                            launcher.requestFocus();
                        }
                    }
                }
                break;
            }
            case 21 /*KeyEvent.KEYCODE_DPAD_LEFT*/: {
                if (keyDown) {
                    // Left moves to the previous focusable item on this page. At the first item it
                    // tries the last item of the previous page, and snaps to that page only if it
                    // has none.
                    View view = FocusNavigation.getNeighborView(cell, parent, focused, -1 /*backward*/);
                    if (view != null) {
                        view.requestFocus();
                    } else {
                        if (pageIndex > 0) {
                            CellContentView layout = getPageCellChild(workspace, pageIndex - 1);
                            // Starting at the child count with step -1 picks the last focusable
                            // item of the neighboring page. The sort uses this page's column
                            // count.
                            view = FocusNavigation.getChildByOffset(cell, layout, layout.getChildCount(), -1 /*backward*/);
                            if (view != null) {
                                view.requestFocus();
                            } else {
                                workspace.snapToPage(pageIndex - 1);
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
            case 22 /*KeyEvent.KEYCODE_DPAD_RIGHT*/: {
                if (keyDown) {
                    // Right mirrors left: it moves to the next item, then to the first item of the
                    // next page, and otherwise snaps to that page.
                    View view = FocusNavigation.getNeighborView(cell, parent, focused, 1 /*forward*/);
                    if (view != null) {
                        view.requestFocus();
                    } else {
                        if (pageIndex < pageCount - 1) {
                            CellContentView layout = getPageCellChild(workspace, pageIndex + 1);
                            // Starting at -1 with step 1 picks the first focusable item of the
                            // next page.
                            view = FocusNavigation.getChildByOffset(cell, layout, -1, 1 /*forward*/);
                            if (view != null) {
                                view.requestFocus();
                            } else {
                                workspace.snapToPage(pageIndex + 1);
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
            case 122 /*KeyEvent.KEYCODE_MOVE_HOME*/: {
                if (keyDown) {
                    View view = FocusNavigation.getChildByOffset(cell, parent, -1, 1 /*forward*/);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                handled = true;
                break;
            }
            case 123 /*KeyEvent.KEYCODE_MOVE_END*/: {
                if (keyDown) {
                    View view = FocusNavigation.getChildByOffset(cell, parent, parent.getChildCount(), -1 /*backward*/);
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                handled = true;
                break;
            }
            // Page Up focuses the first item of the previous page, snapping only when that page
            // has none. On page 0 it goes to this page's first item.
            case 92 /*KeyEvent.KEYCODE_PAGE_UP*/: {
                if (keyDown) {
                    if (pageIndex > 0) {
                        CellContentView layout = getPageCellChild(workspace, pageIndex - 1);
                        View view = FocusNavigation.getChildByOffset(cell, layout, -1, 1 /*forward*/);
                        if (view != null) {
                            view.requestFocus();
                        } else {
                            workspace.snapToPage(pageIndex - 1);
                        }
                    } else {
                        View view = FocusNavigation.getChildByOffset(cell, parent, -1, 1 /*forward*/);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }
                handled = true;
                break;
            }
            // Page Down focuses the first item of the next page, snapping only when that page has
            // none. On the last page it goes to this page's last item.
            case 93 /*KeyEvent.KEYCODE_PAGE_DOWN*/: {
                if (keyDown) {
                    if (pageIndex < pageCount - 1) {
                        CellContentView layout = getPageCellChild(workspace, pageIndex + 1);
                        View view = FocusNavigation.getChildByOffset(cell, layout, -1, 1 /*forward*/);
                        if (view != null) {
                            view.requestFocus();
                        } else {
                            workspace.snapToPage(pageIndex + 1);
                        }
                    } else {
                        View view = FocusNavigation.getChildByOffset(cell, parent, parent.getChildCount(), -1 /*backward*/);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                }
                handled = true;
                break;
            }
        }

        return handled;
    }
}
