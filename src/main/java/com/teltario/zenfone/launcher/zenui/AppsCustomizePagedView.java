/*
 * Shows the app drawer as horizontally paged grids of app icons and folder icons, built from the
 * ordered list mApps, and lets the user launch, uninstall and drag-reorder them. Entries come from
 * the launcher model through loadApps, updateAppsInUiThread or updateApps and are sorted.
 * syncPages then creates empty page layouts, and syncAppsPage fills each page with its slice of
 * mApps and queues the icon bitmaps to load. During a drag, onDragStarted records the vacated
 * cell, onDragOver and scrollLeft/scrollRight choose a target cell and arm a 300 ms alarm, and
 * static helpers shift icons within or across pages. onDrop and onDropCompleted then place the
 * dragged view and start a background thread with the new locations. The static lock guards mApps
 * between the UI thread and loader threads, and getPageAt maps page numbers to children in reverse
 * order.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.Animator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;
import com.teltario.zenfone.launcher.zenui.preference.DrawerInsets;
import com.teltario.zenfone.launcher.zenui.preference.DrawerOptions;
import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.util.IconLoadListener;
import com.teltario.zenfone.launcher.zenui.util.IconLoadTask;
import com.teltario.zenfone.launcher.zenui.util.IconTaskQueue;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * syncAppsPage lays page p out from mApps entries p*X*Y through p*X*Y+X*Y-1 in reading order,
 * where X and Y are mCellCountX and mCellCountY, with cellX = offset % X and cellY = offset / X.
 * Drag reordering then moves views and their ItemInfo cells and positions, and the new locations
 * are written out by a background thread when the drop completes.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
        View.OnKeyListener, AppsCallbacks, DragListener, DragSource, DragTargetView, IconLoadListener,
        ReorderAnimationCallback {
    /**
     * Shared by every instance; held while mApps is rebuilt or appended to and while the
     * persistence threads are started, so those edits do not interleave.
     */
    static final Object lock;
    private static final Collator collator;
    /**
     * Folder id to FolderInfo, shared by all instances; updateAppsInUiThread uses it to add each
     * folder only once per rebuild, and syncAppsPages empties it. Each constructor call replaces
     * it with a new map.
     */
    static HashMap folderInfoById;
    private final int preloadPages;
    private final float transitionScale;
    private final LayoutInflater layoutInflater;
    private final PackageManager packageManager;
    /**
     * Ordered drawer entries, each an AppInfo or a FolderInfo; the list's size and order decide
     * the page count and every icon's cell. New entries are appended only in addAppInfo and in the
     * folder branch of updateAppsInUiThread, both under lock.
     */
    public ArrayList mApps;
    private ArrayList otherItems;
    private IconCache iconCache;
    private IconBlurHelper iconBlurHelper;
    private Drawable previewBackground;
    private Canvas canvas;
    private int appIconSize;
    private int tintColor;
    private int maxAppCellCountX;
    private int maxAppCellCountY;
    private int widthGap;
    private int heightGap;
    private int itemCountX;
    private int itemCountY;
    private int offsetX;
    private int offsetY;
    private PagedViewCellLayout measureLayout;
    private PreviewPager indicator;
    private int contentWidth;
    /**
     * ItemLoadTask objects; snapToPage reassigns their page indexes by distance, and
     * cancelPendingAnimations cancels and empties the list.
     */
    ArrayList runningTasks;
    boolean relayoutPending;
    private Animator deferredAnimator;
    private boolean inTransition;
    private boolean resetPending;
    /**
     * Which drawer tab is shown; invalidateIfNeeded only jumps back to page 0 for the Apps tab.
     */
    DrawerTab mAppsType;
    private AppsDataSet app_mode;
    /**
     * Number of pages mApps needs, ceil(size / (X*Y)), set by updateScrollingIndicator; given to
     * the indicator and added to each task's page index in snapToPage.
     */
    private int appsPageCount;
    private int extraPageCount;
    /**
     * Set when a new load starts and after a drop changes an item's cell or position.
     */
    boolean dirty;
    private final int scaledIconSize;
    ScrollDirection scrollDirection;
    /**
     * -1 when unset. loadAssociatedPage stores a value that recalculateCellCount divides by the
     * cells per page to pick the page whose data it invalidates; onPageEndMoving resets it.
     */
    private int pendingPage;
    int measureWidth;
    int measureHeight;
    Launcher launcher;
    private DragController dragController;
    ConfirmDialog2 confirmDialog;
    private boolean overScrollDirty;
    private PageTransitionEffect transitionEffect;
    /**
     * Running position handed to apps that have none during one updateAppsInUiThread pass; -1
     * outside that pass.
     */
    int tempAddPosition;
    /**
     * True from syncAppsPages until syncAppsPage places the last entry of mApps; folder clicks
     * only show a toast meanwhile.
     */
    private boolean syncing;
    /**
     * Position the dragged app takes when dropped; onDragStarted seeds it with the app's own
     * position and each icon move swaps it.
     */
    int tempPosition;
    /**
     * Position of the icon last pulled in from another page; it is handed back to tempPosition
     * after the pull.
     */
    int savedPosition;
    /**
     * Page the last pulled icon came from, or -1 when no pull happened since the last drop; onDrop
     * and onDropCompleted try it when the target cell is taken.
     */
    int tempScreen;
    /**
     * Page of the last icon moved by realTimeReorder; the pull helpers place an icon there when
     * the current page is full.
     */
    int lastReorderScreen;
    /**
     * Cell under the drag point, from onDragOver, or set directly by scrollLeft and scrollRight.
     */
    int[] mTargetCell;
    /**
     * Last target that armed the alarm; -1,-1 means none, which makes the next setTargetCell arm
     * it again.
     */
    int[] mPreviousTargetCell;
    /**
     * Vacant cell on the drag page: it starts at the dragged view's cell, follows every icon move,
     * and is where the dragged view is placed on drop.
     */
    int[] mEmptyCell;
    /**
     * One-shot timer armed for 300 ms by setTargetCell with reorderListener; onDragExit and
     * onDragEnd cancel it.
     */
    private DelayedCallback reorderAlarm;
    /**
     * Views moved during the current drag, without duplicates; cleared in onDragStarted.
     */
    ArrayList mOccupiedViews;
    /**
     * Set when a cross-page pull found no app icon to move; while set, onDrop and onDropCompleted
     * keep the dragged item's screen instead of moving it to the current page.
     */
    boolean allAreFolders;
    private Runnable hideRunnable;
    /**
     * True while a drag-triggered page scroll is under way; onDragOver ignores hovers then, and
     * onDragExit and onDragEnd reset it.
     */
    boolean mPageIsScrolling;
    PageCallback reorderListener;
    private boolean indicatorEnabled;
    private boolean featureEnabled;
    private IconTaskQueue iconTaskQueue;
    public Handler syncHandler;

    static {
        lock = new Object();
        collator = Collator.getInstance();
    }

    /**
     * Builds state only: launcher stays null until attach, so methods that read it, such as
     * sortItems, updateApps, syncAppsPage and the indicator updates, depend on attach having run
     * first.
     */
    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.preloadPages = 4;
        this.transitionScale = 0.25f;
        this.relayoutPending = false;
        this.dirty = false;
        this.scrollDirection = ScrollDirection.Scroll_None;
        this.pendingPage = -1;
        this.app_mode = AppsDataSet.Title;
        this.appsPageCount = 0;
        this.extraPageCount = 0;
        this.confirmDialog = null;
        this.overScrollDirty = false;
        this.tempAddPosition = -1;
        this.syncing = false;
        this.tempPosition = -1;
        this.savedPosition = -1;
        this.tempScreen = -1;
        this.lastReorderScreen = -1;
        this.mTargetCell = new int[2];
        this.mPreviousTargetCell = new int[2];
        this.mEmptyCell = new int[2];
        this.reorderAlarm = new DelayedCallback();
        this.mOccupiedViews = new ArrayList();
        this.allAreFolders = false;
        this.hideRunnable = new PageUpdateRunnable(this);
        this.mPageIsScrolling = false;
        this.reorderListener = new PageCallbackImpl(this);
        this.layoutInflater = LayoutInflater.from(context);
        this.packageManager = context.getPackageManager();
        this.mAppsType = DrawerTab.Apps;
        this.mApps = new ArrayList();
        this.otherItems = new ArrayList();
        this.iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
        this.iconBlurHelper = IconBlurHelper.getInstance(getContext());
        this.canvas = new Canvas();
        this.runningTasks = new ArrayList();
        Resources r = context.getResources();
        this.previewBackground = r.getDrawable(com.google.android.gms.R.drawable.common_google_signin_btn_text_light_disabled);
        this.appIconSize = r.getDimensionPixelSize(R.dimen.app_icon_size);
        this.tintColor = r.getColor(android.support.v7.appcompat.R.style.Base_Theme_AppCompat_Light_DialogWhenLarge);
        // Styleable values are read by index: maximum columns and rows default to -1, gaps to 0,
        // item counts to 2, offsets to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        // A -1 means no cap: recalculateCellCount applies these maxima only when they are 0 or
        // more.
        this.maxAppCellCountX = a.getInt(0, -1);
        this.maxAppCellCountY = a.getInt(1, -1);
        this.widthGap = a.getDimensionPixelSize(2, 0);
        this.heightGap = a.getDimensionPixelSize(3, 0);
        this.itemCountX = a.getInt(4, 2);
        this.itemCountY = a.getInt(5, 2);
        this.offsetX = a.getInt(6, 0);
        this.offsetY = a.getInt(7, 0);
        a.recycle();
        this.measureLayout = new PagedViewCellLayout(getContext());
        // One and a half times the icon size, truncated: a 96 px icon gives 144, a 75 px icon
        // gives 112.
        this.scaledIconSize = (int) (this.appIconSize * 1.5f);
        this.mHandleFadeInAdjacentScreens = true;
        this.transitionEffect = LauncherPrefs.getDrawerScrollingTransitionEffect(context, r.getString(R.string.config_drawerDefaultTransitionEffect));
        // Read once here from the launcher's shared preferences file, default false; the indicator
        // flag below defaults to true.
        this.mFadeInAdjacentScreens = context.getSharedPreferences("com.teltario.zenfone.launcher.zenui_preferences", 0)
                .getBoolean("ui_drawer_scrolling_fade_adjacent_screens", false);
        this.indicatorEnabled = context.getSharedPreferences("com.teltario.zenfone.launcher.zenui_preferences", 0)
                .getBoolean("ui_drawer_indicator_enable", true);
        this.featureEnabled = DrawerOptions.isEnabled(context);
        // The map is static, so constructing another view resets the folder registry for all
        // instances.
        folderInfoById = new HashMap();
        folderInfoById.clear();
        this.iconTaskQueue = new IconTaskQueue(0, 3);
        this.syncHandler = new SyncHandlerCallback(this);
    }

    /**
     * Goes through addAppInfo, so an app or folder already in mApps is not added twice.
     */
    static void addItem(AppsCustomizePagedView view, ItemInfo info) {
        view.addAppInfo(info);
    }

    static void resetPageScrolling(AppsCustomizePagedView view, boolean scrolling) {
        view.mPageIsScrolling = false;
    }

    // Shifts the icons lying between the empty cell and the target cell one step in reading order.
    static void realTimeReorder(AppsCustomizePagedView view, int[] empty, int[] target) {
        int delay = 0;
        float delayAmount = 30.0f;
        PagedViewCellLayout layout = (PagedViewCellLayout) view.getPageAt(view.mCurrentPage);
        Logger.debug("drawer",
                "dropdrop scrollLeft realTimeReorder mCurrentPage = " + view.mCurrentPage + ", target[0] = " + target[0]
                + ", target[1] = " + target[1] + ", empty[0] = " + empty[0] + ", empty[1] = " + empty[1]);
        Logger.debug("drawer",
                "dropdrop scrollRight readingOrderGreaterThan v1[1] = " + target[1] + ", v2[1] = " + empty[1] + ", v1[0] = "
                + target[0] + ", v2[0] = " + empty[0]);
        // Forward case: the target follows the hole in reading order (a later row, or the same row
        // further right). Each icon from the cell after the hole up to the target moves back one
        // cell, so the hole travels to the target. With 4 columns, hole (1,0) and target (2,1):
        // icons at (2,0),(3,0),(0,1),(1,1),(2,1) each step back one cell and the hole ends at
        // (2,1).
        if (target[1] > empty[1] || (target[1] == empty[1] && target[0] > empty[0])) {
            int startY;
            // When the hole is in the last column, the first cell after it is the start of the
            // next row.
            if (empty[0] >= layout.getCellCountX() - 1) {
                startY = empty[1] + 1;
            } else {
                startY = empty[1];
            }
            Logger.debug("drawer",
                    "dropdrop scrollRight OnAlarmListener readingOrderGreaterThan " + startY + ", target[1] = " + target[1]);
            for (int y = startY; y <= target[1]; y++) {
                // Only the hole's own row starts right of the hole; later rows start at column 0,
                // and the target row stops at the target column.
                int startX = y == empty[1] ? empty[0] + 1 : 0;
                int endX = y < target[1] ? layout.getCellCountX() - 1 : target[0];
                for (int x = startX; x <= endX; x++) {
                    View v = layout.getChildAt(x, y);
                    Logger.debug("drawer", "loadApplicationByIntent update application mTempPostion0 = " + view.tempPosition);
                    // On each move the hole shifts to the cell just emptied, tempPosition takes
                    // the layout's position, and the start delay grows by a step shrinking by 0.9
                    // each time: 0, 30, 57, 81 ms.
                    if (layout.animateChildToPosition(v, view.tempPosition, empty[0], empty[1], 200, delay)) {
                        Logger.debug("drawer", "loadApplicationByIntent update application mTempPostion1 = " + view.tempPosition);
                        view.tempPosition = layout.tempPostion;
                        view.addOccupiedView(v);
                        empty[0] = x;
                        empty[1] = y;
                        delay = (int) (delay + delayAmount);
                        delayAmount = (float) (delayAmount * 0.9);
                        view.lastReorderScreen = view.mCurrentPage;
                    }
                }
            }
            return;
        }
        // Backward case: the target comes before the hole, so the walk runs backwards from the
        // cell before the hole to the target and each icon moves forward one cell. A hole in
        // column 0 starts the walk on the previous row.
        int startY;
        if (empty[0] == 0) {
            startY = empty[1] - 1;
        } else {
            startY = empty[1];
        }
        Logger.debug("drawer", "dropdrop scrollRight realTimeReorder readingOrderGreaterThan false startY = " + startY);
        for (int y = startY; y >= target[1]; y--) {
            // The hole's row starts just left of the hole; earlier rows start at the last column,
            // and the target row stops at the target column.
            int startX = y == empty[1] ? empty[0] - 1 : layout.getCellCountX() - 1;
            int endX = y > target[1] ? 0 : target[0];
            for (int x = startX; x >= endX; x--) {
                View v = layout.getChildAt(x, y);
                Logger.debug("drawer", "loadApplicationByIntent update application mTempPostion00 = " + view.tempPosition);
                if (layout.animateChildToPosition(v, view.tempPosition, empty[0], empty[1], 200, delay)) {
                    Logger.debug("drawer",
                            "dropdrop scrollRight readingOrderGreaterThan animateChildToPosition x = " + x + ", y = "
                            + y);
                    Logger.debug("drawer", "loadApplicationByIntent update application mTempPostion11 = " + view.tempPosition);
                    view.tempPosition = layout.tempPostion;
                    view.addOccupiedView(v);
                    empty[0] = x;
                    empty[1] = y;
                    delay = (int) (delay + delayAmount);
                    delayAmount = (float) (delayAmount * 0.9);
                    view.lastReorderScreen = view.mCurrentPage;
                }
            }
        }
    }

    /**
     * For each folder in mApps, reloads from the icon cache the icons of contents that are
     * launcher-type apps (itemType 0, MAIN action, explicit component) whose component matches an
     * AppInfo in apps. Every folder is notified afterwards, whether or not an icon changed. Work
     * grows with folders times contents times apps.
     */
    void refreshFolderApps(ArrayList apps) {
        if (this.mApps != null && this.mApps.size() > 0) {
            int appCount = this.mApps.size();
            for (int i = 0; i < appCount; i++) {
                ItemInfo info = (ItemInfo) this.mApps.get(i);
                if (info instanceof FolderInfo) {
                    FolderInfo folderInfo = (FolderInfo) info;
                    ArrayList folderApps = folderInfo.mContents;
                    int folderAppsCount = folderApps.size();
                    for (int j = 0; j < folderAppsCount; j++) {
                        ShortcutInfo appInFolder = (ShortcutInfo) folderApps.get(j);
                        Intent intent = appInFolder.intent;
                        ComponentName name = intent.getComponent();
                        if (appInFolder.itemType == 0 && "android.intent.action.MAIN".equals(intent.getAction()) && name != null) {
                            apps.size();
                            for (ItemInfo app : (ArrayList<ItemInfo>) apps) {
                                if (app instanceof AppInfo && ((AppInfo) app).componentName.equals(name)) {
                                    appInFolder.icon = this.iconCache.getIconForIntent(appInFolder.intent);
                                }
                            }
                        }
                    }
                    folderInfo.notifyContentsChanged();
                }
            }
        }
    }

    /**
     * Finds the first folder shortcut whose ItemKeys key equals componentName, drops its
     * cachedItemMap entry, takes it out of the folder and deletes it from the database. It stops
     * after that one match, so a component stored in two folders loses only one copy per call.
     */
    private void removeFolderApp(LauncherApplication app, String componentName) {
        int len = this.mApps.size();
        for (int i = 0; i < len; i++) {
            ItemInfo itemInfo = (ItemInfo) this.mApps.get(i);
            if (itemInfo instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) itemInfo;
                Logger.debug("drawer", "appscustomizepagedview removeApps folderInfo id = " + folderInfo.itemId);
                for (int j = 0; j < folderInfo.mContents.size(); j++) {
                    ShortcutInfo si = (ShortcutInfo) folderInfo.mContents.get(j);
                    String cn = ItemKeys.getKey(si);
                    Logger.debug("drawer", "appscustomizepagedview removeApps folderInfo result = " + cn);
                    if (cn != null && cn.equals(componentName)) {
                        Logger.debug("drawer", "appscustomizepagedview removeApps folderInfo remove result = " + cn + ", title = " + si.title);
                        app.getModel().cachedItemMap.remove(cn);
                        folderInfo.removeItem(si);
                        LauncherModel.removeItemFromDatabase(this.launcher, si);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Under lock: apps are deduplicated by component name and folders by id; other ItemInfo types
     * are appended without a check.
     */
    void addAppInfo(ItemInfo mInfo) {
        synchronized (lock) {
            if (mInfo instanceof AppInfo) {
                if (containsApp(this.mApps, ((AppInfo) mInfo).componentName)) {
                    return;
                }
            } else if (mInfo instanceof FolderInfo && containsFolder(this.mApps, mInfo.itemId)) {
                return;
            }
            this.mApps.add(mInfo);
        }
    }

    /**
     * Linear scan that compares component names of AppInfo entries only; folders never match.
     */
    private static boolean containsApp(ArrayList apps, ComponentName componentName) {
        boolean bResult = false;
        try {
            int N = apps.size();
            for (int i = 0; i < N; i++) {
                ItemInfo info = (ItemInfo) apps.get(i);
                if ((info instanceof AppInfo) && ((AppInfo) info).componentName.equals(componentName)) {
                    bResult = true;
                    break;
                }
            }
        } catch (ConcurrentModificationException e) {
        } catch (Exception e2) {
        }
        return bResult;
    }

    /**
     * Linear scan that matches FolderInfo entries by itemId; apps never match.
     */
    private static boolean containsFolder(ArrayList apps, long id) {
        boolean bResult = false;
        try {
            int N = apps.size();
            for (int i = 0; i < N; i++) {
                ItemInfo info = (ItemInfo) apps.get(i);
                if ((info instanceof FolderInfo) && id == info.itemId) {
                    bResult = true;
                    break;
                }
            }
        } catch (ConcurrentModificationException e) {
        } catch (Exception e2) {
        }
        return bResult;
    }

    static AppInfo findLastPositionedApp(AppsCustomizePagedView view, ArrayList list) {
        // Delegates to findLastAppInfo.
        return findLastAppInfo(list);
    }

    private void enableChildrenCache(int fromPage, int toPage) {
        if (fromPage > toPage) {
            int temp = toPage;
            toPage = fromPage;
            fromPage = temp;
        }
        Logger.info("xx", fromPage + "xx==-----enableChildrenCache" + toPage);
        int childCount = getChildCount();
        // With looping scroll, a range that runs past either end also caches the page it wraps
        // onto: past the end that is page 0, before the start the last page. With 5 pages, moving
        // from 4 to 5 caches page 0.
        if (this.mScrollingLoop) {
            int loopPage;
            if (toPage >= childCount) {
                loopPage = 0;
            } else {
                loopPage = -1;
            }
            if (fromPage < 0) {
                loopPage = childCount - 1;
            }
            if (loopPage != -1) {
                PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(loopPage);
                if (shouldDrawChild(layout)) {
                    layout.setChildrenDrawnWithCacheEnabled(true);
                    layout.setChildrenDrawingCacheEnabled(true);
                }
            }
        }
        int start = Math.max(0, 0);
        int end = Math.min(childCount - 1, childCount - 1);
        for (int i = start; i <= end; i++) {
            PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(i);
            if (shouldDrawChild(layout)) {
                layout.setChildrenDrawnWithCacheEnabled(true);
                layout.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    // Moves the last icon of the previous page into the empty cell of the current page.
    static void pullFromPreviousPage(AppsCustomizePagedView view) {
        // On page 0 the previous page wraps to the last page.
        int prevPage;
        if (view.mCurrentPage > 0) {
            prevPage = view.mCurrentPage - 1;
        } else {
            prevPage = view.getPageCount() - 1;
        }
        PagedViewCellLayout currentLayout = (PagedViewCellLayout) view.getPageAt(view.mCurrentPage);
        PagedViewCellLayout prevLayout = (PagedViewCellLayout) view.getPageAt(prevPage);
        int childCount = prevLayout.getPageChildCount();
        // The last child's cell is computed as if the page were filled in reading order: 20
        // children and 4 columns give index 19, cell (3,4).
        int lastX = (childCount - 1) % prevLayout.getCellCountX();
        int lastY = (childCount - 1) / prevLayout.getCellCountX();
        if (prevLayout != null) {
            int cellCount = view.mCellCountX * view.mCellCountY;
            // For the last page, the expected last cell comes from mApps: 45 apps, 20 per page and
            // prevPage 2 leave 5 items, cell (0,1) with 4 columns; if that cell is empty, nothing
            // moves.
            if (prevPage == view.getPageCount() - 1) {
                int lastPageItems = view.mApps.size() - prevPage * cellCount;
                if (prevLayout.getChildAt((lastPageItems - 1) % view.mCellCountX, (lastPageItems - 1) / view.mCellCountX) == null) {
                    return;
                }
            }
            View child = prevLayout.getChildAt(lastX, lastY);
            if (child != null && !(child instanceof FolderIcon)) {
                AppInfo info = (AppInfo) child.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material)
                        .getTag();
                PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
                // The pulled icon takes the hole's cell. Its old position goes to savedPosition
                // and it takes tempPosition; at the end tempPosition becomes savedPosition, so the
                // dragged app inherits the pulled icon's position.
                info.cellX = lp.cellX = view.mEmptyCell[0];
                info.cellY = lp.cellY = view.mEmptyCell[1];
                // Remembers the source page so a drop whose cell is taken can fall back to it.
                view.tempScreen = info.screen;
                view.savedPosition = info.position;
                info.position = view.tempPosition;
                if (child != null && child.getParent() != null) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                // A full current page sends the icon to the page of the last realTimeReorder move,
                // if that page has room.
                if (currentLayout.getPageChildCount() < cellCount) {
                    info.screen = view.mCurrentPage;
                    currentLayout.addViewToCellLayout(child, -1, (int) info.itemId, lp);
                    child.setTag(info);
                    view.addOccupiedView(child);
                } else {
                    PagedViewCellLayout reorderLayout = (PagedViewCellLayout) view.getPageAt(view.lastReorderScreen);
                    if (reorderLayout != null && reorderLayout.getPageChildCount() < cellCount) {
                        info.screen = view.lastReorderScreen;
                        reorderLayout.addViewToCellLayout(child, -1, (int) info.itemId, lp);
                        child.setTag(info);
                        view.addOccupiedView(child);
                    }
                }
                // The cell vacated on the previous page becomes the new hole; resetting the
                // previous target lets the next hover arm the alarm again.
                prevLayout.clearOccupiedCells();
                view.mEmptyCell[0] = lastX;
                view.mEmptyCell[1] = lastY;
                view.mPreviousTargetCell[0] = -1;
                view.mPreviousTargetCell[1] = -1;
                view.tempPosition = view.savedPosition;
                view.allAreFolders = false;
            } else {
                view.allAreFolders = true;
            }
        }
    }

    // Moves the first app icon of the next page into the empty cell of the current page.
    static void pullFromNextPage(AppsCustomizePagedView view) {
        // From the last page the next page wraps to page 0.
        int nextPage = view.mCurrentPage < view.getChildCount() - 1 ? view.mCurrentPage + 1 : 0;
        PagedViewCellLayout currentLayout = (PagedViewCellLayout) view.getPageAt(view.mCurrentPage);
        PagedViewCellLayout nextLayout = (PagedViewCellLayout) view.getPageAt(nextPage);
        currentLayout.getPageChildCount();
        if (nextLayout != null) {
            int cellCount = view.mCellCountX * view.mCellCountY;
            // The scan covers the rows the next page's children can fill, plus one, capped at the
            // row count, and at most one row's width: 6 children, 4 columns and 5 rows scan 2 rows
            // by 4 columns.
            int columns = nextLayout.getPageChildCount();
            int rows = Math.min(columns / nextLayout.getCellCountX() + 1, nextLayout.getCellCountY());
            if (columns > nextLayout.getCellCountX()) {
                columns = nextLayout.getCellCountX();
            }
            // When the next page's first cell is empty, nothing is pulled.
            if (nextLayout.getChildAt(0, 0) != null) {
                for (int y = 0; y < rows; y++) {
                    for (int x = 0; x < columns; x++) {
                        View child = nextLayout.getChildAt(x, y);
                        // The first app icon in reading order is taken; each folder or empty cell
                        // passed on the way sets allAreFolders, and finding an icon clears it.
                        if (child != null && !(child instanceof FolderIcon)) {
                            AppInfo info = (AppInfo) child.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material)
                                    .getTag();
                            PagedViewCellLayout.LayoutParams lp = (PagedViewCellLayout.LayoutParams) child.getLayoutParams();
                            info.cellX = lp.cellX = view.mEmptyCell[0];
                            info.cellY = lp.cellY = view.mEmptyCell[1];
                            view.tempScreen = info.screen;
                            info.screen = view.mCurrentPage;
                            view.savedPosition = info.position;
                            info.position = view.tempPosition;
                            if (child != null && child.getParent() != null) {
                                ((ViewGroup) child.getParent()).removeView(child);
                            }
                            // Placement order: the current page if it has room, else the last
                            // reorder page if it has room and the cell is free there, else the
                            // dragged item's own page if that cell is free.
                            if (currentLayout.getPageChildCount() < cellCount) {
                                info.screen = view.mCurrentPage;
                                currentLayout.addViewToCellLayout(child, -1, (int) info.itemId, lp);
                                child.setTag(info);
                                view.addOccupiedView(child);
                            } else {
                                PagedViewCellLayout reorderLayout = (PagedViewCellLayout) view.getPageAt(view.lastReorderScreen);
                                if (reorderLayout != null && reorderLayout.getPageChildCount() < cellCount) {
                                    if (reorderLayout != null && reorderLayout.getChildAt(info.cellX, info.cellY) == null) {
                                        info.screen = view.lastReorderScreen;
                                        reorderLayout.addViewToCellLayout(child, -1, (int) info.itemId, lp);
                                        child.setTag(info);
                                        view.addOccupiedView(child);
                                    } else {
                                        PagedViewCellLayout dragLayout = (PagedViewCellLayout) view.getPageAt(view.currentDragItem.screen);
                                        if (dragLayout != null && dragLayout.getChildAt(info.cellX, info.cellY) == null) {
                                            info.screen = view.currentDragItem.screen;
                                            dragLayout.addViewToCellLayout(child, -1, (int) info.itemId, lp);
                                            child.setTag(info);
                                            view.addOccupiedView(child);
                                        }
                                    }
                                } else {
                                    PagedViewCellLayout dragLayout = (PagedViewCellLayout) view.getPageAt(view.currentDragItem.screen);
                                    if (dragLayout != null && dragLayout.getChildAt(info.cellX, info.cellY) == null) {
                                        info.screen = view.currentDragItem.screen;
                                        dragLayout.addViewToCellLayout(child, -1, (int) info.itemId, lp);
                                        child.setTag(info);
                                        view.addOccupiedView(child);
                                    }
                                }
                            }
                            // The cell vacated on the next page becomes the hole; only one icon
                            // moves per call.
                            view.mEmptyCell[0] = x;
                            view.mEmptyCell[1] = y;
                            view.mPreviousTargetCell[0] = -1;
                            view.mPreviousTargetCell[1] = -1;
                            view.tempPosition = view.savedPosition;
                            nextLayout.clearOccupiedCells();
                            view.allAreFolders = false;
                            return;
                        }
                        view.allAreFolders = true;
                    }
                }
                return;
            }
        }
    }

    static void checkJustInstalledApps(AppsCustomizePagedView view, ArrayList list) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dates = "";
        for (int i = 0; i < 3; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(5, i);
            dates = dates + format.format(calendar.getTime()) + ",";
        }
        dates.substring(0, dates.length() - 1);
        int size = list.size();
        Logger.debug("drawer", "justInstallIconPreferece list count = " + size);
        if (size <= 1) {
            for (ItemInfo info : (ArrayList<ItemInfo>) list) {
                if (info instanceof AppInfo) {
                    String componentName = ((AppInfo) info).componentName.flattenToString();
                    String state = com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.getJustInstallValue(view.mContext, componentName);
                    if (!isSystemItem(view.mContext, info) && !"done".equals(state) && (state == null || state == "")) {}
                }
            }
            return;
        }
    }

    /**
     * Sorts list in place, by manual order when the manual-order preference is set, otherwise by
     * LauncherUtils.sortLauncherList.
     */
    final void sortItems(ArrayList list) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        if (com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.isManually(this.launcher)) {
            LauncherUtils.sortAppsPageItems(list, this.launcher);
        } else {
            LauncherUtils.sortLauncherList(list, this.launcher);
        }
    }

    final void updateApps(ArrayList list) {
        LauncherApplication app = (LauncherApplication) this.launcher.getApplicationContext();
        // Theme effects are reapplied only when needsThemeEffectReset asks for it.
        if (LauncherUtils.needsThemeEffectReset(this.launcher, list)) {
            LauncherUtils.applyThemeEffects(list);
        }
        for (ItemInfo info : (ArrayList<ItemInfo>) list) {
            if (info instanceof AppInfo) {
                String componentNameString = ((AppInfo) info).componentName.flattenToString();
                // Skipped: components marked true in cachedItemMap, apps hidden by the user's flag
                // and components ItemKeys filters out.
                if (app.getModel().cachedItemMap.get(componentNameString) != null
                        && (Boolean) app.getModel().cachedItemMap.get(componentNameString)
                        || com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.getHideAppFlag(this.launcher, componentNameString)
                        || ItemKeys.isFiltered(componentNameString)) {
                    continue;
                }
                // In manual order an app without a position is appended after the last positioned
                // app of the model's whole list, which is sorted in place first: last position 41
                // gives 42. The new place is stored through placeAppItem. When the model has no
                // positioned app, this app is not added.
                if (com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.isManually(this.launcher) && ((AppInfo) info).position == -1) {
                    ((AppInfo) info).componentName.flattenToString();
                    ArrayList allApps = LauncherModel.holder.data;
                    sortItems(allApps);
                    AppInfo lastInfo = findLastAppInfo(allApps);
                    if (lastInfo != null) {
                        ((AppInfo) info).position = lastInfo.position + 1;
                        ((AppInfo) info).container = -101L;
                        addAppInfo(info);
                        LauncherModel.placeAppItem(this.launcher, (AppInfo) info, -101, 2);
                    }
                    continue;
                }
                addAppInfo(info);
            }
        }
        // mApps is sorted again after the additions, so order does not depend on the incoming
        // list.
        sortApps();
        updateIndicatorVisibility();
    }

    /**
     * Scans from the end and returns the last AppInfo in list order with a position of 0 or more;
     * that is the highest position only when the list is sorted by position. Returns null for an
     * empty list or one without such an app.
     */
    static AppInfo findLastAppInfo(ArrayList list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ItemInfo info = (ItemInfo) list.get(i);
            if (info instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) info;
                if (appInfo.position >= 0) {
                    return appInfo;
                }
            }
        }
        return null;
    }

    /**
     * Removes AppInfo entries by equals; folders in list are ignored.
     */
    private void removeAppInfos(ArrayList list) {
        for (ItemInfo info : (ArrayList<ItemInfo>) list) {
            if (info instanceof AppInfo) {
                this.mApps.remove(info);
            }
        }
    }

    final boolean hasApps() {
        return !this.mApps.isEmpty();
    }

    final void updateScrollingIndicator() {
        // Float division then ceiling: 45 apps on a 4 by 5 grid give 2.25, so 3 pages.
        this.appsPageCount = (int) Math.ceil((float) this.mApps.size() / (this.mCellCountX * this.mCellCountY));
        Logger.debug("drawer", "getScrollingIndicator apps updateScrollingIndicator mApps.size() = " + this.mApps.size());
    }

    private void setTargetCell() {
        Logger.debug("drawer", "dropdrop scrollLeft setTargetCell ====== ");
        // The alarm is rearmed only when the target cell changes, so hovering over one cell does
        // not keep postponing it; cancelling first leaves at most one pending alarm.
        if (this.mTargetCell[0] != this.mPreviousTargetCell[0] || this.mTargetCell[1] != this.mPreviousTargetCell[1]) {
            this.reorderAlarm.cancelAlarm();
            Logger.debug("drawer", "dropdrop scrollLeft setTargetCell mTargetCell[0] = " + this.mTargetCell[0] + ", mTargetCell[1] = " + this.mTargetCell[1]);
            this.reorderAlarm.setOnAlarmListener(this.reorderListener);
            this.reorderAlarm.setAlarm(300L);
            this.mPreviousTargetCell[0] = this.mTargetCell[0];
            this.mPreviousTargetCell[1] = this.mTargetCell[1];
        }
    }

    private void cancelPendingAnimations() {
        // Iterator.remove empties the list while walking it, which avoids
        // ConcurrentModificationException; each task is cancelled with false.
        Iterator iterator = this.runningTasks.iterator();
        while (iterator.hasNext()) {
            ((ItemLoadTask) iterator.next()).cancel(false);
            iterator.remove();
        }
    }

    private void updateIndicator() {
        // The indicator is fetched from the launcher every call; it is VISIBLE only while all apps
        // are visible, otherwise INVISIBLE so it keeps its space.
        this.indicator = this.launcher.getAllappsIndicator();
        if (this.indicator != null) {
            this.indicator.setPageCount(this.appsPageCount);
            this.indicator.setCurrentPage(this.mCurrentPage);
            if (this.launcher.isAllAppsVisible()) {
                this.indicator.setVisibility(0);
            } else {
                this.indicator.setVisibility(4);
            }
        }
    }

    final void sortApps() {
        // Same order choice as sortItems, applied to mApps.
        if (com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.isManually(this.launcher)) {
            LauncherUtils.sortAppsPageItems(this.mApps, this.launcher);
        } else {
            LauncherUtils.sortLauncherList(this.mApps, this.launcher);
        }
    }

    private void enableHardwareLayer() {
        if (isHardwareAccelerated()) {
            // Layer type 2 is LAYER_TYPE_HARDWARE; buildLayer renders it right away instead of on
            // the next draw.
            setLayerType(2, null);
            buildLayer();
        }
    }

    private void updateLayerTypes() {
        if (LauncherApplication.sIsShow17 && isHardwareAccelerated()) {
            int childCount = getChildCount();
            getVisiblePages(this.mTempVisiblePagesRange);
            int leftScreen = this.mTempVisiblePagesRange[0];
            int rightScreen = this.mTempVisiblePagesRange[1];
            int forceDrawScreen;
            // A single visible page is widened by a neighbour so that page is also given a
            // hardware layer: with 5 pages, [2,2] becomes [2,3] and [4,4] becomes [3,4]; a lone
            // page gets no extra. A wider range forces the page after its left edge.
            if (leftScreen == rightScreen) {
                if (rightScreen < childCount - 1) {
                    forceDrawScreen = rightScreen + 1;
                    rightScreen = forceDrawScreen;
                } else if (leftScreen > 0) {
                    forceDrawScreen = leftScreen - 1;
                    leftScreen = forceDrawScreen;
                } else {
                    forceDrawScreen = -1;
                }
            } else {
                Logger.info("xx", "=====!nn+" + leftScreen + "rightScreen" + rightScreen);
                forceDrawScreen = leftScreen + 1;
            }
            int loopScreen;
            View loopPage;
            // With looping scroll, a range touching either end also keeps the page it wraps onto:
            // page 0 when the range reaches the last page, the last page when it starts at page 0.
            if (this.mScrollingLoop) {
                if (rightScreen >= childCount - 1) {
                    loopScreen = 0;
                } else {
                    loopScreen = -1;
                }
                if (leftScreen == 0) {
                    loopScreen = childCount - 1;
                }
                if (loopScreen >= 0 && loopScreen < childCount) {
                    loopPage = getPageAt(loopScreen);
                    if (loopPage != null && shouldDrawChild(loopPage) && loopPage.getLayerType() != 2) {
                        loopPage.setLayerType(2, null);
                    }
                } else {
                    loopPage = null;
                }
            } else {
                loopScreen = -1;
                loopPage = null;
            }
            // First pass: pages outside the range, or not forced and not drawn, lose their layer
            // (type 0 is none), except the loop page while it is drawn.
            for (int i = 0; i < childCount; i++) {
                View layout = getPageAt(i);
                if ((leftScreen > i || i > rightScreen || i != forceDrawScreen && !shouldDrawChild(layout))
                        && (loopScreen != i || !shouldDrawChild(loopPage))) {
                    layout.setLayerType(0, null);
                }
            }
            // Second pass: pages inside the range that are forced or drawn get a hardware layer if
            // they lack one.
            for (int i = 0; i < childCount; i++) {
                View layout = getPageAt(i);
                if (leftScreen <= i && i <= rightScreen && (i == forceDrawScreen || shouldDrawChild(layout)) && layout.getLayerType() != 2) {
                    layout.setLayerType(2, null);
                }
            }
        }
    }

    @Override
    public final void showTouchedView() {
        super.showTouchedView();
    }

    @Override
    public final void loadAssociatedPage(int page) {
        // Always loads around the current page; the argument is only stored as pendingPage when it
        // is 0 or more.
        loadAssociatedPages(this.mCurrentPage);
        if (page >= 0) {
            this.pendingPage = page;
        }
    }

    protected final void recalculateCellCount(int width, int height) {
        int maxCellCountX = Integer.MAX_VALUE;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean isLandscape = getResources().getConfiguration().orientation == 2;
        int maxCellCountY;
        // On large screens the caps come from the model's grid, with its counts swapped in
        // portrait; the attribute caps then lower them when set.
        if (LauncherApplication.isScreenLarge()) {
            if (isLandscape) {
                maxCellCountX = LauncherModel.getCellCountX();
            } else {
                maxCellCountX = LauncherModel.getCellCountY();
            }
            if (isLandscape) {
                maxCellCountY = LauncherModel.getCellCountY();
            } else {
                maxCellCountY = LauncherModel.getCellCountX();
            }
        } else {
            maxCellCountY = Integer.MAX_VALUE;
        }
        if (this.maxAppCellCountX >= 0) {
            maxCellCountX = Math.min(maxCellCountX, this.maxAppCellCountX);
        }
        if (this.maxAppCellCountY >= 0) {
            maxCellCountY = Math.min(maxCellCountY, this.maxAppCellCountY);
        }
        this.measureLayout.setGap(this.mPageLayoutWidthGap, this.mPageLayoutHeightGap);
        this.measureLayout.setPadding(this.mPageLayoutPaddingLeft, this.mPageLayoutPaddingTop, this.mPageLayoutPaddingRight, this.mPageLayoutPaddingBottom);
        this.measureLayout.calculateCellCount(width, height, maxCellCountX, maxCellCountY);
        // measureLayout works out a grid from the caps, but the drawer's own grid comes from the
        // drawer preferences; measureLayout is still measured below for contentWidth.
        this.mCellCountX = LauncherPrefs.getDrawerColumnsLandscape(this.launcher);
        this.mCellCountY = LauncherPrefs.getDrawerRowsLandscape(this.launcher);
        updateScrollingIndicator();
        // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), Integer.MIN_VALUE);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), Integer.MIN_VALUE);
        this.measureLayout.measure(widthSpec, heightSpec);
        this.contentWidth = this.measureLayout.getContentWidth();
        // Integer division: pendingPage -1 gives page 0, and 45 with 20 cells per page gives page
        // 2; the following page is invalidated with true and that page with false.
        int pageToInvalidate = this.pendingPage / (this.mCellCountX * this.mCellCountY);
        invalidatePageData(Math.max(0, pageToInvalidate) + 1, true);
        invalidatePageData(Math.max(0, pageToInvalidate), false);
    }

    @Override
    protected final void checkDragStart(MotionEvent ev) {
    }

    @Override
    public final void attach(Launcher l, DragController dragController) {
        // Registers as drop target and drag listener with the controller before refreshing the
        // indicator.
        this.launcher = l;
        this.dragController = dragController;
        setLauncher(l);
        this.dragController.addDropTarget((DragTargetView) this);
        this.dragController.addDragListener((DragListener) this);
        updateIndicator();
    }

    @Override
    public final void setAppsType(DrawerTab appsType) {
        this.mAppsType = appsType;
        // Invalidation starts at page 0, with the flag true for every tab except Apps.
        invalidatePageData(0, appsType != DrawerTab.Apps);
    }

    @Override
    public final void setMode(AppsDataSet mode) {
        this.app_mode = mode;
        // The mode is stored now; AppsListUpdater runs on a later pass of the UI thread.
        post(new AppsListUpdater(this));
    }

    @Override
    public final void onIconLoaded(AppInfo info, Bitmap bmp, PagedViewIcon i) {
        // Hands the bitmap to the UI thread, since views may only be touched there; runOnUiThread
        // runs it at once when already on that thread.
        this.launcher.runOnUiThread(new IconApplyRunnable(this, info, i, bmp));
    }

    @Override
    public final void loadApps(ArrayList list) {
        // mApps is emptied and dirty set before the loader thread starts; the thread runs at
        // priority 5, Thread.NORM_PRIORITY.
        if (this.mApps != null && this.mApps.size() > 0) {
            this.mApps.clear();
        }
        this.dirty = true;
        Thread thread = new AppListLoaderThread(this, list);
        thread.setPriority(5);
        thread.start();
    }

    @Override
    public final void loadAssociated(boolean immediateAndOnly) {
        loadAssociatedPages(this.mCurrentPage, true);
    }

    public final void updateAppsInUiThread(boolean isFirstLoad, boolean reset) {
        synchronized (lock) {
            Logger.debug("drawer", "folderfolder completeDragExit>>>>>>555");
            Logger.debug("drawer", "updateAppsPagedViewInUIThread mLock start ");
            if (this.mApps.size() > 0) {
                this.mApps.clear();
            }
            if (folderInfoById == null) {
                folderInfoById = new HashMap();
            } else if (folderInfoById.size() > 0) {
                folderInfoById.clear();
            }
            // Works on a shallow copy of the model's list, so model changes during the pass do not
            // affect the iteration.
            ArrayList list = (ArrayList) LauncherModel.holder.data.clone();
            LauncherApplication app = (LauncherApplication) this.launcher.getApplicationContext();
            Logger.debug("drawer", "updateAppsPagedViewInUIThread list title = " + list.size() + ", mApps count = " + this.mApps.size());
            if (LauncherUtils.needsThemeEffectReset(this.launcher, list)) {
                LauncherUtils.applyThemeEffects(list);
            }
            // Found once, before sorting, from the copy's order; new positions continue from it.
            AppInfo lastInfo = findLastAppInfo(list);
            try {
                for (ItemInfo mInfo : (ArrayList<ItemInfo>) list) {
                    if (mInfo instanceof AppInfo) {
                        AppInfo appInfo = (AppInfo) mInfo;
                        Logger.debug("drawer", "updateAppsPagedViewInUIThread mInfo title = " + appInfo.title + ", mInfo id = " + mInfo.itemId);
                        String componentNameString = appInfo.intent.getComponent().flattenToString();
                        // Numbering happens before the hide check, so hidden apps also receive
                        // positions; with no positioned app in the list, position stays -1.
                        if (appInfo.position == -1) {
                            // tempAddPosition holds the latest new app's number during this
                            // pass. It is reset to -1 at the end, so the next rebuild starts
                            // again from the list's last positioned app.
                            if (this.tempAddPosition == -1) {
                                if (lastInfo != null) {
                                    appInfo.position = lastInfo.position + 1;
                                    this.tempAddPosition = appInfo.position;
                                    Logger.debug("drawer", "loadApplicationByIntent mInfo lastInfo position = " + appInfo.position);
                                }
                            } else {
                                appInfo.position = this.tempAddPosition + 1;
                                this.tempAddPosition = appInfo.position;
                                Logger.debug("drawer", "loadApplicationByIntent mInfo tempAddPosition position = " + appInfo.position);
                            }
                        }
                        // Same skip rule as updateApps: marked in cachedItemMap, hidden by flag,
                        // or filtered by ItemKeys.
                        if (app.getModel().cachedItemMap.get(componentNameString) != null
                                && (Boolean) app.getModel().cachedItemMap.get(componentNameString)
                                || com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.getHideAppFlag(this.launcher, componentNameString)
                                || ItemKeys.isFiltered(componentNameString)) {
                            continue;
                        }
                        // Every app added here gets itemType 0, which acceptDrop accepts.
                        appInfo.itemType = 0;
                        addAppInfo(appInfo);
                        continue;
                    }
                    if (mInfo instanceof FolderInfo) {
                        Logger.debug("drawer", "updateAppsPagedViewInUIThread mInfo title = " + ((FolderInfo) mInfo).mTitle + ", id = " + mInfo.itemId + ", count = " + folderInfoById.size());
                        // The registry makes each folder id appear once in mApps even if the model
                        // list repeats it.
                        if (folderInfoById.get(mInfo.itemId) == null) {
                            Logger.debug("drawer", "updateAppsPagedViewInUIThread mInfo id = " + mInfo.itemId);
                            this.mApps.add(mInfo);
                            folderInfoById.put(mInfo.itemId, (FolderInfo) mInfo);
                        }
                    }
                }
                sortApps();
            } catch (ConcurrentModificationException e) {
            } catch (Exception e2) {
            }
            updateScrollingIndicator();
            invalidatePageData();
            // reset jumps to page 0; otherwise a current page past the end is clamped, e.g. page 5
            // with 4 pages goes to page 3.
            if (reset) {
                snapToPage(0);
            } else if (this.mCurrentPage > getPageCount() - 1) {
                snapToPage(getPageCount() - 1);
            }
            requestLayout();
            // The indicator's visibility is updated only on the first load.
            if (isFirstLoad) {
                updateIndicatorVisibility();
            }
            refreshScrollingLoop();
            this.tempAddPosition = -1;
        }
    }

    @Override
    public final boolean onReorderStart(Animator animator, boolean animOnClose) {
        // Returns true when an animation must wait because the view is GONE (visibility 8); the
        // animator is kept in deferredAnimator. Unless the drawer is closing, the view is made
        // visible and its pages loaded.
        this.inTransition = true;
        boolean animated = animator != null;
        this.deferredAnimator = null;
        boolean delayed;
        if (animated && getVisibility() == 8) {
            this.deferredAnimator = animator;
            delayed = true;
        } else {
            delayed = false;
        }
        if (!animOnClose) {
            setVisibility(0);
            loadAssociated(true);
        }
        // The hardware layer is built only when the animation runs now.
        if (LauncherApplication.sIsShow && animated && !delayed) {
            enableHardwareLayer();
        }
        // A reset asked for during the transition by invalidateIfNeeded is carried out here.
        if (this.resetPending) {
            invalidateIfNeeded();
            this.resetPending = false;
        }
        return delayed;
    }

    @Override
    protected final boolean beginDrag(View v) {
        if (!super.beginDrag(v)) {
            return false;
        }
        // After the base class accepts, app and folder icons also hand the drag to the workspace;
        // other views still report true.
        if ((v instanceof PagedViewIcon) || (v instanceof FolderIcon)) {
            this.launcher.getWorkspace().onDragStartedWithItem(v);
            this.launcher.getWorkspace().beginDragShared(v, this);
        }
        return true;
    }

    @Override
    public boolean acceptDrop(DragInfo info) {
        int itemType = ((ItemInfo) info.dragInfo).itemType;
        Logger.debug("drawer", "dropdrop acceptDrop itemType = " + itemType);
        // Only items of types 0, 1, 7 and 8 can be dropped here.
        return itemType == 0 || itemType == 1 || itemType == 7 || itemType == 8;
    }

    @Override
    public final AppsDataSet getMode() {
        return this.app_mode;
    }

    public final void syncAppsPage(int page) {
        // Rebuilds one page from its slice of mApps: page 1 with 20 cells starts at index 20, and
        // index 27 lands at offset 7, cell (3,1) with 4 columns.
        int cellCount = this.mCellCountX * this.mCellCountY;
        int startIndex = page * cellCount;
        int pageEndIndex = Math.min(cellCount + startIndex, this.mApps.size());
        PagedViewCellLayout layout = (PagedViewCellLayout) getPageAt(page);
        // The page is emptied first, so calling this again for the same page does not duplicate
        // views.
        layout.removeAllViewsOnPage();
        for (int index = startIndex; index < pageEndIndex; index++) {
            ItemInfo info = (ItemInfo) this.mApps.get(index);
            if (info instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) info;
                String componentNameString = appInfo.componentName.flattenToString();
                // Hidden or filtered apps get no view, and because cells come from the index their
                // cell stays empty.
                if (!com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.getHideAppFlag(this.launcher, componentNameString) && !ItemKeys.isFiltered(componentNameString)) {
                    RelativeLayout icon = (RelativeLayout) this.layoutInflater.inflate(com.google.android.gms.R.string.common_google_play_services_install_button, layout, false);
                    PagedViewIcon textView = (PagedViewIcon) icon.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material);
                    textView.applyFromAppInfo(appInfo);
                    textView.setOnClickListener(this);
                    textView.setOnLongClickListener(this);
                    textView.setOnTouchListener(this);
                    textView.setOnKeyListener(this);
                    textView.setGravity(17);
                    int cellOffset = index - startIndex;
                    int x = cellOffset % this.mCellCountX;
                    int y = cellOffset / this.mCellCountX;
                    Logger.debug("drawer", "pagedview syncAppsPageItems x = " + x + ", y = " + y + ", i = " + index + ", startIndex = " + startIndex);
                    ImageView minus = (ImageView) icon.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_width_material);
                    // The minus badge is visible only in uninstall mode and only for non-system
                    // apps; INVISIBLE keeps its space. Its tag holds the AppInfo that the
                    // ImageView branch of onClick uninstalls.
                    if (minus != null) {
                        if (((Launcher) this.mContext).isToUninstall) {
                            if (appInfo != null && !isSystemItem(this.mContext, appInfo)) {
                                minus.setVisibility(0);
                            } else {
                                minus.setVisibility(4);
                            }
                        } else {
                            minus.setVisibility(4);
                        }
                        minus.setTag(appInfo);
                        minus.setOnClickListener(this);
                    }
                    layout.addViewToCellLayout(icon, -1, index, new PagedViewCellLayout.LayoutParams(x, y, 1, 1));
                    appInfo.screen = page;
                    appInfo.cellX = x;
                    appInfo.cellY = y;
                    // The queue is started on each enqueue, so it also resumes after clearAppCache
                    // stopped it; the bitmap arrives later through onIconLoaded.
                    if (this.iconTaskQueue != null) {
                        this.iconTaskQueue.start();
                        this.iconTaskQueue.enqueue(new IconLoadTask(appInfo, this.iconCache, textView, this));
                    }
                }
            } else if (info instanceof FolderInfo) {
                FolderIcon fi = FolderIcon.fromXml(com.google.android.gms.R.string.common_google_play_services_install_title, (Launcher) this.mContext, this, (FolderInfo) info);
                fi.setTag(info);
                fi.setOnClickListener(this);
                fi.setOnLongClickListener(this);
                fi.setOnTouchListener(this);
                fi.setOnKeyListener(this);
                BubbleTextView tv = (BubbleTextView) fi.findViewById(R.id.folder_title);
                float fontSize = com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.getTextFontSize(this.mContext);
                // With soft keys, 6 or more drawer rows and a font of 13 or more, folder titles
                // are capped at 13: 15 becomes 13.
                if (LauncherApplication.sHasSoftKeys && LauncherPrefs.getDrawerRowsLandscape(this.mContext) >= 6 && fontSize >= 13.0f) {
                    fontSize = 13.0f;
                }
                tv.setTextSize(fontSize);
                Logger.debug("drawer", "pagedview syncAppsPageItems mInfo's title = " + ((FolderInfo) info).mTitle);
                ImageView minusFolder = (ImageView) fi.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_width_material);
                if (minusFolder != null) {
                    if (((Launcher) this.mContext).isToUninstall) {
                        minusFolder.setVisibility(0);
                    } else {
                        minusFolder.setVisibility(4);
                    }
                }
                int cellOffset = index - startIndex;
                int x = cellOffset % this.mCellCountX;
                int y = cellOffset / this.mCellCountX;
                info.screen = page;
                info.cellX = x;
                info.cellY = y;
                Logger.debug("drawer", "pagedview syncAppsPageItems x = " + x + ", y = " + y + ", i = " + index + ", startIndex = " + startIndex);
                layout.addViewToCellLayout(fi, -1, index, new PagedViewCellLayout.LayoutParams(x, y, 1, 1));
            }
            // Placing the last entry of mApps ends the sync started by syncAppsPages.
            if (index == this.mApps.size() - 1) {
                this.syncing = false;
            }
        }
        // Once the last page is filled, ItemPersister runs on a new thread.
        if (page == getPageCount() - 1) {
            synchronized (lock) {
                new Thread(new ItemPersister(this)).start();
            }
        }
        updateIndicator();
        updateLayerTypes();
    }

    public final void setCellCount(int x, int y) {
        // Pages are rebuilt only when the grid actually changes.
        if (this.mCellCountX != x || this.mCellCountY != y) {
            this.mCellCountX = x;
            this.mCellCountY = y;
            syncAppsPages(false);
        }
    }

    @Override
    public final void onReorderEnd(Animator animator, boolean animOnClose) {
        // The layer set for the transition is dropped (type 0 is none); the current page is
        // reloaded unless the drawer is closing.
        this.inTransition = false;
        if (LauncherApplication.sIsShow17 && animator != null) {
            setLayerType(0, null);
        }
        if (!animOnClose) {
            reloadCurrentPage();
        }
    }

    @Override
    public final void postRemove(ArrayList list) {
        // RefreshPagesRunnable runs on a later pass of the UI thread with the removed items.
        post(new RefreshPagesRunnable(this, list));
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // On becoming visible the pages around the current one are loaded; whenever the view is
        // not VISIBLE after this, hideRunnable runs 600 ms later.
        if (visible) {
            if (getVisibility() != 0) {
                setVisibility(0);
            }
            loadAssociated(true);
            reloadCurrentPage();
        }
        if (getVisibility() != 0) {
            postDelayed(this.hideRunnable, 600L);
        }
    }

    @Override
    public final void reloadCurrentPage() {
        loadAssociatedPages(this.mCurrentPage);
    }

    @Override
    public final void removeItems(ArrayList list) {
        // Only AppInfo entries leave mApps; the page count and page data are then refreshed.
        removeAppInfos(list);
        updateScrollingIndicator();
        invalidatePageData();
    }

    @Override
    public final void invalidateIfNeeded() {
        // During a transition the reset is deferred to onReorderStart; otherwise only the Apps tab
        // away from page 0 is invalidated.
        if (this.inTransition) {
            this.resetPending = true;
        } else if (this.mAppsType == DrawerTab.Apps && this.mCurrentPage != 0) {
            invalidatePageData(0);
        }
    }

    @Override
    public final void removeApps(ArrayList list) {
        int removeCount = list.size();
        Logger.debug("drawer", "appscustomizepagedview removeApps removeCount = " + removeCount);
        LauncherApplication mAppl = (LauncherApplication) this.launcher.getApplicationContext();
        for (int i = 0; i < removeCount; i++) {
            ItemInfo itemInfo = (ItemInfo) list.get(i);
            if ((itemInfo instanceof AppInfo) || (itemInfo instanceof ShortcutInfo)) {
                String componentName = "";
                if (itemInfo instanceof AppInfo) {
                    componentName = ((AppInfo) itemInfo).componentName.flattenToString();
                } else if (itemInfo instanceof ShortcutInfo) {
                    componentName = ((ShortcutInfo) itemInfo).intent.getComponent().flattenToString();
                }
                Logger.debug("drawer", "appscustomizepagedview removeApps componentName = " + componentName);
                // Components marked true in cachedItemMap are looked for inside drawer folders and
                // taken out there.
                if (mAppl.getModel().cachedItemMap.get(componentName) != null && (Boolean) mAppl.getModel().cachedItemMap.get(componentName)) {
                    Logger.debug("drawer", "appscustomizepagedview removeApps mInnerFolders componentName = " + componentName);
                    removeFolderApp(mAppl, componentName);
                }
            }
        }
        // Both RemoveAppsRunnable and the page sync go through post, so the removal runs before
        // the pages are rebuilt.
        post(new RemoveAppsRunnable(this, list));
        syncAppsPages(false);
    }

    /**
     * folderInfoById is cleared so folders are registered afresh by the next rebuild. syncing stays
     * true until syncAppsPage reaches the last item.
     */
    @Override
    public final void syncAppsPages(boolean forDrawer) {
        if (this.mApps != null) {
            if (folderInfoById == null) {
                folderInfoById = new HashMap();
            } else if (folderInfoById.size() > 0) {
                folderInfoById.clear();
            }
            // The rebuild runs in a later UI pass through DeferredLoadRunnable; nothing happens
            // when mApps is null.
            this.syncing = true;
            post(new DeferredLoadRunnable(this, forDrawer));
        }
    }

    @Override
    public final void notifyAppsChanged() {
        AppInfo.refreshList(this.mApps);
    }

    @Override
    public final void updateAppList(ArrayList list) {
        Logger.debug("drawer", "mInnerFoldersss updateApps list contents count = " + list.size());
        // Equal AppInfo entries are removed first, so updateApps can add the new versions without
        // the duplicate check rejecting them.
        removeAppInfos(list);
        updateApps(list);
        updateScrollingIndicator();
        invalidatePageData();
    }

    public final void setHardwareAccelerated(boolean enabled) {
        // Only turns the hardware layer on; false leaves the current layer type.
        if (enabled) {
            enableHardwareLayer();
        }
    }

    @Override
    public final void cancelAll() {
        cancelPendingAnimations();
    }

    @Override
    public final void clearAppCache() {
        if (this.iconTaskQueue != null) {
            this.iconTaskQueue.stop();
        }
    }

    @Override
    protected int getAssociatedLowerPageBound(int page) {
        int count = getChildCount();
        return Math.max(Math.min(page - 3, count - Math.min(count, 7)), 0);
    }

    @Override
    protected int getAssociatedUpperPageBound(int page) {
        int count = getChildCount();
        return Math.min(Math.max(page + 3, Math.min(count, 7) - 1), count - 1);
    }

    @Override
    protected String getCurrentPageDescription() {
        int page;
        if (this.mNextPage != -1) {
            page = this.mNextPage;
        } else {
            page = this.mCurrentPage;
        }
        String format = this.mContext.getString(R.string.apps_customize_apps_scroll_format);
        return String.format(format, new Object[]{Integer.valueOf(page + 1), Integer.valueOf(getChildCount())});
    }

    @Override
    public DragTargetView getDropTargetDelegate(DragInfo info) {
        return null;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        this.launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    View getPageAt(int index) {
        return getChildAt((getChildCount() - index) - 1);
    }

    @Override
    public final void refreshScrollingLoop() {
        // Re-read from preferences on every call, so a changed setting applies at the next
        // rebuild.
        this.mScrollingLoop = LauncherPrefs.isMainmenuLooping(this.mContext);
    }

    public final void requestRelayout() {
        if (hasApps()) {
            // With no apps the layout request is only remembered in relayoutPending.
            requestLayout();
        } else {
            this.relayoutPending = true;
        }
    }

    @Override
    protected int indexToPage(int index) {
        // Same reversal as getPageAt; applying it twice gives the original index.
        return (getChildCount() - index) - 1;
    }

    @Override
    protected void init() {
        super.init();
        this.mCenterPagesVertically = false;
        // Snap velocity scales with density: 1050 at density 1, 3150 at density 3.
        this.mMinSnapVelocity = (int) (1050.0f * this.mDensity);
        // Resource integer divided by 100 gives the scroll factor.
        this.scrollFactor2 = getContext().getResources().getInteger(android.support.v7.appcompat.R.id.normal) / 100.0f;
        // The grid the drawer setting picks, known before the first measure: pages can be built as
        // soon as the apps are loaded, even while the drawer is hidden.
        this.mCellCountX = LauncherPrefs.getDrawerColumnsLandscape(getContext());
        this.mCellCountY = LauncherPrefs.getDrawerRowsLandscape(getContext());
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    protected final void onDragStarted() {
        super.onDragStarted();
        // Finds the dragged view's cell on the current page, makes it the hole, takes the dragged
        // app's position as tempPosition, clears the previous target and detaches the view so its
        // cell counts as empty during reordering.
        this.mOccupiedViews.clear();
        PagedViewCellLayout currentLayout = (PagedViewCellLayout) getPageAt(this.mCurrentPage);
        currentLayout.clearOccupiedCells();
        int cellX = currentLayout.getCellCountX();
        int cellY = currentLayout.getCellCountY();
        for (int x = 0; x < cellX; x++) {
            for (int y = 0; y < cellY; y++) {
                View view = currentLayout.getChildAt(x, y);
                if (this.currentDragView != null && this.currentDragView.equals(view)) {
                    this.mEmptyCell[0] = x;
                    this.mEmptyCell[1] = y;
                    this.tempPosition = this.currentDragItem.position;
                    Logger.debug("drawer", "dropdrop setEmptyCell x = " + x + ", y = " + y);
                    this.mPreviousTargetCell[0] = -1;
                    this.mPreviousTargetCell[1] = -1;
                    currentLayout.post(new AppsPageRunnable(this));
                    currentLayout.getChildrenLayout().removeView(this.currentDragView);
                }
            }
        }
    }

    public final void updateIndicatorVisibility() {
        // Unlike updateIndicator, the indicator is fetched only when none is held yet.
        if (this.indicator == null) {
            this.indicator = this.launcher.getAllappsIndicator();
        }
        if (this.indicator != null) {
            if (this.launcher.isAllAppsVisible()) {
                this.indicator.setVisibility(0);
            } else {
                this.indicator.setVisibility(4);
            }
            this.indicator.setPageCount(this.appsPageCount);
            this.indicator.setCurrentPage(this.mCurrentPage);
        }
    }

    public final void hideIndicator() {
        if (this.indicator != null) {
            this.indicator.setVisibility(4);
        }
    }

    public final void dismissDialog() {
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
    }

    final void ensureHardwareLayer() {
        // Needs the sIsShow17 flag, hardware acceleration and a current page, and skips when a
        // hardware layer is already set.
        if (LauncherApplication.sIsShow17 && isHardwareAccelerated() && getPageAt(this.mCurrentPage) != null && getLayerType() != 2) {
            setLayerType(2, null);
            buildLayer();
        }
    }

    final void refreshFolderIcons() {
        // Reloads every launcher-type app icon (itemType 0, MAIN action, explicit component)
        // inside folders in mApps, without notifying the folders.
        if (this.mApps != null && this.mApps.size() > 0) {
            int appCount = this.mApps.size();
            for (int i = 0; i < appCount; i++) {
                ItemInfo info = (ItemInfo) this.mApps.get(i);
                if (info instanceof FolderInfo) {
                    ArrayList folderApps = ((FolderInfo) info).mContents;
                    int folderAppsCount = folderApps.size();
                    for (int j = 0; j < folderAppsCount; j++) {
                        ShortcutInfo appInFolder = (ShortcutInfo) folderApps.get(j);
                        Intent intent = appInFolder.intent;
                        ComponentName name = intent.getComponent();
                        if (appInFolder.itemType == 0 && "android.intent.action.MAIN".equals(intent.getAction()) && name != null) {
                            appInFolder.icon = this.iconCache.getIconForIntent(appInFolder.intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks count only while the drawer is open and the workspace is not switching state.
        if (this.launcher.isAllAppsCustomizeOpen() && !this.launcher.getWorkspace().isSwitchingState()) {
            Logger.debug("drawer", "handleFolderClick allapps onclick");
            if (v instanceof PagedViewIcon) {
                AppInfo info = (AppInfo) v.getTag();
                if (info != null) {
                    // Outside uninstall mode the app is launched, with click feedback first when
                    // sIsShow is set.
                    if (!((Launcher) this.mContext).isToUninstall) {
                        if (LauncherApplication.sIsShow) {
                            animateClickFeedback(v, new AppLaunchRunnable(this, info));
                        } else {
                            this.launcher.startActivitySafely(info.intent, info);
                        }
                        // PostAppListThread runs at priority 3, below Thread.NORM_PRIORITY.
                        Thread thread = new PostAppListThread(this, info);
                        thread.setPriority(3);
                        thread.start();
                        if (((PagedViewIcon) v).checked) {}
                    } else if (info instanceof AppInfo && !isSystemItem(this.mContext, info)) {
                        String pkgName;
                        if (info.componentName != null) {
                            pkgName = info.componentName.getPackageName();
                        } else {
                            ResolveInfo resolveInfo = this.mContext.getPackageManager().resolveActivity(info.intent, 0);
                            // When no activity resolves, the package name is left empty.
                            pkgName = resolveInfo != null ? resolveInfo.activityInfo.packageName : "";
                        }
                        Intent i = new Intent("android.intent.action.DELETE", Uri.parse("package:" + pkgName));
                        this.mContext.startActivity(i);
                    }
                }
            } else if (v instanceof FolderIcon) {
                FolderIcon fi = (FolderIcon) v;
                if (!((Launcher) this.mContext).isToUninstall) {
                    // While pages are syncing a folder click only shows a short toast.
                    if (this.syncing) {
                        Toast.makeText(this.launcher, getResources().getString(R.string.jalmelio_folder_update_info), 0).show();
                    } else {
                        this.launcher.handleFolderClick(fi);
                    }
                } else if (this.confirmDialog == null || !this.confirmDialog.isShowing()) {
                    FolderInfo folder = fi.folderInfo;
                    try {
                        int buttonSize = folder.mContents.size();
                        this.confirmDialog = new ConfirmDialog2(this.launcher).build();
                        LauncherApplication app = (LauncherApplication) this.launcher.getApplicationContext();
                        if (this.confirmDialog != null) {
                            this.confirmDialog.titleView.setText(getResources().getString(R.string.jalmelio_drawer_folder_delete_title));
                            this.confirmDialog.messageView.setGravity(17);
                            this.confirmDialog.messageView.setText(getResources().getString(R.string.jalmelio_drawer_folder_delete_message));
                            this.confirmDialog.okButton.setOnClickListener(new UninstallClickListener(this, buttonSize, folder, app));
                            this.confirmDialog.cancelButton.setOnClickListener(new DismissClickListener2(this));
                            this.confirmDialog.show();
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (v instanceof ImageView) {
                // The minus badge holds its AppInfo as tag, set in syncAppsPage.
                AppInfo info = (AppInfo) v.getTag();
                if (info != null && !isSystemItem(this.mContext, info)) {
                    String pkgName;
                    if (info.componentName != null) {
                        pkgName = info.componentName.getPackageName();
                    } else {
                        ResolveInfo resolveInfo = this.mContext.getPackageManager().resolveActivity(info.intent, 0);
                        pkgName = resolveInfo != null ? resolveInfo.activityInfo.packageName : "";
                    }
                    Intent i = new Intent("android.intent.action.DELETE", Uri.parse("package:" + pkgName));
                    this.mContext.startActivity(i);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending load tasks are cancelled once the view leaves the window.
        cancelPendingAnimations();
    }

    @Override
    public void onDragEnter(DragInfo info) {
        // Clearing the previous target makes the first hover after entering arm the reorder alarm.
        this.mPreviousTargetCell[0] = -1;
        this.mPreviousTargetCell[1] = -1;
    }

    @Override
    public void onDragExit(DragInfo dragInfo) {
        // A pending reorder must not fire after the drag has left this view.
        this.reorderAlarm.cancelAlarm();
        this.mPageIsScrolling = false;
        Logger.debug("drawer", "delete completeDrop allapps onDragExit mCurrentDragInfo = " + this.currentDragItem);
    }

    @Override
    public void onDragOver(DragInfo d) {
        Logger.debug("drawer", "dropdrop scrollRight onDragOver onDragOver]]]]]] isScrolling = " + this.mPageIsScrolling);
        // Only app drags reorder, and not while a drag-triggered page scroll runs. The target cell
        // is the one nearest the drag view's centre: d.x 300, xOffset 40 and a 120 px region give
        // x = 320.
        if (!this.mPageIsScrolling && (this.currentDragItem instanceof AppInfo)) {
            PagedViewCellLayout targetLayout = (PagedViewCellLayout) getPageAt(this.mCurrentPage);
            int coordinateX = d.x - d.xOffset;
            int coordinateY = d.y - d.yOffset;
            DragBounds dragRect = d.dragView;
            int dragRegionWidth = dragRect.getDragRegion().width() / 2;
            float[] originXY = new float[]{(float) (coordinateX + dragRegionWidth), (float) ((dragRect.getDragRegion().height() / 2) + coordinateY)};
            this.mTargetCell = targetLayout.findNearestArea((int) originXY[0], (int) originXY[1], 1, 1, this.mTargetCell);
            Logger.debug("drawer", "dropdrop scrollRight onDragOver mTargetCell[0] = " + this.mTargetCell[0] + ", mTargetCell[1] = " + this.mTargetCell[1] + ", mPreviousTargetCell[0] = " + this.mPreviousTargetCell[0] + ", mPreviousTargetCell[1] = " + this.mPreviousTargetCell[1] + ", empty[0] = " + this.mEmptyCell[0] + ", empty[1] = " + this.mEmptyCell[1] + ", mCurrentPage = " + this.mCurrentPage);
            this.scrollDirection = ScrollDirection.Scroll_None;
            setTargetCell();
        }
    }

    @Override
    public void onDrop(DragInfo source) {
        if (source.dragInfo instanceof AppInfo) {
            AppInfo container = (AppInfo) source.dragInfo;
            // Dropped apps always occupy a single cell.
            container.spanX = 1;
            container.spanY = 1;
            Logger.debug("drawer", "dropdrop scrollRight onDrop allAreFolder = " + this.allAreFolders);
            if (container != null && container == this.currentDragItem) {
                AppInfo sourceInfo = (AppInfo) this.currentDragView.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material).getTag();
                PagedViewCellLayout.LayoutParams cellLayoutParams = (PagedViewCellLayout.LayoutParams) this.currentDragView.getLayoutParams();
                container.cellX = cellLayoutParams.cellX = this.mEmptyCell[0];
                container.cellY = cellLayoutParams.cellY = this.mEmptyCell[1];
                // The dragged app moves to the current page unless the last pull found no app
                // icon.
                if (!this.allAreFolders) {
                    container.screen = this.mCurrentPage;
                }
                container.position = this.tempPosition;
                Logger.debug("drawer", "dropdrop scrollRight onDrop si.cellX = " + sourceInfo.cellX + ", si.cellY = " + sourceInfo.cellY + ", si title = " + sourceInfo.title + ", mEmptyCell[0] = " + this.mEmptyCell[0] + ", mEmptyCell[1] = " + this.mEmptyCell[1]);
                if (this.currentDragView.getParent() != null) {
                    ((ViewGroup) this.currentDragView.getParent()).removeView(this.currentDragView);
                }
                PagedViewCellLayout parent = (PagedViewCellLayout) getPageAt(container.screen);
                Logger.debug("drawer", "dropdrop scrollRight onDrop lp.cellX = " + cellLayoutParams.cellX + ", lp.cellY = " + cellLayoutParams.cellY + ", item id = " + container.itemId + ", si id = " + sourceInfo.itemId);
                // When the landing cell is taken, the page the last pulled icon came from is tried
                // at the same cell.
                if (parent.getChildAt(container.cellX, container.cellY) != null) {
                    Logger.debug("drawer", "dropdrop scrollRight onDrop getChildAt != null screen = " + container.screen + ", mCurrentPage = " + this.mCurrentPage + ", mTempScreen = " + this.tempScreen);
                    if (this.tempScreen != -1) {
                        PagedViewCellLayout tempParent = (PagedViewCellLayout) getPageAt(this.tempScreen);
                        if (tempParent.getChildAt(container.cellX, container.cellY) == null) {
                            if (!this.allAreFolders) {
                                container.screen = this.tempScreen;
                            }
                            tempParent.addViewToCellLayout(this.currentDragView, -1, (int) container.itemId, cellLayoutParams);
                            this.currentDragView.setTag(container);
                            addOccupiedView(this.currentDragView);
                        }
                    }
                } else {
                    Logger.debug("drawer", "dropdrop scrollRight onDrop getChildAt == null");
                    parent.addViewToCellLayout(this.currentDragView, -1, (int) container.itemId, cellLayoutParams);
                    this.currentDragView.setTag(container);
                    addOccupiedView(this.currentDragView);
                }
                this.dirty = true;
            }
        }
    }

    @Override
    public void onDropCompleted(View target, DragInfo d, boolean success) {
        boolean showOutOfSpaceMessage = false;
        this.launcher.getWorkspace().onDragStopped(success);
        // Spring-loaded mode ends unless the drop succeeded on the workspace or on a delete
        // target.
        if (!success || target != this.launcher.getWorkspace() && !(target instanceof DeleteDropTarget)) {
            this.launcher.exitSpringLoadedDragMode();
        }
        // The same placement as onDrop runs again here, so the dragged view also lands when the
        // drop ended elsewhere.
        if (this.currentDragItem != null) {
            AppInfo sourceInfo = (AppInfo) this.currentDragView.findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material).getTag();
            PagedViewCellLayout.LayoutParams cellLayoutParams = (PagedViewCellLayout.LayoutParams) this.currentDragView.getLayoutParams();
            sourceInfo.cellX = cellLayoutParams.cellX = this.mEmptyCell[0];
            sourceInfo.cellY = cellLayoutParams.cellY = this.mEmptyCell[1];
            if (!this.allAreFolders) {
                sourceInfo.screen = this.mCurrentPage;
            }
            if (this.currentDragView.getParent() != null) {
                ((ViewGroup) this.currentDragView.getParent()).removeView(this.currentDragView);
            }
            Logger.debug("drawer", "delete completeDrop allapps onDragExit si.cellX = " + sourceInfo.cellX + ", " + sourceInfo.cellY);
            PagedViewCellLayout parent = (PagedViewCellLayout) getPageAt(sourceInfo.screen);
            if (parent.getChildAt(sourceInfo.cellX, sourceInfo.cellY) != null) {
                Logger.debug("drawer", "delete completeDrop allapps onDragExit mTempScreen = " + this.tempScreen);
                if (this.tempScreen != -1) {
                    PagedViewCellLayout tempParent = (PagedViewCellLayout) getPageAt(this.tempScreen);
                    if (tempParent.getChildAt(sourceInfo.cellX, sourceInfo.cellY) == null) {
                        Logger.debug("drawer", "delete completeDrop allapps onDragExit allAreFolder = " + this.allAreFolders);
                        if (!this.allAreFolders) {
                            sourceInfo.screen = this.tempScreen;
                        }
                        tempParent.addViewToCellLayout(this.currentDragView, -1, (int) sourceInfo.itemId, cellLayoutParams);
                        this.currentDragView.setTag(sourceInfo);
                        addOccupiedView(this.currentDragView);
                    }
                }
            } else {
                Logger.debug("drawer", "delete completeDrop allapps onDragExit mCurrentDragView = " + this.currentDragView);
                parent.addViewToCellLayout(this.currentDragView, -1, (int) sourceInfo.itemId, cellLayoutParams);
                this.currentDragView.setTag(sourceInfo);
                addOccupiedView(this.currentDragView);
            }
            this.dirty = true;
        }
        Logger.debug("drawer", "delete completeDrop allapps onDropCompleted success = " + success);
        // After a failed drop on the workspace, the out-of-space message shows when no cell span
        // fits on the current screen.
        if (!success) {
            if (target instanceof Workspace) {
                int currentScreen = this.launcher.getCurrentWorkspaceScreen();
                CellLayout cellLayout = (CellLayout) ((Workspace) target).getChildAt(currentScreen);
                ItemInfo cellInfo = (ItemInfo) d.dragInfo;
                if (cellLayout != null) {
                    cellLayout.prepareForDrop(cellInfo);
                    showOutOfSpaceMessage = !cellLayout.findCellForSpan((int[]) null, cellInfo.spanX, cellInfo.spanY);
                }
            }
            if (showOutOfSpaceMessage) {
                this.launcher.showOutOfSpaceMessage();
            }
        }
        // Drag state is cleared so the next drag starts fresh; tempScreen -1 means no pull.
        this.currentDragView = null;
        this.currentDragItem = null;
        this.tempScreen = -1;
        if (this.mOccupiedViews.size() > 1) {
        }
        // ItemLocationUpdater runs on a new thread with the moved items.
        synchronized (lock) {
            new Thread(new ItemLocationUpdater(this)).start();
        }
    }

    /** Drags are set up by beginDrag and onDragStarted; nothing more is needed when one starts. */
    @Override
    public void onDragStart(AppsListener source, Object dragData, int dragAction) {
    }

    /** Once a drag is over, no reorder may still fire from its last hover. */
    @Override
    public void onDragEnd() {
        this.reorderAlarm.cancelAlarm();
        this.mPageIsScrolling = false;
    }

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        return true;
    }

    @Override
    public boolean onExitScrollArea() {
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Arrow and other key handling for icons goes to FocusNavigation.
        return FocusNavigation.handleCellKey(v, keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured sizes are stored before the base class measures.
        this.measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        Logger.debug("drawer", "allappsview syncAppsPageItems onMeasure ====== 000000");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onPageBeginMoving() {
        super.onPageBeginMoving();
        if (LauncherApplication.sIsShow) {
            if (!LauncherApplication.sIsShow17 || !isHardwareAccelerated()) {
                if (this.mNextPage != -1) {
                    Logger.info("xx", this.mCurrentPage + "xx==----onPageBeginMoving1" + this.mNextPage);
                    enableChildrenCache(this.mCurrentPage, this.mNextPage);
                    return;
                }
                enableChildrenCache(this.mCurrentPage - 1, this.mCurrentPage + 1);
            }
        }
    }

    @Override
    protected void onPageEndMoving() {
        // Page caches are turned off again and the pending page cleared once a move ends.
        updateIndicatorVisibility();
        if (LauncherApplication.sIsShow) {
            if (!LauncherApplication.sIsShow17 || !isHardwareAccelerated()) {
                int i = 0;
                int childCount = getChildCount();
                while (i < childCount) {
                    ((PagedViewCellLayout) getPageAt(i)).setChildrenDrawingCacheEnabled(false);
                    i++;
                }
            }
        }
        this.pendingPage = -1;
    }

    @Override
    protected void onUnhandledTap(MotionEvent ev) {
        // Only on large screens does a tap on empty space return to the workspace.
        if (LauncherApplication.isScreenLarge()) {
            this.launcher.showWorkspace(true);
        }
    }

    @Override
    protected void overScroll(float amount) {
        acceleratedOverScroll(amount);
    }

    @Override
    public void pageBeginMoving() {
        super.pageBeginMoving();
    }

    @Override
    protected void screenScrolled(int screenCenter) {
        super.screenScrolled(screenCenter);
        this.indicator = this.launcher.getAllappsIndicator();
        if (this.indicator != null) {
            if (this.launcher.isAllAppsVisible()) {
                this.indicator.setVisibility(0);
            } else {
                this.indicator.setVisibility(4);
            }
            this.indicator.setPageCount(getPageCount());
            this.indicator.setCurrentPage(Math.round(((float) screenCenter) / getWidth()));
        }
        // Inside the scroll range, or with looping, overscroll transforms left by an earlier pass
        // are undone once, then the transition effect applies when sIsShow is set.
        if ((this.mOverScrollX >= 0 && this.mOverScrollX <= this.mMaxScrollX) || this.mScrollingLoop) {
            if (this.overScrollDirty) {
                this.overScrollDirty = false;
                View pageAt = getPageAt(0);
                View pageAt2 = getPageAt(getChildCount() - 1);
                if (LauncherApplication.sIsShow && !this.mScrollingLoop) {
                    pageAt.setTranslationX(0.0f);
                    pageAt2.setTranslationX(0.0f);
                    pageAt.setRotationY(0.0f);
                    pageAt2.setRotationY(0.0f);
                    pageAt.setCameraDistance(this.mDensity * 1280.0f);
                    pageAt2.setCameraDistance(this.mDensity * 1280.0f);
                    pageAt.setPivotX((float) (pageAt.getMeasuredWidth() / 2));
                    pageAt2.setPivotX((float) (pageAt2.getMeasuredWidth() / 2));
                    pageAt.setPivotY((float) (pageAt.getMeasuredHeight() / 2));
                    pageAt2.setPivotY((float) (pageAt2.getMeasuredHeight() / 2));
                }
                if (!this.mScrollingLoop) {
                    PagedViewCellLayout firstPage = (PagedViewCellLayout) getPageAt(0);
                    PagedViewCellLayout lastPage = (PagedViewCellLayout) getPageAt(getChildCount() - 1);
                    if (firstPage != null) {
                        if (LauncherApplication.sIsShow) {
                            firstPage.setPivotY(((float) firstPage.getMeasuredHeight()) / 2.0f);
                            firstPage.setPivotX(((float) firstPage.getMeasuredWidth()) / 2.0f);
                            firstPage.setRotationY(0.0f);
                        } else {
                            firstPage.resetOverscrollTransforms();
                        }
                    }
                    if (lastPage != null) {
                        if (LauncherApplication.sIsShow) {
                            lastPage.setPivotY(((float) lastPage.getMeasuredHeight()) / 2.0f);
                            lastPage.setPivotX(((float) lastPage.getMeasuredWidth()) / 2.0f);
                            lastPage.setRotationY(0.0f);
                        } else {
                            lastPage.resetOverscrollTransforms();
                        }
                    }
                }
            }
            if (LauncherApplication.sIsShow) {
                applyTransitionEffect(this.transitionEffect, screenCenter);
            }
        } else {
            int offsetIndex;
            // Past either edge the edge page is rotated by -22 degrees times the progress, 0.5
            // giving -11, pivoting at 65% of the width for the first page and 35% for the last.
            if (this.mOverScrollX < 0) {
                offsetIndex = 0;
            } else {
                offsetIndex = getChildCount() - 1;
            }
            View pageAt = getPageAt(offsetIndex);
            if (pageAt != null) {
                float scrollProgress = getScrollProgress(screenCenter, pageAt, offsetIndex);
                float rotation = -22.0f * scrollProgress;
                if (LauncherApplication.sIsShow) {
                    pageAt.setCameraDistance(this.mDensity * 6500.0f);
                    pageAt.setPivotX((offsetIndex == 0 ? 0.65f : 0.35000002f) * pageAt.getMeasuredWidth());
                    pageAt.setPivotY(((float) pageAt.getMeasuredHeight()) * 0.5f);
                    pageAt.setRotationY(rotation);
                    pageAt.setTranslationX(0.0f);
                } else {
                    pageAt.invalidate();
                }
                ((PagedViewCellLayout) pageAt).setOverScrollAmount(Math.abs(scrollProgress), offsetIndex == 0);
                ((PagedViewCellLayout) pageAt).setOverscrollTransformsDirty(true);
                this.overScrollDirty = true;
            }
        }
        // Layer types are refreshed after every scroll step except with the Stack effect.
        if (this.transitionEffect != PageTransitionEffect.Stack) {
            updateLayerTypes();
        }
    }

    @Override
    public void scrollLeft() {
        // While dragging an app, the target becomes cell (0,0) of the page scrolled to; at page 0
        // without looping, nothing scrolls. Other drags scroll normally.
        if (this.currentDragItem instanceof AppInfo) {
            if (this.mScrollingLoop || this.mCurrentPage != 0) {
                this.mPageIsScrolling = true;
                this.mTargetCell[0] = 0;
                this.mTargetCell[1] = 0;
                this.mPreviousTargetCell[0] = -1;
                this.mPreviousTargetCell[1] = -1;
                this.scrollDirection = ScrollDirection.Scroll_Left;
                setTargetCell();
            } else {
                return;
            }
        }
        super.scrollLeft();
    }

    @Override
    public void scrollRight() {
        if (this.currentDragItem instanceof AppInfo) {
            if (this.mScrollingLoop || this.mCurrentPage != getChildCount() - 1) {
                this.mPageIsScrolling = true;
                PagedViewCellLayout currentLayout = (PagedViewCellLayout) getPageAt(this.mCurrentPage);
                int count = currentLayout.getPageChildCount();
                // The target becomes the cell after the page's last child: 7 children and 4
                // columns give (3,1).
                this.mTargetCell[0] = count % currentLayout.getCellCountX();
                this.mTargetCell[1] = count / currentLayout.getCellCountX();
                this.mPreviousTargetCell[0] = -1;
                this.mPreviousTargetCell[1] = -1;
                this.scrollDirection = ScrollDirection.Scroll_Right;
                setTargetCell();
            } else {
                return;
            }
        }
        super.scrollRight();
    }

    @Override
    protected void snapToPage(int whichPage, int velocity, int settleDurationOverride) {
        super.snapToPage(whichPage, velocity, settleDurationOverride);
        // Tasks for pages in the direction of travel get -2 at distance 0, -1 at distance 1 and 0
        // further away; all others get 19. The task page adds appsPageCount to the stored index.
        for (ItemLoadTask task : (ArrayList<ItemLoadTask>) this.runningTasks) {
            int taskPage = task.pageIndex + this.appsPageCount;
            if (this.mNextPage > this.mCurrentPage && taskPage >= this.mCurrentPage
                    || this.mNextPage < this.mCurrentPage && taskPage <= this.mCurrentPage) {
                int distance = Math.abs(taskPage - this.mCurrentPage);
                task.setPageIndex(distance <= 0 ? -2 : distance <= 1 ? -1 : 0);
                continue;
            }
            task.setPageIndex(19);
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        Logger.debug("drawer", "pagedview syncAppsPageItems syncPageItems page = " + page + ", immediate = " + immediate);
        // Every page is rebuilt through syncAppsPage.
        syncAppsPage(page);
    }

    @Override
    public void syncPages() {
        removeAllViews();
        cancelPendingAnimations();
        Context context = getContext();
        // Removes every page and load task, then adds ceil(size / (X*Y)) empty page layouts;
        // syncAppsPage fills them later.
        int numPages = (int) Math.ceil((float) this.mApps.size() / (this.mCellCountX * this.mCellCountY));
        for (int i = 0; i < numPages; i++) {
            PagedViewCellLayout layout = new PagedViewCellLayout(context);
            layout.setCellCount(this.mCellCountX, this.mCellCountY);
            layout.setGap(this.mPageLayoutWidthGap, this.mPageLayoutHeightGap);
            int maxRows = this.mContext.getResources().getInteger(android.support.v7.appcompat.R.id.add);
            if (LauncherApplication.getIsfitBigSystemIcon()) {
                maxRows++;
            }
            // && binds tighter than ||: tight spacing when soft keys are present and rows exceed
            // the limit, or when there are 6 or more rows. The limit is a resource integer, one
            // higher with big system icons.
            boolean narrowSpace = LauncherApplication.sHasSoftKeys
                    && LauncherPrefs.getDrawerRowsLandscape(this.mContext) > maxRows
                    || LauncherPrefs.getDrawerRowsLandscape(this.mContext) >= 6;
            layout.setPadding(this.mPageLayoutPaddingLeft,
                    narrowSpace ? -2 : this.mPageLayoutPaddingTop + DrawerInsets.getTopInset(this.mContext),
                    this.mPageLayoutPaddingRight, 0);
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), Integer.MIN_VALUE);
            int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), Integer.MIN_VALUE);
            // Each page is at least as wide as the content width found in recalculateCellCount.
            layout.setMinimumWidth(this.contentWidth);
            layout.measure(widthSpec, heightSpec);
            int childCount = layout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                layout.getChildAt(j).setVisibility(View.VISIBLE);
            }
            addView(layout);
        }
    }

    private void addOccupiedView(View view) {
        // Linear scan by equals keeps each moved view listed once.
        int size = this.mOccupiedViews.size();
        boolean found = false;
        for (int i = 0; i < size; i++) {
            if (((View) this.mOccupiedViews.get(i)).equals(view)) {
                found = true;
                break;
            }
        }
        if (!found) {
            this.mOccupiedViews.add(view);
        }
    }
}
