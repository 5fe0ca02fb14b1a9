/*
 * Starts the real Launcher activity under Robolectric and checks what it shows and what it
 * launches. setUp installs four apps, one of which also answers ACTION_DIAL, and then calls start.
 * start marks the first-run guide as shown, checks that HOME resolves to Launcher, builds and sets
 * up the activity, and drains the loader. The static helpers are reused by LauncherDataTest and
 * LauncherStart. The finders walk each workspace page's cell layout and return the first matching
 * direct child, or null.
 */
package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper.ActivityMarket_One_Change_Wallpaper;
import com.teltario.zenfone.launcher.zenui.view.SearchFramLayoutView;
import com.teltario.zenfone.launcher.zenui.widget.taskmanager.TaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home screen as the host starts it: the default desktop, launching, search and themes. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Launcher launcher;

    @Before
    public void setUp() {
        install("com.android.settings", "com.android.settings.Settings", "Settings");
        install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        install("com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
        // the dialer answers the hotseat's phone slot (an itemType 1 row the loader resolves to it)
        install("com.android.dialer", "com.android.dialer.Dialer", "Phone");
        // The extra ACTION_DIAL filter is what makes the dialer answer the phone slot.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.dialer", "com.android.dialer.Dialer"), new IntentFilter(Intent.ACTION_DIAL));
        // Built after the installs so the first load already sees these apps.
        launcher = start();
    }

    /**
     * addActivityIfNotPresent returns the existing ActivityInfo for a known component, so calling
     * this again with a new label relabels the app, as the update test does.
     */
    public static void install(String pkg, String cls, String label) {
        ComponentName component = new ComponentName(pkg, cls);
        ActivityInfo activity = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Starts the activity the HOME intent resolves to (past its first-run guide) and lets the model load and bind. */
    public static Launcher start() {
        com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setGuideShown(RuntimeEnvironment.getApplication(), true);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ComponentName cn = home.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        // Fails if any other activity outranks Launcher for HOME.
        assertEquals(Launcher.class.getName(), cn.getClassName());
        // setup() runs the activity through create, start, postCreate, resume and visible before
        // the loader is drained.
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        idleLoader();
        return launcher;
    }

    /**
     * Unlike LauncherDataTest's version this has no early exit: it always runs all ten rounds of
     * main looper, loader thread and main looper again.
     */
    public static void idleLoader() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof HandlerThread && "launcher-loader".equals(thread.getName())) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only direct children of the layout's content view; shortcuts inside a folder are not
     * included.
     */
    static List<View> items(CellLayout layout) {
        List<View> views = new ArrayList<View>();
        ViewGroup content = layout.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            views.add(content.getChildAt(i));
        }
        return views;
    }

    static <T extends View> T find(Launcher launcher, Class<T> type) {
        Workspace workspace = launcher.getWorkspace();
        for (int page = 0; page < workspace.getChildCount(); page++) {
            for (View v : items((CellLayout) workspace.getChildAt(page))) {
                if (type.isInstance(v)) {
                    return type.cast(v);
                }
            }
        }
        return null;
    }

    static FolderIcon folder(Launcher launcher, String title) {
        Workspace workspace = launcher.getWorkspace();
        for (int page = 0; page < workspace.getChildCount(); page++) {
            for (View v : items((CellLayout) workspace.getChildAt(page))) {
                // The tag is cast to FolderInfo, and its mTitle is compared as a string.
                if (v instanceof FolderIcon && title.equals(((FolderInfo) v.getTag()).mTitle.toString())) {
                    return (FolderIcon) v;
                }
            }
        }
        return null;
    }

    static BubbleTextView shortcut(Launcher launcher, String title) {
        Workspace workspace = launcher.getWorkspace();
        for (int page = 0; page < workspace.getChildCount(); page++) {
            for (View v : items((CellLayout) workspace.getChildAt(page))) {
                // Matches the shown text exactly, so after a relabel the new label must be used.
                if (v instanceof BubbleTextView && title.equals(((BubbleTextView) v).getText().toString())) {
                    return (BubbleTextView) v;
                }
            }
        }
        return null;
    }

    @Test
    public void startShowsTheDefaultDesktopWithFoldersWidgetsAndTheHotseat() {
        Workspace workspace = launcher.getWorkspace();
        // At least three pages, since the default desktop places Settings on screen 2.
        assertTrue(workspace.getChildCount() >= 3);
        assertEquals(workspace.getDefaultScreen(), workspace.getCurrentPage());
        BubbleTextView settings = shortcut(launcher, "Settings");
        assertNotNull(settings);
        assertEquals(2, ((ShortcutInfo) settings.getTag()).screen);
        assertNotNull(find(launcher, FolderIcon.class));
        assertNotNull(find(launcher, TaskManager.class));
        assertNotNull(find(launcher, SearchFramLayoutView.class));
        boolean allAppsButton = false;
        for (View v : items(launcher.getHotseat().getCellLayout())) {
            // The hotseat's all-apps button is recognised by its content description, not by its
            // class.
            allAppsButton |= launcher.getString(R.string.all_apps_button_label).equals(v.getContentDescription());
        }
        assertTrue(allAppsButton);
    }

    @Test
    public void tappingAShortcutStartsItsAppAndAMissingAppGivesAToast() {
        shortcut(launcher, "Settings").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.settings.Settings", started.getComponent().getClassName());

        ShortcutInfo gone = new ShortcutInfo();
        gone.title = "Gone";
        gone.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.gone", "com.gone.Main"));
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, and the click handler shows the activity_not_found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Builds a shortcut view for an uninstalled component, parented to the workspace, and
        // clicks it.
        launcher.createShortcut(com.google.android.gms.R.string.common_google_play_services_enable_title,
                launcher.getWorkspace(), gone).performClick();
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchAsksForSystemSearchAndTheThemeButtonOpensOpenTheme() {
        SearchFramLayoutView search = find(launcher, SearchFramLayoutView.class);
        search.performClick();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
        search.findViewById(R.id.theme_button).performClick();
        Intent theme = shadowOf(launcher).getNextStartedActivity();
        assertEquals(OpenTheme.class.getName(), theme.getComponent().getClassName());
        // The theme button sends 2 in its "from" extra.
        assertEquals(2, theme.getIntExtra("from", 0));
        assertFalse(launcher.isAllAppsVisible());
    }

    @Test
    public void anUpdatedAppsLabelAndIconShowOnTheDesktopInAFolderAndInTheHotseat() {
        // J9: an update replaces the settings app (on the desktop), the calculator (in a folder)
        // and the dialer (in the hotseat)
        for (String[] a : new String[][] {{"com.android.settings", "com.android.settings.Settings", "Settings 2"},
                {"com.android.calculator2", "com.android.calculator2.Calculator", "Calculator 2"},
                {"com.android.dialer", "com.android.dialer.Dialer", "Phone 2"}}) {
            // Relabels each app and sends the replacing broadcast, so all three updates wait for
            // the single idleLoader call below.
            install(a[0], a[1], a[2]);
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + a[0]))
                    .putExtra(Intent.EXTRA_REPLACING, true));
        }
        idleLoader();
        // The shortcut's top drawable must carry the same bitmap the icon cache returns for the
        // app.
        assertEquals(icon("com.android.settings", "com.android.settings.Settings"), bitmap(shortcut(launcher, "Settings 2")));
        // The Tools folder is found by its localized title; folder.cellLayout is the folder's own
        // grid, whose children are the shortcuts inside it.
        CellLayout tools = folder(launcher, launcher.getString(R.string.default_workspace_tools)).folder.cellLayout;
        assertEquals(icon("com.android.calculator2", "com.android.calculator2.Calculator"), bitmap(labelled(tools, "Calculator 2")));
        BubbleTextView phone = labelled(launcher.getHotseat().getCellLayout(), "Phone 2");
        assertNotNull(phone);
        assertEquals(icon("com.android.dialer", "com.android.dialer.Dialer"), bitmap(phone));
    }

    /** The shortcut of the layout that shows the title, or null. */
    private static BubbleTextView labelled(CellLayout layout, String title) {
        for (View v : items(layout)) {
            if (v instanceof BubbleTextView && title.equals(((BubbleTextView) v).getText().toString())) {
                return (BubbleTextView) v;
            }
        }
        return null;
    }

    /** The icon the icon cache gives the app's shortcuts. */
    private static android.graphics.Bitmap icon(String pkg, String cls) {
        // findApp returns the AppInfo the model holds; if the app was not loaded, the next line
        // throws NullPointerException.
        AppInfo app = LauncherModel.holder.findApp(new ComponentName(pkg, cls));
        return ((LauncherApplication) RuntimeEnvironment.getApplication()).getIconCache().getIconForIntent(app.intent);
    }

    private static android.graphics.Bitmap bitmap(BubbleTextView view) {
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the icon drawn
        // above the label; any drawable other than a BitmapDrawable throws ClassCastException.
        return ((android.graphics.drawable.BitmapDrawable) view.getCompoundDrawables()[1]).getBitmap();
    }

    @Test
    public void theOneKeyWallpaperShortcutOnTheDesktopStartsItsOwnIntentAfterARestart() {
        // J26: the system-shortcut row places the shortcut; the restarted desktop reads it back
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClass(launcher, ActivityMarket_One_Change_Wallpaper.class);
        // Runs the activity that creates the shortcut and takes the result intent it set.
        Intent made = shadowOf(Robolectric.buildActivity(ActivityMarket_One_Change_Wallpaper.class, create).create().get()).getResultIntent();
        // The launcher starts its shortcut picker, and the two results below answer it in order.
        launcher.pickShortcut(Launcher.REQUEST_PICK_SHORTCUT, R.string.activity_not_found);
        // First the picker's choice, which is the create-shortcut intent, then the shortcut that
        // activity produced.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), android.app.Activity.RESULT_OK, create);
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), android.app.Activity.RESULT_OK, made);
        // A fresh Launcher has to read the shortcut back from the database.
        launcher = start();
        shortcut(launcher, made.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)).performClick();
        Intent own = made.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // filterEquals compares action, data, type, class, package and categories but not extras.
        assertTrue(own.filterEquals(shadowOf(launcher).getNextStartedActivity()));
    }
}
