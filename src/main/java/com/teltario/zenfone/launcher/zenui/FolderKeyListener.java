/*
 * Moves keyboard focus between the items of an open folder's grid. Arrow keys go to the nearest or
 * neighbouring child through FocusNavigation, and Home and End go to the first or last child. Down
 * or right past the last item moves focus to the folder's name field. It assumes the key's view
 * sits in a CellContentView inside a CellLayout whose grandparent is the Folder.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.KeyEvent;
import android.view.View;

final class FolderKeyListener implements View.OnKeyListener {
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        boolean handled = false;
        final CellContentView parent = (CellContentView) v.getParent();
        final CellLayout cellLayout = (CellLayout) parent.getParent();
        final View mFolderName = ((Folder) cellLayout.getParent().getParent()).nameEditText;

        // Any action other than ACTION_UP, including key repeats, counts as a press.
        final boolean keyDown = event.getAction() != KeyEvent.ACTION_UP;
        boolean canUp, canDown, canLeft, canRight, canLastItem, canFirstItem;
        canUp = canDown = canLeft = canRight = canLastItem = canFirstItem = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                canLeft = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                canRight = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                canUp = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                canDown = true;
                break;
            case KeyEvent.KEYCODE_MOVE_END:
                canLastItem = true;
                break;
            case KeyEvent.KEYCODE_MOVE_HOME:
                canFirstItem = true;
                break;
        }
        // Focus moves only on a press, but the handled keys also consume their release so it does
        // not reach other handlers.
        if (canUp) {
            if (keyDown) {
                // Up and down pass -1 and 1 to findNearestChild; left and right pass the same
                // values to getNeighborView.
                final View previousView = FocusNavigation.findNearestChild(cellLayout, parent, v, -1);
                if (previousView != null) {
                    previousView.requestFocus();
                }
            }
            handled = true;
        } else if (canDown) {
            if (keyDown) {
                final View nextView = FocusNavigation.findNearestChild(cellLayout, parent, v, 1);
                if (nextView != null) {
                    nextView.requestFocus();
                } else {
                    // With no item below, focus goes to the name field; up and left with no target
                    // leave focus where it is.
                    mFolderName.requestFocus();
                }
            }
            handled = true;
        } else if (canLeft) {
            if (keyDown) {
                final View previousView = FocusNavigation.getNeighborView(cellLayout, parent, v, -1);
                if (previousView != null) {
                    previousView.requestFocus();
                }
            }
            handled = true;
        } else if (canRight) {
            if (keyDown) {
                final View nextView = FocusNavigation.getNeighborView(cellLayout, parent, v, 1);
                if (nextView != null) {
                    nextView.requestFocus();
                } else {
                    mFolderName.requestFocus();
                }
            }
            handled = true;
        } else if (canFirstItem) {
            if (keyDown) {
                // Home starts before index 0 and steps forward to find the first child.
                final View firstView = FocusNavigation.getChildByOffset(cellLayout, parent, -1, 1);
                if (firstView != null) {
                    firstView.requestFocus();
                }
            }
            handled = true;
        } else if (canLastItem) {
            if (keyDown) {
                // End starts at the child count and steps back, e.g. with 5 children it starts at
                // 5 and steps by -1.
                final View lastView = FocusNavigation.getChildByOffset(cellLayout, parent, parent.getChildCount(), -1);
                if (lastView != null) {
                    lastView.requestFocus();
                }
            }
            handled = true;
        }
        // Keys other than these six return false, so they keep their default handling.
        return handled;
    }
}
