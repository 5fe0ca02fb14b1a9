/*
 * Runs the home-screen activity. onCreate connects the model, icon cache, drag controller and
 * widget host, builds the views in setupViews, registers the receivers and then starts the model's
 * loader. The loader calls back through the binding methods: startBinding empties the pages,
 * bindItems and bindAppWidget fill them, finishBindingItems ends the load, and the app binds keep
 * the drawer and shortcuts current. User actions arrive through onClick, onLongClick, the keys and
 * the menus. Pickers and editors are started with request codes, and onActivityResult dispatches
 * their answers. mState records whether the desktop, the drawer, a spring-loaded drag or the
 * screen editor is up, while the static mWorkspace and sFolders serve code that has no Launcher.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalmelio.market.activity.ActivityMarket_main;
import com.teltario.zenfone.launcher.zenui.batchadd.BatchAddAppActivity;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.menu.DesktopMenuGridView;
import com.teltario.zenfone.launcher.zenui.letter.sort.LetterSortBatchActivity;
import com.teltario.zenfone.launcher.zenui.letter.sort.LetterSortCreateFolderActivity;
import com.teltario.zenfone.launcher.zenui.letter.sort.LetterSortFloderAddActivity;
import com.teltario.zenfone.launcher.zenui.letter.sort.LetterSortHideActivity;
import com.teltario.zenfone.launcher.zenui.menu.GridMenuAdapter;
import com.teltario.zenfone.launcher.zenui.menu.MenuAdapter;
import com.teltario.zenfone.launcher.zenui.menu.MenuItem2;
import com.teltario.zenfone.launcher.zenui.menu.SelectableMenuAdapter;
import com.teltario.zenfone.launcher.zenui.preference.JalmeLioMainMenuSettingPreference;
import com.teltario.zenfone.launcher.zenui.preference.JalmeLioSettingsActivity;
import com.teltario.zenfone.launcher.zenui.resolver.ResolverUtils;
import com.teltario.zenfone.launcher.zenui.screen.editer.ScreensAdapter;
import com.teltario.zenfone.launcher.zenui.screen.editer.aiJalmeLioEditDestGridView;
import com.teltario.zenfone.launcher.zenui.setting.font.WidgetColorChangeActivity;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;
import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;
import com.teltario.zenfone.launcher.zenui.quickaction.QuickActionController;
import com.teltario.zenfone.launcher.zenui.quickaction.QuickActionPopup;
import com.teltario.zenfone.launcher.zenui.quickaction.QuickactionIconSelectActivity;
import com.teltario.zenfone.launcher.zenui.update.SettingsPrefs;
import com.teltario.zenfone.launcher.zenui.update.UpdateManager;
import com.teltario.zenfone.launcher.zenui.widget.switcher.aiJalmeLioSwitcherView;
import com.teltario.zenfone.launcher.zenui.widget.taskmanager.TaskManager;
import com.teltario.zenfone.launcher.zenui.view.SearchFramLayoutView;
import com.teltario.zenfone.launcher.zenui.widget.time.AiJalmeLioDigitalClockWeather;
import com.teltario.zenfone.launcher.zenui.widget.time.LightDigitalClock;
import com.teltario.zenfone.launcher.zenui.widget.time.aJalmeLioClockWeatherWidgetView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen. It shows the desktop pages (Workspace), the hotseat and, on demand, the
 * all-apps drawer, all inside the DragLayer; it binds what the model loads, launches what is
 * tapped and hosts the menus, dialogs and receivers that the rest of the launcher calls back.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        LauncherCallbacks {
    static final String TAG = "Launcher";
    /** The drawer refreshes its apps when this is broadcast. */
    public static final String REFLESH_APPVIEW = "com.teltario.zenfone.launcher.zenui.REFLESH_APPVIEW";
    /**
     * These are dialog ids for showDialog and onCreateDialog. renameFolder removes
     * DIALOG_RENAME_FOLDER before showing it, so the cached dialog is rebuilt with the current
     * folder's title.
     */
    private static final int DIALOG_ADD = 1;
    private static final int DIALOG_RENAME_FOLDER = 2;
    /**
     * These request codes are passed to startActivityForResult, and onActivityResult dispatches on
     * them. startWallpaper passes 11 directly, and the switch in onActivityResult has no case for
     * it, so its answer changes nothing here.
     */
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_CREATE_SHORTCUT = 8;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_CREATE_APPWIDGET = 10;
    static final int REQUEST_EDIT_ICON = 12;
    static final int REQUEST_WIDGET_COLOR = 13;
    static final int REQUEST_DRAWER_CHANGE = 14;
    static final int REQUEST_FOLDER_EDIT = 16;
    /**
     * This is a result code, not a request code. onActivityResult tests it before any request
     * code, and startBatchAdd and startDesktopCreateFolder also use it as their request code.
     */
    static final int RESULT_APPS_CHOSEN = 25;
    /**
     * This id identifies mAppWidgetHost. Widget ids are allocated from this host and deleted
     * against it.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /** The launcher's own widgets the picker offers: label, widgetViewType, spanX as the default layout has it. */
    private static final int[][] LAUNCHER_WIDGETS = {{R.string.mx_analog_clock_widget, 8, 1},
            {R.string.mx_digital_clock_widget, 5, 4}, {R.string.mx_switch_widget, 1, 4},
            {R.string.one_clean_widget, 3, 1}, {R.string.one_search_app_widget, 21, 4}};
    /** The provider notifies this when the app widget ids were reset (after a restore). */
    private static final Uri APPWIDGET_RESET_URI =
            Uri.parse("content://com.teltario.zenfone.launcher.zenui.settings/appWidgetReset");

    /**
     * The field is static so getScreen and getDefScreen can read the desktop without a Launcher.
     * onDestroy sets it to null, and those getters then fall back to sScreen.
     */
    public static Workspace mWorkspace;
    /** Desktop folders by id, as the model bound them. */
    static HashMap<Long, FolderInfo> sFolders = new HashMap<Long, FolderInfo>();
    /** The options of a long-pressed item. */
    static Dialog dialog;
    /**
     * Holds the popup that showActions last showed.
     */
    static QuickActionPopup qa;
    /**
     * While this is false, the widget picker leaves out the type-3 (task manager) entry.
     * addLauncherWidget sets it back to false once such a widget has been placed.
     */
    static boolean isAddClearWidget;
    static boolean isShowAddDialog;
    static boolean isShowAddDialogState;
    static boolean isShowSystemAddDialogState;
    /**
     * Set by bindAllApplications and never cleared in this class. The sort menu shows a toast
     * instead of opening until it is set.
     */
    static boolean isLoadedApplication;
    public static boolean isClear;
    public static boolean isApplyNewTheme;
    /**
     * Nothing in this class assigns this, so without a workspace getScreen and getDefScreen return
     * -1.
     */
    private static int sScreen = -1;

    LauncherModel mModel;
    private IconCache mIconCache;
    private DragLayer mDragLayer;
    private DragController mDragController;
    private Hotseat mHotseat;
    private SearchDropTargetBar mSearchDropTargetBar;
    private LauncherAppWidgetHost mAppWidgetHost;
    /** The app widget id its configure screen is setting up; freed if that screen is cancelled. */
    private int mConfigureAppWidgetId = -1;
    /** The drawer's content in the style the settings chose: pages, or the letter list. */
    AppsCallbacks mAppsCustomizeContent;
    /**
     * The paged drawer view, looked up by its own id. It receives the grid size, looping and drag
     * scrolling, separately from mAppsCustomizeContent.
     */
    private AppsCustomizePagedView mAppsPagedView;
    private View mAppsCustomizePane;
    private PreviewPager mAllAppsIndicator;
    /**
     * Only showAllApps, showWorkspace, the two spring-loaded methods, editDesk and goDesktop
     * change this state, and it starts on the desktop.
     */
    private LauncherState mState = LauncherState.WORKSPACE;

    boolean mWaitingForResult;
    /**
     * True from creation, or from startBinding, until finishBindingItems. Meanwhile long presses
     * are ignored and isDesktopBlocked reports true.
     */
    boolean mWorkspaceLoading = true;
    boolean isToUninstall;
    /**
     * Starts true, so a load requested before the first onResume is deferred through
     * setLoadOnResume.
     */
    private boolean mPaused = true;
    /**
     * Set by setLoadOnResume while paused. onResume clears it and restarts the loader once.
     */
    private boolean mOnResumeNeedsLoad;
    FolderInfo mFolderInfo;
    /** The folder whose apps the letter-list screen edits. */
    private Folder mEditFolder;
    EditText renameDialog;
    Dialog alertDialog;
    Dialog updateDialog;
    PopupWindow mainmenuPopup;
    BaseAdapter bodyAdapter;
    View default_launcher_btn;
    View desktop_menu_rl;
    float desktopMenuAnimOffsetY;
    /**
     * Set when a long press starts a drag, and cleared by showActions or cancelActionsMessage.
     * getWillShowActions lets callers ask whether the options are still due.
     */
    private boolean mWillShowActions;
    private View mActionView;
    private View mScreenEditor;
    /**
     * Holds every switcher widget made by createWidgetView. They are refreshed on resume, and
     * released both when a new binding starts and on destroy.
     */
    private final ArrayList<aiJalmeLioSwitcherView> mSwitchers = new ArrayList<aiJalmeLioSwitcherView>();
    /** The desktop menu's entries, in the order DesktopMenuClickListener switches on. */
    private static final int[] DESKTOP_MENU_ICONS = {R.drawable.desktop_menu_add, R.drawable.desktop_menu_wallpaper,
            R.drawable.desktop_menu_theme, R.drawable.desktop_menu_edit, R.drawable.desktop_menu_settings,
            R.drawable.desktop_menu_preferences};
    /**
     * Must stay the same length and order as DESKTOP_MENU_ICONS. setupViews pairs the two arrays
     * by index when it builds the menu grid.
     */
    private static final int[] DESKTOP_MENU_TITLES = {R.string.jalmelio_desktop_menu_widget,
            R.string.aiJalmeLio_menu_wallpaper, R.string.aiJalmeLio_menu_theme, R.string.jalmelio_desktop_menu_edit,
            R.string.aiJalmeLio_menu_settings, R.string.aiJalmeLio_menu_desksettings};

    /**
     * The three receivers are registered in onCreate and unregistered in onDestroy, so they live
     * exactly as long as the activity.
     */
    private final BroadcastReceiver mCloseSystemDialogsReceiver = new CloseDialogsReceiver(this, (byte) 0);
    private final BroadcastReceiver mAppsRefreshReceiver = new AppsRefreshReceiver(this);
    private final BroadcastReceiver mWifiReceiver = new WifiNewReceiver(this);
    /**
     * Created in onCreate. It is registered with notifyForDescendants set to true, so changes
     * under APPWIDGET_RESET_URI also reach it.
     */
    private AppWidgetObserver mWidgetObserver;
    /** Set when a preference that only a restart applies has changed; applied on coming back. */
    private boolean mRestartNeeded;
    /** The guide (or what's new) is offered once a start, after the first load tells a new user. */
    private boolean mGuideOffered;
    // A field: the preferences hold their listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                // The listener only records that a restart is needed, and onResume acts on it.
                // Using |= keeps an earlier true when a later key is not a restart key.
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    mRestartNeeded |= com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.isPreferenceKey(key, Launcher.this);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherApplication app = (LauncherApplication) getApplication();
        // The cell count is set before the model is obtained and the loader is started at the end
        // of onCreate.
        LauncherModel.setCellCount(4, 4);
        // The application returns the shared model when it is given this activity. The loader is
        // started on that model at the end of onCreate.
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mDragController = new DragController(this);
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        // Listening starts before any widget view is created during binding, and onDestroy stops
        // it again.
        mAppWidgetHost.startListening();

        setContentView(R.layout.launcher);
        // setupViews looks its views up in the layout, so it has to run after setContentView.
        setupViews();

        registerReceiver(mCloseSystemDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registerReceiver(mAppsRefreshReceiver, new IntentFilter(REFLESH_APPVIEW));
        IntentFilter wifi = new IntentFilter("android.net.wifi.STATE_CHANGE");
        wifi.addAction("com.cm.default");
        registerReceiver(mWifiReceiver, wifi);
        mWidgetObserver = new AppWidgetObserver(this);
        // Widget ids reset by the provider end in onAppWidgetReset, which starts the host
        // listening again.
        getContentResolver().registerContentObserver(APPWIDGET_RESET_URI, true, mWidgetObserver);
        getSharedPreferences("launcher.preferences.almostnexus", 0).registerOnSharedPreferenceChangeListener(mPrefsListener);

        // The per-app icon table of assets/theme.xml, on every start (the database loads it only once)
        ThemeIcons.loadThemeEntries(this);
        // Loading is started last, after the views, receivers and theme table exist, because the
        // binding callbacks fill those views.
        mModel.startLoader(this, true);
    }

    /** Finds the views of the launcher layout and joins them with the drag controller. */
    private void setupViews() {
        mDragLayer = (DragLayer) findViewById(android.support.v7.appcompat.R.dimen.disabled_alpha_material_light);
        mWorkspace = (Workspace) findViewById(android.support.v7.appcompat.R.dimen.highlight_alpha_material_dark);
        mHotseat = (Hotseat) findViewById(android.support.v7.appcompat.R.dimen.highlight_alpha_material_light);
        mSearchDropTargetBar = (SearchDropTargetBar) findViewById(android.support.v7.appcompat.R.dimen.hint_alpha_material_dark);
        mAppsCustomizePane = findViewById(R.id.apps_customize_pane);
        // The drawer content is taken from the tab host rather than looked up by id, so it is
        // whichever style of content the host built.
        mAppsCustomizeContent = ((AppsCustomizeTabHost) mAppsCustomizePane).getContent();
        mAppsPagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        mAllAppsIndicator = (PreviewPager) findViewById(R.id.apps_customize_indicator);
        desktop_menu_rl = findViewById(R.id.desktop_menu_rl);
        default_launcher_btn = findViewById(R.id.default_launcher_btn);

        // Every part gets the same DragController, so a drag started anywhere is routed through
        // one object.
        mDragLayer.setup(this, mDragController);
        mWorkspace.setup(this, mDragController);
        mHotseat.setLauncher(this);
        mSearchDropTargetBar.setup(this, mDragController);
        mAppsCustomizeContent.attach(this, mDragController);

        // The workspace both scrolls during drags and receives the moves no target handles. The
        // drawer's paged view is also a scroll listener.
        mDragController.setScrollContainer(mWorkspace);
        mDragController.setUnhandledMoveView(mWorkspace);
        mDragController.addScrollListener(mWorkspace);
        mDragController.addScrollListener(mAppsPagedView);
        // Only the workspace and the search bar's targets are registered here. Folders are added
        // as drop targets when openFolder first attaches them.
        mDragController.addDropTarget(mWorkspace);
        mSearchDropTargetBar.addDropTargets(mDragController);
        mDragController.addDragListener(mSearchDropTargetBar);

        // The titles are resolved once, index by index, so entry i pairs DESKTOP_MENU_ICONS[i]
        // with DESKTOP_MENU_TITLES[i].
        String[] titles = new String[DESKTOP_MENU_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(DESKTOP_MENU_TITLES[i]);
        }
        DesktopMenuGridView menuGrid = (DesktopMenuGridView) findViewById(R.id.desktop_menu_grid);
        menuGrid.setAdapter(new GridMenuAdapter(this, DESKTOP_MENU_ICONS, titles));
        menuGrid.setOnItemClickListener(new DesktopMenuClickListener(this));
        // 120 dp converted to pixels for the desktop menu animation. For example, density 2.0
        // gives 240 px.
        desktopMenuAnimOffsetY = getResources().getDisplayMetrics().density * 120;
        mScreenEditor = findViewById(R.id.screen_editor);
    }

    /** The drawer's background, grid and looping and the desktop's looping as saved, each time the launcher comes back. */
    private void applyDrawerSettings() {
        // Called on every onResume, so whatever the settings screens stored shows as soon as the
        // launcher is in front again.
        mAppsCustomizePane.setBackgroundColor(com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getAllAppAlphaColor(this));
        mAppsPagedView.setCellCount(com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getDrawerColumnsLandscape(this),
                com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getDrawerRowsLandscape(this));
        mAppsPagedView.refreshScrollingLoop();
        mWorkspace.mScrollingLoop = com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.isDesktopLooping(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The window token exists only once the window is attached, and the drag controller needs
        // it.
        mDragController.setWindowToken(getWindow().getDecorView().getWindowToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the reload check, so from here on setLoadOnResume returns false and no
        // load is deferred.
        mPaused = false;
        applyDrawerSettings();
        // The flag is cleared before the broadcast is sent, so one batch of preference changes
        // gives one restart broadcast.
        if (mRestartNeeded) {
            // Restarted as after a theme is applied: the model restarts the launcher on this.
            mRestartNeeded = false;
            sendBroadcast(new Intent("com.teltario.zenfone.launcher.zenui.killsence"));
        }
        if (ThemeUtils.switcherUpdateAllowed) {
            for (aiJalmeLioSwitcherView switcher : mSwitchers) {
                switcher.refreshSwitchers();
            }
        }
        // A load that was deferred while paused runs now. mWorkspaceLoading blocks long presses
        // until its binding finishes.
        if (mOnResumeNeedsLoad) {
            mOnResumeNeedsLoad = false;
            mWorkspaceLoading = true;
            mModel.startLoader(this, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        // A drag in progress is cancelled whenever the activity leaves the foreground.
        mDragController.cancelDrag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: the loader, the three receivers, the observer, the preference
        // listener, the widget host and the switchers.
        mModel.stopLoading();
        unregisterReceiver(mCloseSystemDialogsReceiver);
        unregisterReceiver(mAppsRefreshReceiver);
        unregisterReceiver(mWifiReceiver);
        getContentResolver().unregisterContentObserver(mWidgetObserver);
        getSharedPreferences("launcher.preferences.almostnexus", 0).unregisterOnSharedPreferenceChangeListener(mPrefsListener);
        // A NullPointerException from stopping the host is logged, so the rest of the teardown
        // still runs.
        try {
            mAppWidgetHost.stopListening();
        } catch (NullPointerException ex) {
            Logger.error(TAG, "problem while stopping AppWidgetHost during Launcher destruction");
        }
        for (aiJalmeLioSwitcherView switcher : mSwitchers) {
            switcher.releaseSwitchers();
        }
        // Clearing the static field makes the static getters stop reading this activity's
        // workspace and fall back to sScreen.
        mWorkspace = null;
    }

    // ---------------- getters ----------------

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public AppsCallbacks getAppsCustomizeView() {
        return mAppsCustomizeContent;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public PreviewPager getAllappsIndicator() {
        return mAllAppsIndicator;
    }

    SearchDropTargetBar getSearchBar() {
        return mSearchDropTargetBar;
    }

    public int getCurrentWorkspaceScreen() {
        // Falls back to getDefScreen when there is no workspace, which without one returns
        // sScreen.
        return mWorkspace != null ? mWorkspace.getCurrentPage() : getDefScreen();
    }

    /** The page the desktop shows, for code without a launcher at hand. */
    public static int getScreen() {
        return mWorkspace != null ? mWorkspace.getCurrentPage() : sScreen;
    }

    /** The home page, from the preferences when the desktop isn't built yet. */
    static int getDefScreen() {
        return mWorkspace != null ? mWorkspace.getDefaultScreen() : sScreen;
    }

    /** The page, or the hotseat's grid when the container is the hotseat (-200). */
    CellLayout getCellLayout(long container, int screen) {
        // -200 is the hotseat container. Any other container reads screen as a page index, and an
        // index outside the pages gives null from getChildAt.
        if (container == -200L) {
            return mHotseat != null ? mHotseat.getCellLayout() : null;
        }
        return (CellLayout) mWorkspace.getChildAt(screen);
    }

    boolean isHotseatLayout(View layout) {
        return mHotseat != null && layout != null && layout == mHotseat.getCellLayout();
    }

    // ---------------- binding (LauncherCallbacks) ----------------

    public boolean setLoadOnResume() {
        // Returns true when the load is put off until onResume. While resumed it returns false and
        // records nothing.
        if (mPaused) {
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    public void bindSearchablesChanged() {
    }

    /** A new load starts: the pages and the hotseat are emptied. */
    public void startBinding() {
        // Switchers are released and forgotten before their views are removed, so none carries
        // over into the new binding. sFolders is emptied too, and bindFolders fills it again.
        mWorkspaceLoading = true;
        for (aiJalmeLioSwitcherView switcher : mSwitchers) {
            switcher.releaseSwitchers();
        }
        mSwitchers.clear();
        sFolders.clear();
        // The pages themselves are kept and only their contents go. removeAllViewsInLayout asks
        // for no layout pass per page; bindItems requests one at the end.
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            ((CellLayout) mWorkspace.getChildAt(i)).removeAllViewsInLayout();
        }
        // The hotseat has just lost its contents, so the all-apps button is put back before items
        // are bound.
        mHotseat.addAllAppsButton();
    }

    public void bindItems(ArrayList items, int start, int end) {
        // Binds the range from start up to end, exclusive. Only items in the desktop (-100) or the
        // hotseat (-200) are placed, and other containers are skipped.
        for (int i = start; i < end; i++) {
            ItemInfo item = (ItemInfo) items.get(i);
            if (item.container != -100L && item.container != -200L) {
                continue;
            }
            View view = null;
            if (item instanceof ShortcutInfo) {
                // The page used as the inflation parent is clamped to the existing pages: screen 7
                // with 5 pages inflates against page 4. The view is still added at item.screen.
                view = createShortcut(com.google.android.gms.R.string.common_google_play_services_enable_title,
                        (ViewGroup) mWorkspace.getChildAt(Math.max(0, Math.min(item.screen, mWorkspace.getChildCount() - 1))),
                        (ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                // Folder icons are always inflated against page 0, whatever screen they sit on.
                view = FolderIcon.fromXml(com.google.android.gms.R.string.debug_menu_title, this,
                        (ViewGroup) mWorkspace.getChildAt(0), (FolderInfo) item);
            } else if (item instanceof LauncherWidgetInfo) {
                view = createWidgetView((LauncherWidgetInfo) item);
            }
            // Item types with no view, and widget types that createWidgetView does not know, give
            // null and are skipped.
            if (view != null) {
                mWorkspace.addInScreen(view, item.container, item.screen, item.cellX, item.cellY, item.spanX,
                        item.spanY, false);
            }
        }
        // One layout request after the whole batch, because the pages were emptied without layout
        // passes.
        mWorkspace.requestLayout();
    }

    /**
     * The launcher's own widget for the row's widgetViewType: 1 switcher panel, 3 task manager,
     * 5 digital clock and weather, 8 clock widget, 21 search bar (with the theme button).
     */
    private View createWidgetView(LauncherWidgetInfo info) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view;
        switch (info.widgetType) {
            case 1:
                aiJalmeLioSwitcherView switcher = (aiJalmeLioSwitcherView) inflater.inflate(
                        R.layout.widget_switcher_preview, null);
                switcher.setLauncher(this);
                switcher.findContainer();
                // Tracked so onResume can refresh it and startBinding and onDestroy can release
                // it.
                mSwitchers.add(switcher);
                view = switcher;
                break;
            case 3:
                TaskManager taskManager = (TaskManager) inflater.inflate(R.layout.widget_task_manager, null);
                taskManager.attach(this);
                taskManager.setOnClickListener(new TaskManagerClickListener(taskManager));
                view = taskManager;
                break;
            case 5:
                AiJalmeLioDigitalClockWeather clock = (AiJalmeLioDigitalClockWeather) inflater.inflate(
                        com.google.android.gms.R.string.create_calendar_message, null);
                clock.setLauncher(this);
                view = clock;
                break;
            case 8:
                aJalmeLioClockWeatherWidgetView clockWidget = (aJalmeLioClockWeatherWidgetView) inflater.inflate(
                        R.layout.widget_clock_weather, null);
                clockWidget.setLauncher(this);
                view = clockWidget;
                break;
            case 21:
                view = inflater.inflate(R.layout.widget_search_preview, null);
                view.setOnClickListener(new SearchClickListener(this));
                view.findViewById(R.id.theme_button).setOnClickListener(new ThemeButtonListener(this));
                break;
            default:
                // For other types there is no view. bindItems then places nothing, and
                // addLauncherWidget would pass null to addInScreen.
                return null;
        }
        // The tag ties the view back to its row. onLongClick and showActions require an ItemInfo
        // tag, and refreshWidgetColors finds the widget views by their class.
        view.setTag(info);
        return view;
    }

    /** A tap on the task manager widget cleans memory. */
    private static final class TaskManagerClickListener implements View.OnClickListener {
        private final TaskManager taskManager;

        TaskManagerClickListener(TaskManager taskManager) {
            this.taskManager = taskManager;
        }

        public void onClick(View v) {
            taskManager.startClearing();
        }
    }

    public void bindFolders(HashMap folders) {
        // The whole map is replaced by the bound folders, keyed by id.
        sFolders.clear();
        sFolders.putAll(folders);
    }

    /** Places an app widget: the host makes its view from the bound id. */
    public void bindAppWidget(AppWidgetItemInfo item) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
        // An id with no provider any more is skipped with no view. Nothing here removes its row
        // from the database.
        if (info == null) {
            return;
        }
        // The host builds the view from the bound id, and the tag lets removeAppWidget and
        // showActions find the widget's info later.
        AppWidgetHostView hostView = mAppWidgetHost.createView(this, item.appWidgetId, info);
        hostView.setTag(item);
        mWorkspace.addInScreen(hostView, item.container, item.screen, item.cellX, item.cellY, item.spanX,
                item.spanY, false);
    }

    public void finishBindingItems() {
        mWorkspaceLoading = false;
        // A current page outside the pages, such as -1, or 6 after the pages shrank to 5, is reset
        // to the home page.
        if (mWorkspace.getCurrentPage() < 0 || mWorkspace.getCurrentPage() >= mWorkspace.getChildCount()) {
            mWorkspace.setCurrentPage(mWorkspace.getDefaultScreen());
        }
        // Posted, so it runs on the UI thread after this callback and the current layout pass.
        mWorkspace.post(new BuildHardwareLayersRunnable(this));
        startFavoritesUriLoader();
        // Over the loaded desktop: a new user gets the guide until it is passed; a user who had the
        // launcher before (the database was there) and now has this version gets what's new, once.
        if (!mGuideOffered && !LauncherPrefs.isGuideShown(this)) {
            // mGuideOffered limits the offer to one per activity instance. For a new user the
            // shown flag is not written here, so the guide can appear again on a later start.
            mGuideOffered = true;
            if (!LauncherApplication.isNewUser) {
                LauncherPrefs.setGuideShown(this, true);
            }
            startActivity(new Intent(this, LauncherApplication.isNewUser
                    ? com.teltario.zenfone.launcher.zenui.guide.MainActivity.class
                    : com.teltario.zenfone.launcher.zenui.guide.UpdateActivity.class));
        }
    }

    public void bindAllApplications(ArrayList apps) {
        isLoadedApplication = true;
        // Setting the flag first lets the sort menu open once the drawer has its apps.
        mAppsCustomizeContent.loadApps(apps);
    }

    public void bindAppsAdded(ArrayList apps) {
        // The list of added apps is not read. The drawer reloads from a copy of the model's whole
        // app list instead.
        mAppsCustomizeContent.loadApps(new ArrayList(LauncherModel.holder.data));
    }

    /** Updated apps: the drawer, and their shortcuts on the desktop, the hotseat and in folders. */
    public void bindAppsUpdated(ArrayList apps) {
        mAppsCustomizeContent.updateAppList(apps);
        for (int s = 0; s < mWorkspace.getChildCount(); s++) {
            updateItemsOfApps((CellLayout) mWorkspace.getChildAt(s), apps, false);
        }
        updateItemsOfApps(mHotseat.getCellLayout(), apps, false);
    }

    /** The layout's shortcuts of the apps, and those in its folders, take the apps' title and icon. */
    private void updateItemsOfApps(CellLayout layout, ArrayList apps, boolean inFolder) {
        CellContentView content = layout.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof FolderIcon) {
                // A folder's own grid is walked with inFolder true, and the folder icon is
                // invalidated so its preview redraws.
                updateItemsOfApps(((FolderIcon) child).folder.cellLayout, apps, true);
                child.invalidate();
            }
            if (!(child.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) child.getTag();
            // app shortcuts (type 0) and the themed rows (iconType 2, as the hotseat's) that the
            // loader resolves to an app take the app's; others keep what they were given
            ComponentName cn = info.intent == null || (info.itemType != 0 && info.iconType != 2) ? null : info.intent.getComponent();
            for (Object o : apps) {
                // Every matching app in the list is applied. A custom icon keeps its bitmap but
                // still takes the new title.
                if (cn != null && cn.equals(((AppInfo) o).componentName)) {
                    info.title = ((AppInfo) o).title;
                    if (!info.customIcon) {
                        info.icon = ((AppInfo) o).iconBitmap;
                    }
                    if (inFolder) {
                        // a folder's items show their icon at the bitmap's own size
                        ((BubbleTextView) child).setText(info.title);
                        ((BubbleTextView) child).setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconWrapper(info.getIcon(mIconCache)), null, null);
                    } else {
                        ((BubbleTextView) child).applyFromShortcutInfo(info, mIconCache);
                    }
                }
            }
        }
    }

    /** Removed apps leave the drawer, and a drag of one of their shortcuts ends. */
    public void bindAppsRemoved(ArrayList apps, boolean permanent) {
        // Only a permanent removal deletes shortcuts from the pages and the hotseat. Otherwise
        // just the drawer and any drag in progress are updated.
        if (permanent) {
            removeItemsOfApps(apps);
        }
        mAppsCustomizeContent.removeApps(apps);
        mDragController.onComponentsRemoved(apps);
    }

    private void removeItemsOfApps(ArrayList apps) {
        for (int s = 0; s < mWorkspace.getChildCount(); s++) {
            removeItemsOfApps(((CellLayout) mWorkspace.getChildAt(s)), apps);
        }
        removeItemsOfApps(mHotseat.getCellLayout(), apps);
    }

    private static void removeItemsOfApps(CellLayout layout, ArrayList apps) {
        CellContentView content = layout.getContentView();
        // Walks backwards, so removing a child does not shift the children still to be visited.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (!(child.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            Intent intent = ((ShortcutInfo) child.getTag()).intent;
            ComponentName cn = intent == null ? null : intent.getComponent();
            for (Object o : apps) {
                if (cn != null && cn.equals(((AppInfo) o).componentName)) {
                    layout.removeView(child);
                    // One match removes the view, so the remaining apps are not compared with it.
                    break;
                }
            }
        }
    }

    /** The view of a shortcut: its icon and title, tapped to launch. */
    View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        // attachToRoot is false: the view gets the parent's layout params but is not added. The
        // callers add it with addInScreen.
        BubbleTextView favorite = (BubbleTextView) LayoutInflater.from(this).inflate(layoutResId, parent, false);
        favorite.applyFromShortcutInfo(info, mIconCache);
        // Taps come back to onClick, which decides what to do from the tag.
        favorite.setOnClickListener(this);
        return favorite;
    }

    // ---------------- clicks ----------------

    /** A shortcut starts its intent; a folder icon opens its folder. */
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) tag).intent;
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            // The source bounds give the started activity the icon's rectangle on screen. For
            // example, a 96x120 view at (100, 400) gives (100, 400, 196, 520).
            intent.setSourceBounds(new android.graphics.Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            // The newly installed mark is cleared only when the activity actually started.
            if (startActivitySafely(intent, tag)) {
                postUseAPP((ShortcutInfo) tag);
            }
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            handleFolderClick((FolderIcon) v);
        }
    }

    /** Starts the activity in a new task; a missing app gives a toast instead of a crash. */
    boolean startActivitySafely(Intent intent, Object tag) {
        // The flag is added to the caller's own intent, which therefore keeps it. Either exception
        // shows the same toast and returns false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Logger.error(TAG, "Unable to launch. tag=" + tag + " intent=" + intent);
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Logger.error(TAG, "Launcher does not have the permission to launch " + intent);
        }
        return false;
    }

    /** The launched app no longer counts as newly installed. */
    void postUseAPP(ShortcutInfo info) {
        if (info.intent != null && info.intent.getComponent() != null) {
            // The mark is keyed by the flattened component name, the same form ItemKeys.getKey
            // produces.
            LauncherPrefs.setJustInstallValue(this, info.intent.getComponent().flattenToString(), "done");
        }
    }

    void postUseAPPlist(AppInfo info) {
        if (info.componentName != null) {
            LauncherPrefs.setJustInstallValue(this, info.componentName.flattenToString(), "done");
        }
    }

    /** A long press on a desktop item starts dragging it; releasing in place shows its options. */
    public boolean onLongClick(View v) {
        // Refused while loading, while the drawer is up and for views without an ItemInfo tag.
        // Returning false leaves the press to the view's other handling.
        if (mWorkspaceLoading || isAllAppsVisible() || !(v.getTag() instanceof ItemInfo)) {
            return false;
        }
        // No drag starts while a folder is open.
        if (mWorkspace.getOpenFolder() != null) {
            return false;
        }
        // The view and the flag are set before the drag begins, so showActions can find the view
        // if the drag ends in place.
        mActionView = v;
        mWillShowActions = true;
        mWorkspace.onDragStartedWithItem(v);
        mWorkspace.beginDragShared(v, mWorkspace);
        return true;
    }

    boolean getWillShowActions() {
        return mWillShowActions;
    }

    void cancelActionsMessage() {
        mWillShowActions = false;
    }

    /**
     * The options of the long-pressed item in a quick-action popup over it: delete, and as the
     * item allows rename, change icon, resize (app widgets) and colour (the launcher's widgets).
     */
    void showActions() {
        // The flag and the view are cleared first, so a second call finds nothing and returns.
        mWillShowActions = false;
        View view = mActionView;
        mActionView = null;
        // Nothing is shown if the view has lost its tag or has left its parent in the meantime.
        if (view == null || !(view.getTag() instanceof ItemInfo) || view.getParent() == null) {
            return;
        }
        ItemInfo info = (ItemInfo) view.getTag();
        QuickActionController actions = new QuickActionController(this, view);
        actions.addAction(R.drawable.action_delete, R.string.delete_target_label,
                new DeleteItemClickListener(this, info, view));
        if (info instanceof ShortcutInfo || info instanceof FolderInfo) {
            actions.addAction(R.drawable.action_rename, R.string.option_rename, new ShortcutRenameClickListener(this, info));
        }
        if (info instanceof ShortcutInfo) {
            actions.addAction(R.drawable.action_icon, R.string.option_icon, new ShortcutEditClickListener(this, info));
        }
        if (info instanceof AppWidgetItemInfo) {
            // The resize frame starts from the widget's current cell and span, copied from its
            // info.
            CellInfo cell = new CellInfo();
            cell.view = view;
            cell.x = info.cellX;
            cell.y = info.cellY;
            cell.spanX = info.spanX;
            cell.spanY = info.spanY;
            actions.addAction(R.drawable.action_resize, R.string.option_resize, new ResizeFrameClickListener(this, cell));
        }
        if (info instanceof LauncherWidgetInfo) {
            actions.addAction(R.drawable.action_color, R.string.option_color,
                    new WidgetColorClickListener(this, (LauncherWidgetInfo) info));
        }
        // Kept in the static field, and shown over the long-pressed view.
        qa = actions.popup;
        qa.show();
    }

    // ---------------- folders ----------------

    void handleFolderClick(FolderIcon folderIcon) {
        FolderInfo info = folderIcon.folderInfo;
        Folder openFolder = mWorkspace.getOpenFolder();
        // A different open folder is closed first. Tapping the open folder's own icon does
        // nothing, because its info is already marked expanded.
        if (openFolder != null && openFolder.getInfo() != info) {
            closeFolder();
        }
        if (!info.mExpanded) {
            openFolder(folderIcon);
        }
    }

    /** Shows the folder in the DragLayer over its icon. */
    private void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.folder;
        FolderInfo info = folder.getInfo();
        info.mExpanded = true;
        // The folder view is added to the DragLayer and registered as a drop target only the first
        // time. Later opens reuse the attached view.
        if (folder.getParent() == null) {
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
            lp.customPosition = true;
            mDragLayer.addView(folder, lp);
            mDragController.addDropTarget(folder);
        }
        folder.animateOpen();
    }

    public void closeFolder() {
        Folder folder = mWorkspace.getOpenFolder();
        if (folder != null) {
            closeFolder(folder, true);
        }
    }

    void closeFolder(Folder folder, boolean animate) {
        // mExpanded is cleared before the animation, so the next tap on the icon opens the folder
        // again. An unfinished name edit is closed first.
        folder.getInfo().mExpanded = false;
        if (folder.isEditingName()) {
            folder.dismissEditingName(true);
        }
        folder.animateClose();
    }

    /** The folder is gone from the desktop (deleted or dissolved). */
    void removeFolder(FolderInfo folder) {
        // The map is keyed by Long, so the id is boxed for the lookup.
        sFolders.remove(Long.valueOf(folder.itemId));
    }

    /** Rename dialog of a folder, from the item options. */
    void renameFolder(FolderInfo info) {
        mFolderInfo = info;
        // removeDialog drops the cached dialog, so onCreateDialog builds it again with
        // mFolderInfo's title.
        removeDialog(DIALOG_RENAME_FOLDER);
        showDialog(DIALOG_RENAME_FOLDER);
    }

    void renameShirtcut(ShortcutInfo info) {
        showRenameDialog(info.title, new ShortcutRenameConfirmClickListener(this, info));
    }

    private void showRenameDialog(CharSequence title, View.OnClickListener onConfirm) {
        // Each call builds a new dialog and replaces alertDialog and renameDialog with it. The
        // name methods below dismiss alertDialog.
        View content = LayoutInflater.from(this).inflate(R.layout.rename_dialog, null);
        renameDialog = (EditText) content.findViewById(R.id.rename_text);
        renameDialog.setText(title);
        renameDialog.selectAll();
        alertDialog = new AlertDialog.Builder(this).setView(content).create();
        content.findViewById(R.id.rename_ok).setOnClickListener(onConfirm);
        content.findViewById(R.id.rename_cancel).setOnClickListener(new DismissDialogListener(this));
        alertDialog.show();
    }

    /** Saves the folder's new name (an empty one keeps the old). */
    void changeFolderName(CharSequence name, FolderInfo info) {
        // A blank name such as "  " keeps the old title. The dialog is dismissed either way.
        if (name != null && name.toString().trim().length() > 0) {
            info.setTitle(name.toString());
            LauncherModel.updateItemInDatabase(this, info);
        }
        alertDialog.dismiss();
    }

    void changeShirtcutName(CharSequence name, ShortcutInfo info) {
        if (name != null && name.toString().trim().length() > 0) {
            info.title = name.toString();
            LauncherModel.updateItemInDatabase(this, info);
            // If a view for the item is found, its label is updated in place as well.
            View v = mWorkspace.getViewForTag(info);
            if (v instanceof BubbleTextView) {
                ((BubbleTextView) v).setText(info.title);
            }
        }
        alertDialog.dismiss();
    }

    /** Lets the user pick another icon for the shortcut. */
    void editShortcutIcon(ItemInfo info) {
        Intent intent = new Intent(this, QuickactionIconSelectActivity.class);
        // The itemId travels with the request and comes back in the answer, where applyEditedIcon
        // uses it to find the view.
        intent.putExtra("itemId", info.itemId);
        if (info instanceof ShortcutInfo) {
            intent.putExtra("shortcutIntent", ((ShortcutInfo) info).intent);
            intent.putExtra("icon", ((ShortcutInfo) info).getIcon(mIconCache));
        }
        startActivityForResult(intent, REQUEST_EDIT_ICON);
    }

    /** The icon picked for a shortcut replaces its icon, on the desktop and in the database. */
    private void applyEditedIcon(Intent data) {
        Bitmap icon = data.getParcelableExtra("icon");
        long itemId = data.getLongExtra("itemId", -1);
        View view = findViewForItemId(itemId);
        // Nothing changes without a bitmap, or when no page or hotseat shortcut has that id.
        if (icon == null || view == null) {
            return;
        }
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        info.icon = icon;
        // Marked custom, so updateItemsOfApps keeps this bitmap when the app is updated.
        info.customIcon = true;
        LauncherModel.updateItemInDatabase(this, info);
        ((BubbleTextView) view).applyFromShortcutInfo(info, mIconCache);
    }

    private View findViewForItemId(long itemId) {
        // Runs one step past the page count, and that last step searches the hotseat's grid
        // instead of a page.
        for (int s = 0; s <= mWorkspace.getChildCount(); s++) {
            CellLayout layout = s < mWorkspace.getChildCount() ? (CellLayout) mWorkspace.getChildAt(s) : mHotseat.getCellLayout();
            CellContentView content = layout.getContentView();
            for (int i = 0; i < content.getChildCount(); i++) {
                Object tag = content.getChildAt(i).getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).itemId == itemId) {
                    return content.getChildAt(i);
                }
            }
        }
        return null;
    }

    void removeAppWidget(AppWidgetItemInfo info) {
        View v = mWorkspace.getViewForTag(info);
        // The widget view sits in the cell content view, whose parent is the CellLayout that
        // removes it.
        if (v != null && v.getParent() != null) {
            ((CellLayout) v.getParent().getParent()).removeView(v);
        }
    }

    /** Asks the system to uninstall the app's package. */
    void startApplicationUninstallActivity(AppInfo app) {
        startUninstall(app.componentName);
    }

    void startShortcutUninstallActivity(ShortcutInfo shortcut) {
        startUninstall(shortcut.intent == null ? null : shortcut.intent.getComponent());
    }

    private void startUninstall(ComponentName cn) {
        // A shortcut without an intent or component gives null, and nothing is started.
        if (cn != null) {
            // The system's delete action for the component's package, as a package: URI, in a new
            // task that is left out of the recent apps.
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", cn.getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    boolean isDesktopBlocked() {
        return mWorkspaceLoading;
    }

    void showOutOfSpaceMessage() {
        Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    void lockAllApps() {
    }

    // ---------------- drawer ----------------

    public void onClickAllAppsButton(View v) {
        showAllApps(true);
    }

    /** Shows the drawer over the desktop. */
    void showAllApps(boolean animated) {
        // Opens only from the desktop. While the drawer, a spring-loaded drag or the editor is up,
        // the call does nothing.
        if (mState != LauncherState.WORKSPACE) {
            return;
        }
        mState = LauncherState.APPS_CUSTOMIZE;
        mAppsCustomizePane.setVisibility(View.VISIBLE);
        mAppsCustomizeContent.onVisibilityChanged(true);
        mAppsCustomizeContent.showTouchedView();
        if (animated) {
            // A 250 ms animation from 0 to 1, zooming the drawer pane from 0.8.
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(250);
            anim.addUpdateListener(new LauncherZoomAnimator(this, mAppsCustomizePane, 0.8f));
            anim.addListener(new LauncherAnimatorListener(this, mAppsCustomizePane, this, anim, false));
            anim.start();
        }
        // The desktop is made invisible rather than gone, so it keeps its layout underneath.
        mWorkspace.setVisibility(View.INVISIBLE);
        hideAllAppsHotseat();
    }

    /** Back to the desktop from the drawer. */
    public void showWorkspace(boolean animated) {
        if (mState == LauncherState.WORKSPACE) {
            return;
        }
        mState = LauncherState.WORKSPACE;
        // The drawer pane is made gone and told it is hidden before the desktop shows.
        mAppsCustomizePane.setVisibility(View.GONE);
        mAppsCustomizeContent.onVisibilityChanged(false);
        mWorkspace.setVisibility(View.VISIBLE);
        if (animated) {
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(250);
            anim.addUpdateListener(new ScaleAnimatorListener(this, mWorkspace, 1.1f));
            anim.addUpdateListener(new AlphaAnimatorListener(this, mWorkspace));
            anim.start();
        }
        showAllAppsHotseat(animated);
        // Leaving the drawer forgets any pending uninstall mode.
        isToUninstall = false;
    }

    /** The drawer is on screen; a drag from it held over the desktop (spring-loaded) drops on the desktop. */
    public boolean isAllAppsVisible() {
        return mState == LauncherState.APPS_CUSTOMIZE;
    }

    boolean isAllAppsCustomizeOpen() {
        return mState == LauncherState.APPS_CUSTOMIZE;
    }

    boolean hasLoadedApplications() {
        return isLoadedApplication;
    }

    /** A drag from the drawer goes to the desktop: the drawer steps aside meanwhile. */
    void enterSpringLoadedDragMode() {
        // Acts only while the drawer is open: the drawer goes and the desktop and hotseat show, so
        // the drag can drop on the desktop.
        if (isAllAppsVisible()) {
            mState = LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
            mAppsCustomizePane.setVisibility(View.GONE);
            mWorkspace.setVisibility(View.VISIBLE);
            showAllAppsHotseat(false);
        }
    }

    void exitSpringLoadedDragMode() {
        if (mState == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            // The state goes back to the drawer only so that showWorkspace, which returns early on
            // WORKSPACE, runs. The result is the desktop, animated.
            mState = LauncherState.APPS_CUSTOMIZE;
            showWorkspace(true);
        }
    }

    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        // Waits 300 ms, or 600 ms when extendedDelay is set. successfulDrop does not change the
        // delay.
        mWorkspace.postDelayed(new Runnable() {
            public void run() {
                exitSpringLoadedDragMode();
            }
        }, extendedDelay ? 600 : 300);
    }

    void hideAllAppsHotseat() {
        mHotseat.setVisibility(View.INVISIBLE);
    }

    void showAllAppsHotseat(boolean animated) {
        mHotseat.setVisibility(View.VISIBLE);
    }

    void showDesktopDropTarget() {
        mSearchDropTargetBar.setVisibility(View.VISIBLE);
    }

    void hideDockDivider() {
    }

    void updateWallpaperVisibility(boolean visible) {
    }

    void updateAppsCustomizePagedView() {
        mAppsCustomizeContent.notifyAppsChanged();
    }

    // ---------------- desktop menu and add dialog ----------------

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // In the drawer, the menu key toggles the drawer's menu popup. On the desktop with no open
        // folder it toggles the desktop menu. Otherwise the key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && isAllAppsVisible()) {
            if (mainmenuPopup != null && mainmenuPopup.isShowing()) {
                MainmenuClose();
            } else {
                showMainMenu();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && !isAllAppsVisible() && mWorkspace.getOpenFolder() == null) {
            if (desktop_menu_rl.getVisibility() == View.VISIBLE) {
                DesktopMenuColoseAnim(false);
            } else {
                showDesktopMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** The desktop menu slides up from the bottom. */
    void showDesktopMenu() {
        desktop_menu_rl.setVisibility(View.VISIBLE);
        // Opening runs from 0 to 1 over 250 ms, and closing runs from 1 to 0 over 200 ms through
        // the same animator.
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(250);
        anim.addUpdateListener(new DesktopMenuAnimator(this));
        anim.addListener(new DesktopMenuAnimListener(this));
        anim.start();
    }

    /** Closes the desktop menu, at once when immediate, else sliding down. */
    void DesktopMenuColoseAnim(boolean immediate) {
        if (immediate) {
            desktop_menu_rl.setVisibility(View.GONE);
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(200);
        anim.addUpdateListener(new DesktopMenuAnimator(this));
        // The menu is made gone only once the slide ends, so it stays visible while it moves.
        anim.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                desktop_menu_rl.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    void showAddDialog() {
        isShowAddDialogState = true;
        // Marks a result as pending, and onActivityResult clears the mark for any answer.
        mWaitingForResult = true;
        showDialog(DIALOG_ADD);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ADD:
                // Activity builds each id's dialog once and caches it. That is why renameFolder
                // removes the rename dialog first.
                return new AddDialogListener(this, (byte) 0).createDialog();
            case DIALOG_RENAME_FOLDER:
                FolderRenameDialog rename = new FolderRenameDialog(this, (byte) 0);
                rename.input = new EditText(this);
                // mFolderInfo must be set before showing, as renameFolder does. Without it the
                // field starts empty.
                if (mFolderInfo != null) {
                    rename.input.setText(mFolderInfo.mTitle);
                }
                AlertDialog d = new AlertDialog.Builder(this).setView(rename.input)
                        .setPositiveButton(android.R.string.ok, new FolderRenameConfirmListener(rename))
                        .setNegativeButton(android.R.string.cancel, new FolderRenameButtonListener(rename)).create();
                d.setOnCancelListener(new FolderRenameCancelListener(rename));
                d.setOnShowListener(new FolderRenameShowListener(rename));
                return d;
        }
        return super.onCreateDialog(id);
    }

    void startWallpaper() {
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        // The chooser is started with code 11, which onActivityResult does not handle.
        startActivityForResult(Intent.createChooser(pickWallpaper, getText(R.string.chooser_wallpaper)), 11);
    }

    void startJalmelioTheme() {
        startActivity(new Intent(this, ActivityMarket_main.class));
    }

    void startSettings() {
        // Goes through startActivitySafely, so a missing settings screen gives a toast instead of
        // an exception.
        startActivitySafely(new Intent(Settings.ACTION_SETTINGS), "settings");
    }

    void startPreference() {
        startActivity(new Intent(this, JalmeLioSettingsActivity.class));
    }

    /**
     * The system's widget picker, with the launcher's own widgets as its custom entries (the clean
     * widget only once it was deleted); the picked widget is placed on the current page.
     */
    void intentAddWidgetFromLayout() {
        // The id is allocated before picking. A cancelled pick, a custom entry and a full page
        // each delete it again later.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
        ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
        for (int[] widget : LAUNCHER_WIDGETS) {
            // Type 3 is offered only while isAddClearWidget is true. Every other row is always
            // offered.
            if (widget[1] != 3 || isAddClearWidget) {
                AppWidgetProviderInfo info = new AppWidgetProviderInfo();
                // Custom entries name the launcher itself as provider. Their extras come back in
                // the picker's answer, where onAppWidgetPicked recognises widgetViewType.
                info.provider = new ComponentName(this, Launcher.class);
                info.label = getString(widget[0]);
                info.icon = R.drawable.add_dialog_icon_widgets;
                customInfo.add(info);
                Bundle extras = new Bundle();
                extras.putInt("widgetViewType", widget[1]);
                extras.putInt("spanX", widget[2]);
                customExtras.add(extras);
            }
        }
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
        startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
    }

    /** Picks apps to put on the desktop, at most as many as the current page has free cells. */
    void startBatchAdd() {
        // Drawer style 0 uses the letter-list picker, and any other style uses the grid picker.
        Intent intent = new Intent(this, com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getDrawerStyle(this) == 0
                ? LetterSortBatchActivity.class : BatchAddAppActivity.class);
        // onAppsChosen treats ActionTag -1 as a batch add and -2 as a new desktop folder.
        intent.putExtra(Intent.EXTRA_INTENT, new Intent().putExtra("ActionTag", -1));
        // The limit is the page's free cells: a 4x4 page with 10 occupied cells allows 6 apps.
        intent.putExtra("SurplusSpace", countFreeCells(getCurrentWorkspaceScreen()));
        startActivityForResult(intent, RESULT_APPS_CHOSEN);
    }

    void startDesktopCreateFolder() {
        Intent intent;
        if (com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getDrawerStyle(this) == 0) {
            intent = new Intent(this, LetterSortCreateFolderActivity.class);
            intent.putExtra("FolderTag", "folderadd");
        } else {
            intent = new Intent(this, DesktopCreateFolderActivity.class);
        }
        intent.putExtra(Intent.EXTRA_INTENT, new Intent().putExtra("ActionTag", -2));
        startActivityForResult(intent, RESULT_APPS_CHOSEN);
    }

    /** The system's picker of apps that create shortcuts. */
    void pickShortcut(int requestCode, int titleResId) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pickIntent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        pickIntent.putExtra(Intent.EXTRA_TITLE, getText(titleResId));
        startActivityForResult(pickIntent, requestCode);
    }

    private int countFreeCells(int screen) {
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        int free = 0;
        // Counts every cell of the page's grid that isOccupied reports as empty.
        for (int x = 0; x < layout.getCountX(); x++) {
            for (int y = 0; y < layout.getCountY(); y++) {
                if (!layout.isOccupied(x, y)) {
                    free++;
                }
            }
        }
        return free;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every answer, whether cancelled or not.
        mWaitingForResult = false;
        // Result 25 is checked before any request code, so every picker that answers with it ends
        // in onAppsChosen.
        if (resultCode == RESULT_APPS_CHOSEN && data != null) {
            onAppsChosen(data);
            return;
        }
        // The folder and hide screens changed the drawer, so it reloads from a copy of the model's
        // list.
        if (requestCode == REQUEST_DRAWER_CHANGE && resultCode == RESULT_OK) {
            mAppsCustomizeContent.loadApps(new ArrayList(LauncherModel.holder.data));
            return;
        }
        if (requestCode == REQUEST_FOLDER_EDIT && data != null) {
            // The letter list's answer goes to the folder as its own dialog's does: -2 only closes it.
            mEditFolder.startAddItems(data.getIntExtra("dissolveOrAdd", -2), (ArrayList) data.getSerializableExtra("FolderInfo"));
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            // A cancelled pick frees the id it carries. A cancelled configure screen frees the id
            // saved in mConfigureAppWidgetId.
            if (requestCode == REQUEST_PICK_APPWIDGET && data != null) {
                int id = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (id != -1) {
                    mAppWidgetHost.deleteAppWidgetId(id);
                }
            } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
                mAppWidgetHost.deleteAppWidgetId(mConfigureAppWidgetId);
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_SHORTCUT:
                // The chosen shortcut maker is started in turn, and its shortcut comes back as
                // REQUEST_CREATE_SHORTCUT.
                startActivityForResult(data, REQUEST_CREATE_SHORTCUT);
                break;
            case REQUEST_CREATE_SHORTCUT:
                addShortcutFromResult(data);
                break;
            case REQUEST_PICK_APPWIDGET:
                onAppWidgetPicked(data);
                break;
            case REQUEST_CREATE_APPWIDGET:
                addAppWidgetFromResult(data);
                break;
            case REQUEST_EDIT_ICON:
                applyEditedIcon(data);
                break;
            case REQUEST_WIDGET_COLOR:
                // With no type in the answer the value is 0, which matches none of the types
                // refreshWidgetColors handles.
                refreshWidgetColors(data.getIntExtra("widgetViewType", 0));
                break;
        }
    }

    /** The app pickers' answer (result 25): a batch add, a new desktop folder, or a folder's apps. */
    private void onAppsChosen(Intent data) {
        int actionTag = data.getIntExtra("ActionTag", 0);
        // The keys are flattened component names, looked up in the model's list by findApp.
        ArrayList keys = (ArrayList) data.getSerializableExtra("AppInfo");
        if (keys == null) {
            return;
        }
        int screen = getCurrentWorkspaceScreen();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        int[] cell = new int[2];
        // Batch add: each found app takes the next vacant cell. Unknown keys, and apps left over
        // once the page is full, are skipped without a message.
        if (actionTag == -1) {
            for (Object key : keys) {
                AppInfo app = findApp((String) key);
                if (app == null || !layout.findVacantCell(cell, 1, 1)) {
                    continue;
                }
                ShortcutInfo info = app.makeShortcut();
                LauncherModel.addItemToDatabase(this, info, -100L, screen, cell[0], cell[1], false);
                mWorkspace.addInScreen(createShortcut(com.google.android.gms.R.string.common_google_play_services_enable_title,
                        layout, info), -100L, screen, cell[0], cell[1], 1, 1);
            }
        } else if (actionTag == -2) {
            // A new folder needs one vacant cell. Without one, the message shows and nothing is
            // created.
            if (!layout.findVacantCell(cell, 1, 1)) {
                showOutOfSpaceMessage();
                return;
            }
            String title = data.getStringExtra("DesktopFolderTitle");
            addDesktopFolder(title != null ? title : getText(R.string.folder_name), keys, layout, -100L, screen, cell);
        } else if (mFolderInfo != null) {
            View icon = mWorkspace.getViewForTag(mFolderInfo);
            if (icon instanceof FolderIcon) {
                ((FolderIcon) icon).folder.startAddItems(actionTag, keys);
            }
        }
    }

    /**
     * A new folder in the cell of the desktop (-100) or the hotseat (-200), with rows of its own for it
     * and a shortcut of each app of the keys.
     */
    void addDesktopFolder(CharSequence title, ArrayList keys, CellLayout layout, long container, int screen, int[] cell) {
        FolderInfo folder = new FolderInfo();
        folder.mTitle = title;
        // The database write comes before sFolders.put, which keys the folder by its itemId.
        LauncherModel.addItemToDatabase(this, folder, container, screen, cell[0], cell[1], false);
        sFolders.put(Long.valueOf(folder.itemId), folder);
        FolderIcon icon = FolderIcon.fromXml(com.google.android.gms.R.string.debug_menu_title, this, layout, folder);
        mWorkspace.addInScreen(icon, container, screen, cell[0], cell[1], 1, 1);
        for (Object key : keys) {
            AppInfo app = findApp((String) key);
            if (app != null) {
                // Keys with no app in the model are skipped. Each found app is saved into the
                // folder as a new shortcut.
                icon.saveItem(app.makeShortcut());
            }
        }
    }

    private static AppInfo findApp(String key) {
        // Before the model has a holder, no key can be found.
        if (LauncherModel.holder == null) {
            return null;
        }
        for (Object o : LauncherModel.holder.data) {
            if (o instanceof AppInfo && ((AppInfo) o).componentName != null
                    && ((AppInfo) o).componentName.flattenToString().equals(key)) {
                return (AppInfo) o;
            }
        }
        return null;
    }

    /** A shortcut another app created for us goes to a free cell of the current page. */
    private void addShortcutFromResult(Intent data) {
        // Without a shortcut intent, nothing is added and no message is shown.
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null) {
            return;
        }
        int screen = getCurrentWorkspaceScreen();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        int[] cell = new int[2];
        if (!layout.findVacantCell(cell, 1, 1)) {
            showOutOfSpaceMessage();
            return;
        }
        // The model builds and stores the shortcut. A null result places nothing.
        ShortcutInfo info = mModel.addShortcutAt(this, data, -100L, screen, cell[0], cell[1], false);
        if (info != null) {
            mWorkspace.addInScreen(createShortcut(com.google.android.gms.R.string.common_google_play_services_enable_title,
                    layout, info), -100L, screen, cell[0], cell[1], 1, 1);
        }
    }

    /**
     * The picker's answer: one of the launcher's own widgets (a custom entry, whose extras name its
     * type), or an app widget, which its provider's configure screen sets up first if it names one.
     */
    private void onAppWidgetPicked(Intent data) {
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The launcher's own widgets do not use the id allocated for the picker, so it is freed
        // before placing.
        if (data.hasExtra("widgetViewType")) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            addLauncherWidget(data.getIntExtra("widgetViewType", 0), data.getIntExtra("spanX", 1));
            return;
        }
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        // A provider with a configure screen sets the widget up first. Its id is kept so that a
        // cancel can free it.
        if (provider != null && provider.configure != null) {
            mConfigureAppWidgetId = appWidgetId;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(provider.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
            return;
        }
        addAppWidgetFromResult(data);
    }

    /**
     * One of the launcher's own widgets goes to free cells of the current page, one row high as the
     * default layout has it.
     */
    private void addLauncherWidget(int widgetType, int spanX) {
        int screen = getCurrentWorkspaceScreen();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        LauncherWidgetInfo info = new LauncherWidgetInfo(widgetType);
        info.spanX = spanX;
        info.spanY = 1;
        int[] cell = new int[2];
        if (!layout.findVacantCell(cell, info.spanX, info.spanY)) {
            showOutOfSpaceMessage();
            return;
        }
        // Placing a task-manager widget removes its entry from the picker again.
        if (widgetType == 3) {
            isAddClearWidget = false;
        }
        LauncherModel.addItemToDatabase(this, info, -100L, screen, cell[0], cell[1], false);
        mWorkspace.addInScreen(createWidgetView(info), -100L, screen, cell[0], cell[1], info.spanX, info.spanY);
    }

    /** A picked app widget goes to free cells of the current page, with its bound id. */
    private void addAppWidgetFromResult(Intent data) {
        int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (provider == null) {
            return;
        }
        int screen = getCurrentWorkspaceScreen();
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(screen);
        AppWidgetItemInfo info = new AppWidgetItemInfo(appWidgetId);
        // the cells the provider's minimum size needs, rounded up
        info.spanX = (provider.minWidth + layout.getCellWidth() - 1) / layout.getCellWidth();
        info.spanY = (provider.minHeight + layout.getCellHeight() - 1) / layout.getCellHeight();
        layout.calculateSpans(info);
        int[] cell = new int[2];
        if (!layout.findVacantCell(cell, info.spanX, info.spanY)) {
            // With no room, the bound id is freed before the message, so no unused id is left with
            // the host.
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            showOutOfSpaceMessage();
            return;
        }
        LauncherModel.addItemToDatabase(this, info, -100L, screen, cell[0], cell[1], false);
        // Once the row is saved, bindAppWidget makes the view from the id and adds it at the
        // chosen cell.
        bindAppWidget(info);
    }

    void startWidgetColorChange(int widgetViewType) {
        Intent intent = new Intent(this, WidgetColorChangeActivity.class);
        intent.putExtra("widgetViewType", widgetViewType);
        startActivityForResult(intent, REQUEST_WIDGET_COLOR);
    }

    /** The colour screen saved a colour: the widgets of that type draw with it. */
    private void refreshWidgetColors(int widgetViewType) {
        for (int page = 0; page < mWorkspace.getChildCount(); page++) {
            CellContentView content = ((CellLayout) mWorkspace.getChildAt(page)).getContentView();
            for (int i = 0; i < content.getChildCount(); i++) {
                View v = content.getChildAt(i);
                // Only types 1, 5 and 21 are refreshed, and only on the desktop pages. The hotseat
                // is not walked.
                if (widgetViewType == 1 && v instanceof aiJalmeLioSwitcherView) {
                    ((aiJalmeLioSwitcherView) v).refreshSwitchers();
                } else if (widgetViewType == 5 && v instanceof AiJalmeLioDigitalClockWeather) {
                    ((LightDigitalClock) v.findViewById(R.dimen.abc_text_size_body_1_material)).updateColors();
                } else if (widgetViewType == 21 && v instanceof SearchFramLayoutView) {
                    ((SearchFramLayoutView) v).applyTheme();
                }
            }
        }
    }

    // ---------------- screen editor ----------------

    /** The screen editor: thumbnails of the pages to add, delete, move and make home. */
    void editDesk() {
        aiJalmeLioEditDestGridView grid = (aiJalmeLioEditDestGridView) mScreenEditor.findViewById(R.id.screen_editor_grid);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        ScreensAdapter adapter = new ScreensAdapter(this, width, height);
        // The screens go in before the grid counts them: the adapter then appends the add-screen
        // tile itself.
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            // The pages are added before the grid gets its adapter, so the add-screen tile comes
            // last.
            adapter.addScreen((CellLayout) mWorkspace.getChildAt(i));
        }
        grid.setAdapter(adapter);
        // Both the desktop and the hotseat are hidden while the editor is shown.
        mState = LauncherState.EDIT_DESK;
        mScreenEditor.setVisibility(View.VISIBLE);
        mWorkspace.setVisibility(View.INVISIBLE);
        mHotseat.setVisibility(View.INVISIBLE);
    }

    /** Leaves the screen editor on the page. */
    public void goDesktop(int page) {
        mScreenEditor.setVisibility(View.GONE);
        mState = LauncherState.WORKSPACE;
        mWorkspace.setVisibility(View.VISIBLE);
        mHotseat.setVisibility(View.VISIBLE);
        // Shows the chosen page right away, without scrolling to it.
        mWorkspace.setCurrentPage(page);
    }

    // ---------------- default launcher ----------------

    /** Asks the user to make this launcher the default home (broadcast com.cm.default). */
    void showDefault() {
        // Skipped when this launcher is already the default home, or while alertDialog is showing,
        // so repeated broadcasts give one dialog.
        if (DensityUtils.isDefaultLauncher(this) || (alertDialog != null && alertDialog.isShowing())) {
            return;
        }
        View content = LayoutInflater.from(this).inflate(R.layout.default_launcher_dialog, null);
        content.findViewById(R.id.default_launcher_set).setOnClickListener(new SetDefaultClickListener(this));
        content.findViewById(R.id.default_launcher_cancel).setOnClickListener(new DismissDialogListener(this));
        alertDialog = new AlertDialog.Builder(this).setView(content).create();
        alertDialog.show();
    }

    /** Opens the home chooser with this launcher marked, so the user picks it as default. */
    void showSetDefault(int requestCode, int from) {
        ResolverUtils.launchResolver(this);
    }

    // ---------------- another home app's desktop ----------------

    private static boolean sFavoritesUriLoaderStarted;

    /**
     * On a new user's first run, once the default desktop is bound, looks on its own thread for
     * another home app's desktop to take instead.
     */
    private void startFavoritesUriLoader() {
        // The flag is static, so at most one loader starts per process, even across new activity
        // instances.
        if (LauncherApplication.isNewUser && !sFavoritesUriLoaderStarted) {
            sFavoritesUriLoaderStarted = true;
            new FavoritesUriLoader(this).start();
        }
    }

    /** Any other home app's layout may be taken, never this launcher's own. */
    boolean checkAppType(String packageName) {
        // Any package except this launcher's own counts as another home app.
        return !getPackageName().equals(packageName);
    }

    /**
     * Takes another home app's desktop: its favorites rows replace ours and the model reloads
     * them. The loader also passes false and the app's package, which this does not need.
     */
    void getLayoutDate(Uri favoritesUri, boolean unused, String packageName) {
        // The other app's whole favorites table is read. A null cursor means nothing is imported.
        Cursor c = getContentResolver().query(favoritesUri, null, null, null, null);
        if (c == null) {
            return;
        }
        try {
            ((LauncherApplication) getApplication()).getLauncherProvider().importFavorites(c);
        } finally {
            c.close();
        }
    }

    // ---------------- drawer main menu ----------------

    /** The drawer's menu; the listener picks the action by the entry's icon. */
    private static final int[] MAIN_MENU_ICONS = {R.drawable.main_menu_icon_app_manage,
            R.drawable.main_menu_icon_wallpaper, R.drawable.main_menu_icon_create_folder,
            R.drawable.main_menu_icon_hide_apps, R.drawable.main_menu_icon_sort, R.drawable.main_menu_icon_theme};
    /**
     * These pair with MAIN_MENU_ICONS by index, so both arrays must keep the same length and
     * order.
     */
    private static final int[] MAIN_MENU_TITLES = {R.string.menu_manage_apps, R.string.jalmelio_main_menu_bg_setting,
            R.string.aiJalmeLio_menu_new_folder, R.string.hide_apps_title, R.string.aiJalmeLio_menu_sort,
            R.string.aiJalmeLio_menu_theme};
    /**
     * Four entries. The one at getSortId's index is passed to the adapter as the selection, and
     * SortMenuClickListener receives their positions.
     */
    private static final int[] SORT_MENU_TITLES = {R.string.aiJalmeLio_menu_sort_title,
            R.string.aiJalmeLio_menu_sort_time_front, R.string.aiJalmeLio_menu_sort_time_after,
            R.string.aiJalmeLio_menu_sort_theme_effect};

    /** Shows the drawer's main menu at the bottom of the screen. */
    void showMainMenu() {
        ArrayList items = new ArrayList();
        for (int i = 0; i < MAIN_MENU_ICONS.length; i++) {
            items.add(new MenuItem2(MAIN_MENU_ICONS[i], getString(MAIN_MENU_TITLES[i])));
        }
        MenuAdapter adapter = new MenuAdapter(this);
        adapter.setItems(items);
        // The adapter is kept in bodyAdapter as well as being shown.
        bodyAdapter = adapter;
        showMenuPopup(adapter, new BodyMenuItemClickListener(this));
    }

    /** The sort submenu, with the current order marked; before the apps load, a toast. */
    void isSortMenuShow(boolean show) {
        if (!show) {
            MainmenuClose();
            return;
        }
        // Before bindAllApplications there is nothing to sort, so only a toast shows.
        if (!isLoadedApplication) {
            Toast.makeText(this, R.string.jalmelio_apps_unloaded_info, Toast.LENGTH_SHORT).show();
            return;
        }
        // The main menu is closed first, so only one popup is on screen at a time.
        MainmenuClose();
        SelectableMenuAdapter adapter = new SelectableMenuAdapter(this,
                com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getSortId(this));
        ArrayList items = new ArrayList();
        for (int title : SORT_MENU_TITLES) {
            items.add(new MenuItem2(0, getString(title)));
        }
        adapter.setItems(items);
        showMenuPopup(adapter, new SortMenuClickListener(this));
    }

    private void showMenuPopup(BaseAdapter adapter, android.widget.AdapterView.OnItemClickListener listener) {
        View content = LayoutInflater.from(this).inflate(R.layout.main_menu_popup, null);
        android.widget.ListView list = (android.widget.ListView) content.findViewById(R.id.main_menu_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        list.setOnKeyListener(new MenuKeyListener(this));
        content.setOnClickListener(new HideMainMenuListener(this));
        // The popup is full-screen and focusable: key events reach its list, and a tap outside the
        // list lands on the content's click listener.
        mainmenuPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mainmenuPopup.showAtLocation(mDragLayer, android.view.Gravity.BOTTOM, 0, 0);
    }

    void MainmenuClose() {
        if (mainmenuPopup != null && mainmenuPopup.isShowing()) {
            // The popup gives up focus before it is dismissed.
            mainmenuPopup.setFocusable(false);
            mainmenuPopup.dismiss();
        }
    }

    /** App management: the drawer's uninstall mode, where a tap uninstalls an app. */
    void appManage() {
        mAppsCustomizeContent.setUninstallMode(true);
    }

    /** Leaves uninstall mode when a menu entry is chosen. */
    void hideUninstall() {
        // Uninstall mode is left only when isToUninstall is set.
        if (isToUninstall) {
            mAppsCustomizeContent.setUninstallMode(false);
        }
    }

    /** The drawer background settings. */
    void settingBG() {
        startActivity(new Intent(this, JalmeLioMainMenuSettingPreference.class));
    }

    /**
     * A folder's apps edited in the letter list: the folder's listed apps start checked, unusable
     * are those kept outside the list, and the limit is the one the folder's own dialog has.
     */
    void startFolderEdit(Folder folder, ArrayList keys, int unusable) {
        mEditFolder = folder;
        Intent intent = new Intent(this, LetterSortFloderAddActivity.class);
        intent.putExtra("AppInfo", keys);
        intent.putExtra("UnUsableCount", unusable);
        // Worked example: a folder with 12 free slots and 3 unusable apps sends 60 - 12 - 3 = 45.
        intent.putExtra("RepetitionCount", 60 - folder.remainingSlots - unusable);
        intent.putExtra("UsableCount", keys.size());
        // The tag tells the letter list whether the folder is on the desktop or in the drawer.
        intent.putExtra("FolderTag", folder.folderInfo.isOnDesktop() ? "folderadd" : "folderadd_indrawer");
        startActivityForResult(intent, REQUEST_FOLDER_EDIT);
    }

    /** A new drawer folder, picked in the grid or the letter list as the drawer shows apps. */
    void createFolder() {
        Intent intent;
        if (com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getDrawerStyle(this) == 0) {
            intent = new Intent(this, LetterSortCreateFolderActivity.class);
            intent.putExtra("FolderTag", "folderadd_indrawer");
        } else {
            intent = new Intent(this, CreateFolderActivity.class);
        }
        // The answer comes back as REQUEST_DRAWER_CHANGE, and a RESULT_OK reloads the drawer.
        startActivityForResult(intent, REQUEST_DRAWER_CHANGE);
    }

    void hideApp() {
        if (com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getDrawerStyle(this) == 0) {
            startActivityForResult(new Intent(this, LetterSortHideActivity.class), REQUEST_DRAWER_CHANGE);
        } else {
            startActivityForResult(new Intent(this, HideAppActivity.class), REQUEST_DRAWER_CHANGE);
        }
    }

    // ---------------- search and theme ----------------

    /** Asks the system for search, as the search key does. */
    void addSearchRequestedFromLayout(Object unused) {
        onSearchRequested();
    }

    @Override
    public boolean onSearchRequested() {
        // Global search with no initial query, the same as the search key.
        startSearch(null, false, null, true);
        return true;
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        ComponentName activity = searchManager.getGlobalSearchActivity();
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without a global search activity, the intent is resolved by its action alone.
        if (activity != null) {
            intent.setComponent(activity);
        }
        if (initialQuery != null) {
            intent.putExtra(SearchManager.QUERY, initialQuery);
        }
        // Goes through startActivitySafely, so a missing search app gives a toast.
        startActivitySafely(intent, "search");
    }

    // ---------------- key handling ----------------

    @Override
    public void onBackPressed() {
        // Back closes the topmost item, in this order: the screen editor, the desktop menu, the
        // drawer, an open folder. With none of these open, the desktop scrolls to its home page.
        if (mState == LauncherState.EDIT_DESK) {
            goDesktop(mWorkspace.getCurrentPage());
        } else if (desktop_menu_rl.getVisibility() == View.VISIBLE) {
            DesktopMenuColoseAnim(false);
        } else if (isAllAppsVisible()) {
            showWorkspace(true);
        } else if (mWorkspace.getOpenFolder() != null) {
            closeFolder();
        } else {
            mWorkspace.snapToPage(mWorkspace.getDefaultScreen());
        }
    }

    /** Home and the system's close-dialogs broadcast also close a folder and the drawer. */
    public void closeSystemDialogs() {
        getWindow().closeAllPanels();
        // Also dismisses the item-options dialog if it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        closeFolder();
        // The drawer closes without animation here.
        if (isAllAppsVisible()) {
            showWorkspace(false);
        }
    }

    /** The system sends HOME to the running launcher: back to the desktop. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A HOME press while the launcher is running arrives as ACTION_MAIN.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeSystemDialogs();
        }
    }

    void onAppWidgetReset() {
        // Listening restarts after the provider reports that the widget ids were reset.
        if (mAppWidgetHost != null) {
            mAppWidgetHost.startListening();
        }
    }

    /**
     * Handles Wi-Fi state changes and the com.cm.default broadcast for the launcher it is given.
     * It is static, so it reaches the activity only through that field.
     */
    public static class WifiNewReceiver extends BroadcastReceiver
    {
        final Launcher launcher;

        public WifiNewReceiver(Launcher launcher)
        {
            super();
            this.launcher = launcher;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // onCreate registers this receiver for exactly these two actions.
            if (action.equals("android.net.wifi.STATE_CHANGE")) {
                Parcelable networkInfoExtra = intent.getParcelableExtra("networkInfo");
                NetworkInfo.State state;

                // Without a networkInfo extra, nothing else in this branch runs.
                if (networkInfoExtra == null)
                    return;

                state = ((NetworkInfo)networkInfoExtra).getState();
                // Logs the network state of each Wi-Fi change that carries the extra.
                Logger.info("nimei", "......................" + state);
                if (state == NetworkInfo.State.CONNECTED) {
                    SharedPreferences prefs = context.getSharedPreferences("sendmessage", 0);

                    // The flag is cleared before the thread starts, so one pending send starts only
                    // one thread.
                    if (prefs.getBoolean("BOOLEAN", false)) {
                        prefs.edit().putBoolean("BOOLEAN", false).commit();
                        // StatsSendThread is created from this receiver once the pending flag has
                        // been consumed.
                        Thread thread = new StatsSendThread(this);
                        // Priority 3 is below Thread.NORM_PRIORITY, which is 5.
                        thread.setPriority(3);
                        thread.start();
                    }
                }

                // Check for updates once connected, unless the drawer or an update dialog is showing
                if (!this.launcher.isAllAppsVisible()
                        && (this.launcher.updateDialog == null || !this.launcher.updateDialog.isShowing())
                        && state == NetworkInfo.State.CONNECTED) {
                    Logger.info("nimei", "......................");

                    boolean whenWifi = SettingsPrefs.isWhenWifi(this.launcher);
                    // Defaults to 2 when the setting is absent; the value is passed to UpdateManager
                    // as its check mode.
                    int checkMode = SettingsPrefs.getSettings(this.launcher).getInt("when_wifi_and_user_check", 2);

                    // When whenWifi is set, the check runs silently with checkMode; otherwise the
                    // static checkForUpdates path runs.
                    if (whenWifi) {
                        // The silent check is given the stored mode, or 2 when none is stored.
                        UpdateManager updateManager = new UpdateManager(this.launcher, checkMode);

                        updateManager.checkUpdateSilently(true);

                    } else {
                        // Without the Wi-Fi setting, the static check runs with just the launcher.
                        UpdateManager.checkForUpdates(this.launcher);
                    }
                }
            }else if (action.equals("com.cm.default")) {
                // This action is handled regardless of Wi-Fi state.
                this.launcher.showDefault();
            }
        }
    }
}
