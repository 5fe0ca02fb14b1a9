package com.teltario.zenfone.launcher.zenui;

import android.animation.TimeInterpolator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;

import java.util.ArrayList;

/**
 * The desktop: pages of cells (CellLayout) holding shortcuts, folders and widgets. It is a drop
 * target for items dragged from itself, folders and the drawer, a drag source for its own items,
 * and it is scrolled when a drag rests at its edge. The number of pages and the home page come
 * from the preferences; the screen editor adds, removes and moves pages.
 */
public class Workspace extends PagedView implements DragTargetView, AppsListener, ScrollListener {
    public static final TimeInterpolator ANIMATION_INTERPOLATOR = new DecelerateInterpolator(1.5f);

    private Launcher mLauncher;
    private DragController mDragController;
    private int mDefaultScreen;
    /** The view of this workspace that is being dragged, hidden meanwhile. */
    private View mDragView;
    private final int[] mTargetCell = new int[2];
    private final int[] mTempLoc = new int[2];
    private FolderIcon mDragOverFolderIcon;
    private boolean mIsSwitchingState;
    private float mSavedScaleX = 1.0f;
    private float mSavedScaleY = 1.0f;
    /** The page transition effect, read from the settings again as each page move begins. */
    private PageTransitionEffect mTransitionEffect = PageTransitionEffect.Standard;
    /** The fingers that open the desktop menu, by the gesture setting's code; none for code 3. */
    private static final int[] MENU_GESTURE_FINGERS = {4, 5, 2, 0};
    private float mGestureDownY;
    private boolean mGestureDone;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int screens = LauncherPrefs.getDesktopScreenCount(context);
        for (int i = 0; i < screens; i++) {
            addView(newPage());
        }
        mDefaultScreen = Math.max(0, Math.min(LauncherPrefs.getDefaultScreen(context), screens - 1));
        mCurrentPage = mDefaultScreen;
        mScrollingLoop = LauncherPrefs.isDesktopLooping(context);
    }

    private CellLayout newPage() {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(Math.max(1, LauncherModel.getCellCountX()), Math.max(1, LauncherModel.getCellCountY()));
        return page;
    }

    void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        mDragController = dragController;
    }

    /** The desktop's pages are filled by the launcher's bind calls, not from here. */
    @Override
    public void syncPages() {
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
    }

    public int getCurrentScreen() {
        return mCurrentPage;
    }

    /** The page the screen editor leaves the desktop on. */
    public void setCurrentScreenInAddCreen(int screen) {
        setCurrentPage(screen);
    }

    public int getDefaultScreen() {
        return mDefaultScreen;
    }

    public void setDefaultScreen(int screen) {
        mDefaultScreen = screen;
    }

    boolean isSwitchingState() {
        return mIsSwitchingState;
    }

    void setSwitchingState(boolean switching) {
        mIsSwitchingState = switching;
    }

    /**
     * Puts a view at a cell of a page or of the hotseat (container -200). The hotseat's cell is
     * its column in portrait and its row in landscape, as the model stores it.
     */
    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screen, x, y, spanX, spanY, false);
    }

    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY,
            boolean insert) {
        CellLayout layout;
        if (container == -200L) {
            Hotseat hotseat = mLauncher.getHotseat();
            layout = hotseat.getCellLayout();
            x = hotseat.toCellColumn(screen);
            y = hotseat.toCellIndex(screen);
        } else {
            if (screen < 0 || screen >= getChildCount()) {
                return;
            }
            layout = (CellLayout) getChildAt(screen);
        }
        CellLayout.LayoutParams lp;
        if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) child.getLayoutParams();
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        Object tag = child.getTag();
        int id = tag instanceof ItemInfo ? (int) ((ItemInfo) tag).itemId : -1;
        layout.addViewToCell(child, insert ? 0 : -1, id, lp, true);
        if (!(child instanceof FolderIcon)) {
            child.setHapticFeedbackEnabled(false);
        }
        child.setOnLongClickListener(mLauncher);
    }

    /** Adds an empty page at the index; the desktop keeps the page count in the preferences. */
    public CellLayout addScreen(int index) {
        CellLayout page = newPage();
        addView(page, index);
        storeItemScreens(index, getChildCount());
        LauncherPrefs.setDesktopScreens(getContext(), getChildCount());
        return page;
    }

    /** Removes the page and its items; the items of later pages move one page down. */
    public void removeScreen(int index) {
        CellLayout page = (CellLayout) getChildAt(index);
        CellContentView content = page.getContentView();
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            Object tag = content.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                LauncherModel.removeItemFromDatabase(getContext(), (ItemInfo) tag);
            }
        }
        removeViewAt(index);
        storeItemScreens(index, getChildCount());
        // The home page keeps its page: a page removed before it moves it one index down.
        if (mDefaultScreen > index || mDefaultScreen >= getChildCount()) {
            mDefaultScreen = Math.max(0, mDefaultScreen - 1);
            LauncherPrefs.setDefaultScreen(getContext(), mDefaultScreen);
        }
        LauncherPrefs.setDesktopScreens(getContext(), getChildCount());
        setCurrentPage(Math.min(mCurrentPage, getChildCount() - 1));
    }

    /** Moves the page at from to the index to; the pages between shift over by one. */
    public void swapScreens(int from, int to) {
        View page = getChildAt(from);
        removeViewAt(from);
        addView(page, to);
        storeItemScreens(Math.min(from, to), Math.max(from, to) + 1);
        requestLayout();
    }

    /** Stores each page's index as the screen of its items, for the pages [from, to). */
    private void storeItemScreens(int from, int to) {
        for (int screen = Math.max(0, from); screen < to && screen < getChildCount(); screen++) {
            updateItemScreens(screen);
        }
    }

    private void updateItemScreens(int screen) {
        CellContentView content = ((CellLayout) getChildAt(screen)).getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            Object tag = content.getChildAt(i).getTag();
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                if (info.screen != screen) {
                    LauncherModel.moveItem(getContext(), info, info.container, screen, info.cellX, info.cellY);
                }
            }
        }
    }

    /** The view whose tag is the item, on any page or the hotseat, or null. */
    public View getViewForTag(Object tag) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = findTagIn((CellLayout) getChildAt(i), tag);
            if (v != null) {
                return v;
            }
        }
        return mLauncher.getHotseat() == null ? null : findTagIn(mLauncher.getHotseat().getCellLayout(), tag);
    }

    private static View findTagIn(CellLayout layout, Object tag) {
        CellContentView content = layout.getContentView();
        for (int j = 0; j < content.getChildCount(); j++) {
            if (content.getChildAt(j).getTag() == tag) {
                return content.getChildAt(j);
            }
        }
        return null;
    }

    /** The folder open on the desktop, which the DragLayer holds, or null. */
    public Folder getOpenFolder() {
        DragLayer dragLayer = mLauncher.getDragLayer();
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder && ((Folder) child).getInfo() != null
                    && ((Folder) child).getInfo().mExpanded) {
                return (Folder) child;
            }
        }
        return null;
    }

    /** The view is about to be dragged from wherever it is: it hides while the drag lasts. */
    public void onDragStartedWithItem(View v) {
        mDragView = v;
    }

    /**
     * Starts dragging the view (from this workspace, a folder or the drawer): its drawing goes
     * under the finger and its tag is the dragged item.
     */
    public void beginDragShared(View child, AppsListener source) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, child.getWidth()), Math.max(1, child.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        child.draw(canvas);
        float scale = mLauncher.getDragLayer().getLocationInDragLayer(child, mTempLoc);
        if (source == this) {
            child.setVisibility(View.INVISIBLE);
        }
        mDragController.startDrag(bitmap, mTempLoc[0], mTempLoc[1], source, child.getTag(), 0, null, null);
    }

    public void onDragStopped(boolean success) {
        if (mDragView != null && !success) {
            mDragView.setVisibility(View.VISIBLE);
        }
        mDragView = null;
    }

    // ---- drop target ----

    public boolean isDropEnabled() {
        return true;
    }

    public DragTargetView getDropTargetDelegate(DragInfo d) {
        return null;
    }

    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    /** The hotseat's grid when the finger is over the hotseat, else the current page. */
    private CellLayout getDropLayout(DragInfo d) {
        Rect hotseat = new Rect();
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(mLauncher.getHotseat(), hotseat);
        getLocationInDragLayer(mTempLoc);
        if (hotseat.contains(d.x + mTempLoc[0], d.y + mTempLoc[1])) {
            return mLauncher.getHotseat().getCellLayout();
        }
        return (CellLayout) getPageAt(mCurrentPage);
    }

    /**
     * The container and the screen of a row in the layout, as the loader reads them: the hotseat
     * (-200) and the slot's rank, or the desktop (-100) and the page's index.
     */
    private long containerOf(CellLayout layout) {
        return mLauncher.isHotseatLayout(layout) ? -200L : -100L;
    }

    private int screenOf(CellLayout layout, int cellX, int cellY) {
        return mLauncher.isHotseatLayout(layout) ? mLauncher.getHotseat().toCellRow(cellX, cellY)
                : indexOfChild(layout);
    }

    /** The cell under the middle of the dragged view, in the page or the hotseat. */
    private View findDropCell(DragInfo d, CellLayout layout, ItemInfo item) {
        int width = d.dragView != null ? d.dragView.getDragRegion().width() : 0;
        int height = d.dragView != null ? d.dragView.getDragRegion().height() : 0;
        int left = layout.getLeft() - getScrollX();
        int top = layout.getTop();
        if (mLauncher.isHotseatLayout(layout)) {
            int[] workspace = new int[2];
            getLocationInDragLayer(workspace);
            mLauncher.getDragLayer().getLocationInDragLayer(layout, mTempLoc);
            left = mTempLoc[0] - workspace[0];
            top = mTempLoc[1] - workspace[1];
        }
        int centerX = d.x - d.xOffset + width / 2 - left;
        int centerY = d.y - d.yOffset + height / 2 - top;
        layout.findNearestArea(centerX, centerY, item.spanX, item.spanY, mTargetCell);
        return layout.getChildAtCell(mTargetCell[0], mTargetCell[1]);
    }

    public boolean acceptDrop(DragInfo d) {
        CellLayout layout = getDropLayout(d);
        if (layout == null || !(d.dragInfo instanceof ItemInfo)) {
            return false;
        }
        ItemInfo item = (ItemInfo) d.dragInfo;
        boolean hotseat = mLauncher.isHotseatLayout(layout);
        // the hotseat takes shortcuts and folders, and nothing in the all-apps button's slot
        if (hotseat && (item instanceof AppWidgetItemInfo || item instanceof LauncherWidgetInfo)) {
            return false;
        }
        layout.calculateSpans(item);
        View over = findDropCell(d, layout, item);
        if (hotseat && Hotseat.isAllAppsButtonRank(mLauncher, screenOf(layout, mTargetCell[0], mTargetCell[1]))) {
            return false;
        }
        if (over == null || over == mDragView || (over instanceof FolderIcon && ((FolderIcon) over).acceptDrop(item))
                || isMergeTarget(over, item)) {
            return true;
        }
        if (layout.findVacantCell(mTargetCell, item.spanX, item.spanY)) {
            return true;
        }
        mLauncher.showOutOfSpaceMessage();
        return false;
    }

    /** A shortcut dropped on another shortcut makes a folder of the two. */
    private boolean isMergeTarget(View over, ItemInfo item) {
        return over != mDragView && over != null && over.getTag() instanceof ShortcutInfo
                && (item instanceof ShortcutInfo || item instanceof AppInfo);
    }

    public void onDrop(DragInfo d) {
        // a drag from the drawer that the desktop takes leaves the drawer's spring-loaded state
        mLauncher.exitSpringLoadedDragModeDelayed(true, false);
        CellLayout layout = getDropLayout(d);
        ItemInfo item = (ItemInfo) d.dragInfo;
        View over = findDropCell(d, layout, item);
        if (over instanceof FolderIcon && over != mDragView && ((FolderIcon) over).acceptDrop(item)) {
            ((FolderIcon) over).onDrop(d);
            // a shortcut of this desktop now lives in the folder
            if (d.dragSource == this && mDragView != null && mDragView.getParent() != null) {
                ((CellLayout) mDragView.getParent().getParent()).removeView(mDragView);
            }
            return;
        }
        if (isMergeTarget(over, item)) {
            createFolderFrom(layout, over, toShortcut(item));
            return;
        }
        if (over != null && over != mDragView) {
            layout.findVacantCell(mTargetCell, item.spanX, item.spanY);
        }
        long container = containerOf(layout);
        int screen = screenOf(layout, mTargetCell[0], mTargetCell[1]);
        if (d.dragSource == this && mDragView != null) {
            ((CellLayout) mDragView.getParent().getParent()).removeView(mDragView);
            addInScreen(mDragView, container, screen, mTargetCell[0], mTargetCell[1], item.spanX, item.spanY);
            mDragView.setVisibility(View.VISIBLE);
            LauncherModel.moveItem(mLauncher, item, container, screen, mTargetCell[0], mTargetCell[1]);
        } else {
            View view;
            if (item instanceof FolderInfo) {
                // a drawer folder: the desktop gets one of its own with its name and apps, the drawer keeps its
                ArrayList keys = new ArrayList();
                for (Object o : ((FolderInfo) item).mContents) {
                    keys.add(ItemKeys.getKey((ShortcutInfo) o));
                }
                mLauncher.addDesktopFolder(((FolderInfo) item).mTitle, keys, layout, container, screen, mTargetCell);
                return;
            } else {
                item = toShortcut(item);
                view = mLauncher.createShortcut(com.google.android.gms.R.string.common_google_play_services_enable_title,
                        layout, (ShortcutInfo) item);
            }
            addInScreen(view, container, screen, mTargetCell[0], mTargetCell[1], item.spanX, item.spanY);
            LauncherModel.addOrMoveItem(mLauncher, item, container, screen, mTargetCell[0], mTargetCell[1]);
        }
    }

    private static ShortcutInfo toShortcut(ItemInfo item) {
        return item instanceof AppInfo ? ((AppInfo) item).makeShortcut() : (ShortcutInfo) item;
    }

    /** Replaces the shortcut view by a new folder holding it and the dropped shortcut. */
    private void createFolderFrom(CellLayout layout, View target, ShortcutInfo dropped) {
        ShortcutInfo targetInfo = (ShortcutInfo) target.getTag();
        int screen = screenOf(layout, targetInfo.cellX, targetInfo.cellY);
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.mTitle = getContext().getText(R.string.folder_name);
        LauncherModel.addItemToDatabase(mLauncher, folderInfo, targetInfo.container, screen,
                targetInfo.cellX, targetInfo.cellY, false);
        Launcher.sFolders.put(Long.valueOf(folderInfo.itemId), folderInfo);
        layout.removeView(target);
        FolderIcon icon = FolderIcon.fromXml(com.google.android.gms.R.string.debug_menu_title, mLauncher, layout,
                folderInfo);
        addInScreen(icon, targetInfo.container, screen, targetInfo.cellX, targetInfo.cellY, 1, 1);
        icon.saveItem(targetInfo);
        icon.saveItem(dropped);
        if (mDragView != null && mDragView.getTag() == dropped && mDragView.getParent() != null) {
            ((CellLayout) mDragView.getParent().getParent()).removeView(mDragView);
        }
    }

    public void onDragEnter(DragInfo d) {
    }

    /** Opens the ring of a folder icon the item is held over, and closes it on leaving. */
    public void onDragOver(DragInfo d) {
        CellLayout layout = getDropLayout(d);
        if (layout == null || !(d.dragInfo instanceof ItemInfo)) {
            return;
        }
        View over = findDropCell(d, layout, (ItemInfo) d.dragInfo);
        FolderIcon folderIcon = over instanceof FolderIcon && over != mDragView ? (FolderIcon) over : null;
        if (folderIcon != mDragOverFolderIcon) {
            if (mDragOverFolderIcon != null) {
                mDragOverFolderIcon.onDragExit(d.dragInfo);
            }
            mDragOverFolderIcon = folderIcon;
            if (folderIcon != null) {
                folderIcon.placeInCell(d.dragInfo);
            }
        }
    }

    public void onDragExit(DragInfo d) {
        if (mDragOverFolderIcon != null) {
            mDragOverFolderIcon.onDragExit(d.dragInfo);
            mDragOverFolderIcon = null;
        }
    }

    /** The drag of one of this workspace's views ended: gone elsewhere, or back in place. */
    public void onDropCompleted(View target, DragInfo d, boolean success) {
        if (mDragView != null) {
            if (success && target != this && mDragView.getParent() != null) {
                ((CellLayout) mDragView.getParent().getParent()).removeView(mDragView);
                if (mDragView.getTag() instanceof FolderInfo) {
                    // the delete target puts a folder's icon back when its delete is cancelled
                    ((FolderInfo) mDragView.getTag()).iconRemoved = true;
                }
            } else {
                mDragView.setVisibility(View.VISIBLE);
            }
        }
        mDragView = null;
    }

    // ---- edge scroll while dragging ----

    public boolean onEnterScrollArea(int x, int y, int direction) {
        return !mLauncher.isAllAppsVisible();
    }

    public boolean onExitScrollArea() {
        return true;
    }

    // ---- transforms ----

    /** Sets the page to its resting transform while a drop target rect is measured on it. */
    public void setFinalTransitionTransform(ViewGroup layout) {
        mSavedScaleX = layout.getScaleX();
        mSavedScaleY = layout.getScaleY();
        layout.setScaleX(1.0f);
        layout.setScaleY(1.0f);
    }

    public void resetTransitionTransform(ViewGroup layout) {
        layout.setScaleX(mSavedScaleX);
        layout.setScaleY(mSavedScaleY);
    }

    /**
     * Puts a frame over the widget; dragging inside it sets the widget's span, by whole cells that
     * are free, and lifting the finger saves the new size and removes the frame.
     */
    public void addResizeFrame(CellLayout layout, View widget, long container, int screen) {
        View frame = new View(getContext());
        frame.setBackgroundResource(R.drawable.widget_resize_frame);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(widget.getWidth(), widget.getHeight());
        Rect r = new Rect();
        mLauncher.getDragLayer().getDescendantRectRelativeToSelf(widget, r);
        lp.x = r.left;
        lp.y = r.top;
        lp.customPosition = true;
        frame.setOnTouchListener(new ResizeTouchListener(layout, widget, lp));
        mLauncher.getDragLayer().addView(frame, lp);
    }

    /** Resizes the widget under the frame as the finger moves, and saves it on release. */
    private final class ResizeTouchListener implements View.OnTouchListener {
        private final CellLayout layout;
        private final View widget;
        private final DragLayer.LayoutParams frameParams;

        ResizeTouchListener(CellLayout layout, View widget, DragLayer.LayoutParams frameParams) {
            this.layout = layout;
            this.widget = widget;
            this.frameParams = frameParams;
        }

        public boolean onTouch(View frame, MotionEvent event) {
            ItemInfo info = (ItemInfo) widget.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int spanX = Math.max(1, (int) Math.ceil(event.getX() / layout.getCellWidth()));
                int spanY = Math.max(1, (int) Math.ceil(event.getY() / layout.getCellHeight()));
                spanX = Math.min(spanX, layout.getCountX() - lp.cellX);
                spanY = Math.min(spanY, layout.getCountY() - lp.cellY);
                if (fits(lp, spanX, spanY)) {
                    frameParams.width = spanX * layout.getCellWidth();
                    frameParams.height = spanY * layout.getCellHeight();
                    frame.requestLayout();
                    layout.removeView(widget);
                    lp.cellHSpan = spanX;
                    lp.cellVSpan = spanY;
                    layout.addViewToCell(widget, -1, widget.getId(), lp, true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                LauncherModel.resizeItem(mLauncher, info, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan);
                // removing the frame sends it a cancel: that one must not save and remove it again
                frame.setOnTouchListener(null);
                mLauncher.getDragLayer().removeView(frame);
            }
            return true;
        }

        /** The cells of the new span are free, or the widget's own. */
        private boolean fits(CellLayout.LayoutParams lp, int spanX, int spanY) {
            for (int x = lp.cellX; x < lp.cellX + spanX; x++) {
                for (int y = lp.cellY; y < lp.cellY + spanY; y++) {
                    View v = layout.getChildAtCell(x, y);
                    if (v != null && v != widget) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /** The desktop shows no page indicator while the drawer covers it. */
    public void hideScrollingIndicator() {
    }

    /** Draws the visible pages from hardware layers while they animate. */
    public void buildPageHardwareLayers() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            page.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (page.isAttachedToWindow() && page.getWidth() > 0) {
                page.buildLayer();
            }
        }
    }

    /** The wallpaper spans the pages when it scrolls with them, else one screen. */
    public void updateWallpaperDimension() {
        WallpaperManager wm = WallpaperManager.getInstance(getContext());
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        wm.suggestDesiredDimensions(LauncherPrefs.isWallpaperScrolling(getContext()) ? width * 2 : width, height);
    }

    /**
     * A page move scrolls with the effect chosen in the settings; when that changed, the pages
     * first lose the turns, shifts, scales and fades of the one before.
     */
    @Override
    protected void onPageBeginMoving() {
        PageTransitionEffect effect = LauncherPrefs.getHomescreenTransitionEffect(getContext(),
                getResources().getString(R.string.config_workspaceDefaultTransitionEffect));
        for (int i = 0; i < getChildCount() && effect != mTransitionEffect; i++) {
            View page = getChildAt(i);
            page.setPivotX(page.getWidth() / 2.0f);
            page.setPivotY(page.getHeight() / 2.0f);
            page.setRotation(0.0f);
            page.setRotationY(0.0f);
            page.setTranslationX(0.0f);
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
            page.setAlpha(1.0f);
            page.setVisibility(View.VISIBLE);
        }
        mTransitionEffect = effect;
    }

    @Override
    protected void screenScrolled(int screenCenter) {
        super.screenScrolled(screenCenter);
        applyTransitionEffect(mTransitionEffect, screenCenter);
        if (getWindowToken() != null && getChildCount() > 1 && LauncherPrefs.isWallpaperScrolling(getContext())) {
            float offset = Math.max(0.0f, Math.min(1.0f, (float) getScrollX() / Math.max(1, mMaxScrollX)));
            WallpaperManager.getInstance(getContext()).setWallpaperOffsets(getWindowToken(), offset, 0.0f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean scrolling = super.onInterceptTouchEvent(ev);
        return desktopGesture(ev) || scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        desktopGesture(ev);
        return handled;
    }

    /**
     * The desktop's gestures as the gesture settings store them: as many fingers as the chosen
     * gesture open the desktop menu, and a swipe down pulls down the status bar while that is
     * on. True when the touch is taken for one, so the item under the finger lets it go.
     */
    private boolean desktopGesture(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mGestureDownY = ev.getY();
            mGestureDone = false;
            return false;
        }
        if (mGestureDone) {
            return false;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == MENU_GESTURE_FINGERS[
                com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.getGestureSettings(getContext())]) {
            mLauncher.showDesktopMenu();
        } else if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_REST && ev.getPointerCount() == 1
                && ev.getY() - mGestureDownY > Math.max(mTouchSlop, Math.abs(ev.getX() - mDownMotionX))
                && LauncherPrefs.getGestureFlag(getContext(), "isOpenDown")) {
            expandStatusBar();
        } else {
            return false;
        }
        mGestureDone = true;
        return true;
    }

    /** Pulls down the notification panel through the system's status bar service. */
    private void expandStatusBar() {
        try {
            Object statusBar = getContext().getSystemService("statusbar");
            statusBar.getClass().getMethod(Build.VERSION.SDK_INT >= 17 ? "expandNotificationsPanel" : "expand")
                    .invoke(statusBar);
        } catch (Exception e) {
            // a system without the service's method keeps its status bar up
        }
    }

    /** DragController skips targets named like this while the drawer is open. */
    @Override
    public String toString() {
        return "Workspace" + super.toString();
    }
}
