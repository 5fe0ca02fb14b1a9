/*
 * Lets the user drag or long-press the icons on these pages, and shows or hides uninstall badges
 * on them. onInterceptTouchEvent and onTouchEvent pass every event to updateTouchState. A down
 * clears the shared drag flags before the icon's own listener, onTouch, records the touched cell.
 * A later move that is steep and long enough then calls checkDragStart to start a drag. A long
 * click hides the touched cell, turns on uninstall mode and records the dragged view and its
 * AppInfo. While a drag is started, page scrolling is not started.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

public abstract class PagedViewWithDraggableItems extends PagedView implements
        View.OnTouchListener, View.OnLongClickListener {

    /**
     * Minimum ratio of vertical to horizontal travel that checkDragStart requires before starting
     * a drag.
     */
    float slopeRatio;
    /**
     * Set by beginDrag and cleared by resetDragState; while true, no new drag start is checked and
     * page scrolling is not started.
     */
    private boolean dragStarted;
    /**
     * True from a down event or a touch on an icon until reset; a move checks for a drag start
     * only while this holds.
     */
    private boolean touchDown;
    /**
     * Cell under the finger: a FolderIcon itself, or the parent of any other touched icon;
     * checkDragStart starts nothing while it is null.
     */
    private View touchedView;

    /**
     * View handed to the drag on a long click: the clicked view's parent when it has one, else the
     * view itself.
     */
    public View currentDragView;
    /**
     * AppInfo of the long-clicked icon; kept from the previous long click when the clicked view is
     * neither kind handled in onLongClick.
     */
    public AppInfo currentDragItem;

    private Launcher launcher;

    public PagedViewWithDraggableItems(Context context) {
        this(context, null);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // The context must be the Launcher activity, or this cast throws ClassCastException.
        launcher = (Launcher) context;
    }

    /**
     * Counts an item as a system item when its package has FLAG_SYSTEM set, or when the package
     * name contains either of two fixed prefixes. The package comes from componentName, or else
     * from the activity the intent resolves to. A null item, an item that is not an AppInfo, or a
     * lookup that throws leaves an empty name and a null PackageInfo, so the method returns false.
     */
    public static boolean isSystemItem(Context context, ItemInfo item) {
        boolean isSystemItem = false;
        PackageInfo packageInfo = null;
        int isSystem = 0;
        String className = "";
        PackageManager pm = context.getPackageManager();
        if (item != null) {
            if (item instanceof AppInfo) {
                AppInfo appItem = (AppInfo) item;
                try {
                    if (appItem.componentName != null) {
                        className = appItem.componentName.getPackageName();
                    } else {
                        ResolveInfo resolveInfo = pm.resolveActivity(
                                appItem.intent, 0);
                        if (resolveInfo != null) {
                            className = resolveInfo.activityInfo.packageName;
                        }
                    }

                    // If the package is not installed, the exception is caught and packageInfo
                    // stays null, which leaves isSystem at 0.
                    packageInfo = pm.getPackageInfo(className, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    // The mask keeps only the FLAG_SYSTEM bit, so any nonzero result marks a
                    // system app.
                    isSystem = packageInfo.applicationInfo.flags
                            & ApplicationInfo.FLAG_SYSTEM;
                }
            }
        }

        if (isSystem > 0 || className.contains("com.cm.")
                || className.contains("com.vlocker.")) {
            isSystemItem = true;
        }
        return isSystemItem;

    }

    /** The launcher that attaches the drawer; the same activity as the view's context. */
    void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Clears all per-gesture state; called on each down event and when the view leaves the window.
     */
    private void resetDragState() {
        dragStarted = false;
        touchedView = null;
        touchDown = false;
    }

    /**
     * Actions other than down and move, such as up and cancel, leave the state alone until the
     * next down.
     */
    private void updateTouchState(MotionEvent ev) {
        int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            resetDragState();
            touchDown = true;
            break;

        case MotionEvent.ACTION_MOVE:
            // Drag detection runs only while mTouchState is not 1, no drag has started and a down
            // was seen in this gesture.
            if (mTouchState != 1 && !dragStarted
                    && touchDown) {
                checkDragStart(ev);
            }
            break;
        }

    }

    /**
     * Does nothing when no cell is recorded; otherwise makes the cell visible, focused and pressed
     * again.
     */
    protected void showTouchedView() {
        if (touchedView != null) {
            touchedView.setVisibility(View.VISIBLE);
            touchedView.requestFocus();
            touchedView.setPressed(true);
        }
    }

    protected void checkDragStart(MotionEvent ev) {
        // Travel is measured for the active pointer from mLastMotionX and mLastMotionY, which the
        // parent class tracks.
        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        final float x = ev.getX(pointerIndex);
        final float y = ev.getY(pointerIndex);
        final int xDiff = (int) Math.abs(x - mLastMotionX);
        final int yDiff = (int) Math.abs(y - mLastMotionY);
        boolean isMoveOver = yDiff > mTouchSlop;
        // Example: yDiff 30 and xDiff 10 give 3.0. A purely vertical move with xDiff 0 gives
        // Infinity, which passes any finite slopeRatio.
        boolean slopeOK = (float) yDiff / xDiff > slopeRatio;
        // Only start dragging if there has been vertical movement too
        if (slopeOK && isMoveOver && touchedView != null) {
            beginDrag(touchedView);
            // To prevent long press, cancel it
            if (mAllowLongPress) {
                mAllowLongPress = false;
                View currentPage = getPageAt(mCurrentPage);
                if (currentPage != null) {
                    currentPage.cancelLongPress();
                }
            }
        }
    }

    protected boolean beginDrag(View view) {
        // Returns true only if no drag was already in progress
        boolean result = dragStarted;
        dragStarted = true;
        return !result;
    }

    /**
     * Shows or hides the uninstall badge of every icon on every page, then records the mode on the
     * Launcher. Each child must be a PagedViewCellLayout, and the badge and the icon are found by
     * fixed view ids. In uninstall mode a folder always shows its badge, brought to the front.
     * Other icons show it only when their AppInfo tag is present and not a system item. Leaving
     * the mode hides every badge.
     */
    public final void setUninstallMode(final boolean isuninstall) {
        int childCount = getChildCount();
        for (int offset = 0; offset < childCount; ++offset) {
            PagedViewCellLayout childAt = (PagedViewCellLayout) getChildAt(offset);
            CellContainer childrenLayout = childAt
                    .getChildrenLayout();

            for (int childCount2 = 0; childCount2 < childrenLayout
                    .getChildCount(); ++childCount2) {
                View appIcon = childrenLayout.getChildAt(childCount2);
                ImageView iv = (ImageView) appIcon
                        .findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_width_material);
                if (iv != null) {
                    if (isuninstall) {
                        if (appIcon instanceof FolderIcon) {
                            iv.setVisibility(View.VISIBLE);
                            iv.bringToFront();
                        } else {
                            PagedViewIcon imageView = (PagedViewIcon) appIcon
                                    .findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material);
                            // The icon's tag is its AppInfo; a null tag hides the badge.
                            AppInfo appinfo = (AppInfo) imageView.getTag();
                            if (appinfo != null
                                    && !isSystemItem(mContext, appinfo)) {
                                iv.setVisibility(View.VISIBLE);
                            } else {
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        iv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (((Launcher) mContext).isToUninstall == isuninstall) {
            return;
        }
        ((Launcher) mContext).isToUninstall = isuninstall;
    }

    @Override
    protected void determineScrollingStart(MotionEvent ev) {
        if (!dragStarted) {
            super.determineScrollingStart(ev);
        }
    }

    protected void onDragStarted() {
        // can be overridden
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the gesture state so a stale touchedView is not used after the view is attached
        // again.
        resetDragState();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // State is tracked before the parent decides whether to intercept, so events headed for a
        // child icon are seen too.
        updateTouchState(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onLongClick(View v) {

        // Refuses the long click outside touch mode, while a page change is pending (mNextPage is
        // not -1), when the apps drawer is not open, or while the workspace is switching state.
        if (!v.isInTouchMode()
                || mNextPage != -1
                || !launcher.isAllAppsCustomizeOpen()
                || launcher.getWorkspace()
                .isSwitchingState()) {
            return false;
        }

        // Hide the touched view; showTouchedView() shows it again.
        if (touchedView != null) {
            touchedView.setVisibility(View.INVISIBLE);
            touchedView.clearFocus();
            touchedView.setPressed(false);
        }
        setUninstallMode(true);

        if (v.getParent() != null) {
            // The clicked icon's parent cell is what gets dragged, the same view that onTouch
            // stores as touchedView.
            currentDragView = (View) v.getParent();
        } else {
            currentDragView = v;
        }

        Logger.log("launcher_log", "dropdrop mCurrentDragView = "
                + currentDragView.toString());
        // A RelativeLayout cell holds its PagedViewIcon under a fixed id; the icon's tag is its
        // AppInfo, which is then bound back onto the icon.
        if (v instanceof RelativeLayout && !(v instanceof FolderIcon)) {
            currentDragItem = (AppInfo) v
                    .findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material).getTag();
            ((PagedViewIcon) v.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material))
                    .bindAppInfo(currentDragItem);
        } else if (v instanceof PagedViewIcon) {
            currentDragItem = (AppInfo) v.getTag();
            ((PagedViewIcon) v)
                    .bindAppInfo(currentDragItem);
        }

        // Returns true only when this call started the drag, which marks the long click as
        // consumed.
        boolean start = beginDrag(v);
        onDragStarted();
        return start;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof FolderIcon) {
            // A folder is tracked as itself; for any other icon, its parent cell is tracked.
            touchedView = v;
        } else {
            touchedView = (View) v.getParent();
        }
        touchDown = true;
        // Don't consume the event, so long clicks still fire
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        updateTouchState(ev);
        return super.onTouchEvent(ev);
    }

}
