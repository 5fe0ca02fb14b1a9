/*
 * Checks the default-home flow. A broadcast makes the Launcher show a prompt, and its Set button
 * starts ResolverActivity. The chooser lists HOME apps and, once its icons load, shows an overlay
 * hint that stays only while the chooser is the top task. home() registers extra HOME activities
 * in Robolectric's package manager, and labels() turns each grid row into "title/subtitle" text.
 * Further tests check priority filtering and sort order. They also check that Always, in both the
 * grid chooser and the list chooser, records a preferred HOME activity, which preferredHomes()
 * reads back.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The default-launcher prompt and the home chooser it opens, with the chooser's hint overlay. */
@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherTest {
    /**
     * The component shown as "Launcher" in the chooser; started intents and the preferred-home
     * list are compared against it.
     */
    private static final ComponentName LAUNCHER =
            new ComponentName("com.teltario.zenfone.launcher.zenui", Launcher.class.getName());

    /** Another home app, as a device may have several. */
    private static void home(String pkg, String label, String appLabel, int priority) {
        // Each added activity is named pkg + ".Home", so com.example.home yields
        // com.example.home.Home, the name the preferred-home check expects.
        ComponentName component = new ComponentName(pkg, pkg + ".Home");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        // The activity label becomes the row title; the application label is what labels() shows
        // after the slash when a subtitle is visible.
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = appLabel;
        info.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Priority matters: the chooser keeps only the highest-priority homes, as the -5 backup
        // app in the sort test shows.
        filter.setPriority(priority);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Targets the chooser class explicitly while keeping ACTION_MAIN with CATEGORY_HOME, so the
     * chooser receives a HOME intent.
     */
    private static Intent chooserIntent(Class<?> chooser) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), chooser));
    }

    /**
     * Advances the main looper's clock by ms and runs every posted or delayed message that falls
     * due in that span.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so labels come from newly
            // made views and not from grid children that may not be laid out.
            View row = grid.getAdapter().getView(i, null, grid);
            // The subtitle counts only when text2 is VISIBLE: hidden gives no slash, and visible
            // but empty gives a bare trailing slash, as in "Launcher/".
            String sub = ((TextView) row.findViewById(android.R.id.text2)).getVisibility() == View.VISIBLE
                    ? "/" + ((TextView) row.findViewById(android.R.id.text2)).getText() : "";
            labels.add(((TextView) row.findViewById(android.R.id.text1)).getText() + sub);
        }
        return labels;
    }

    @Test
    public void promptOpensTheChooserWhoseOverlayPointsAtAlways() throws InterruptedException {
        home("com.example.home", "Classic Home", "Classic", 0);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // the prompt comes on the code's broadcast; Cancel closes it
        launcher.sendBroadcast(new Intent("com.cm.default"));
        // The receiver runs on the main looper, so a short idle is needed before the dialog
        // exists.
        idleFor(10);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Cancel dismisses the prompt; the broadcast is sent again so Set is tried on a new
        // dialog.
        prompt.findViewById(R.id.default_launcher_cancel).performClick();
        assertFalse(prompt.isShowing());
        launcher.sendBroadcast(new Intent("com.cm.default"));
        idleFor(10);
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.findViewById(R.id.default_launcher_set).performClick();
        assertFalse(prompt.isShowing());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ResolverActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(ResolverUtils.getShowWindowPref(launcher));

        // The chooser is built from the exact intent the launcher started.
        ResolverActivity chooser = Robolectric.buildActivity(ResolverActivity.class, started).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.resolver_grid);
        // Two rows in title order: the added Classic Home, then this launcher.
        assertEquals(Arrays.asList("Classic Home", "Launcher"), labels(grid));

        // once the icons are in, the overlay points from this launcher's row to Always
        WindowManagerUtil overlay = WindowManagerUtil.getInstance(chooser.getApplicationContext());
        // The overlay appears only after icon loading, which needs real time as well as looper
        // time: each of up to 300 rounds idles 20 ms and sleeps 5 ms.
        for (int i = 0; i < 300 && overlay.overlayView == null; i++) {
            idleFor(20);
            Thread.sleep(5);
        }
        assertNotNull(overlay.overlayView);
        // The hint quotes this launcher's row title, "Launcher".
        assertEquals("1. Tap \"Launcher\"", ((TextView) overlay.overlayView.findViewById(R.id.primary_text)).getText().toString());
        assertEquals("2. Then tap \"Always\"", ((TextView) overlay.overlayView.findViewById(R.id.secondary_text)).getText().toString());
        // Two more seconds of looper time show that the second line is still visible afterwards.
        idleFor(2000);
        assertEquals(View.VISIBLE, overlay.overlayView.findViewById(R.id.secondary_text).getVisibility());

        // it stays while the chooser is on top and goes once another activity is
        ActivityManager am = (ActivityManager) chooser.getSystemService(Context.ACTIVITY_SERVICE);
        // With the chooser reported as the top task, 300 ms of looper time leave the overlay in
        // place.
        shadowOf(am).setTasks(Collections.singletonList(task(new ComponentName(chooser, ResolverActivity.class))));
        idleFor(300);
        assertNotNull(overlay.overlayView);
        // Once another activity, here the launcher, is on top, the overlay is removed and the
        // field goes back to null.
        shadowOf(am).setTasks(Collections.singletonList(task(LAUNCHER)));
        idleFor(300);
        assertNull(overlay.overlayView);
    }

    @Test
    public void chooserKeepsTheTopPriorityHomesSortedWithSubtitlesForTwins() {
        // At priority -5 this app ranks below the others at 0, so it is absent from the expected
        // list.
        home("com.example.backup", "Backup Home", "Backup", -5);
        home("com.example.zeta", "Zeta Home", "Zeta", 0);
        home("com.example.alpha", "Alpha Home", "Alpha", 0);
        // alpha2 shares the title "Alpha Home" with alpha, so these two rows show their app labels
        // as subtitles.
        home("com.example.alpha2", "Alpha Home", "Alpha Two", 0);
        ResolverActivity chooser = Robolectric.buildActivity(ResolverActivity.class,
                chooserIntent(ResolverActivity.class)).setup().get();
        // Rows are sorted by title; Launcher and Zeta Home have unique titles, and their bare
        // slash means text2 is visible but empty.
        assertEquals(Arrays.asList("Alpha Home/Alpha", "Alpha Home/Alpha Two", "Launcher/", "Zeta Home/"),
                labels((GridView) chooser.findViewById(R.id.resolver_grid)));
    }

    @Test
    public void alwaysMakesThePickedAppTheHomeAndStartsIt() {
        home("com.example.home", "Classic Home", "Classic", 0);
        ResolverActivity chooser = Robolectric.buildActivity(ResolverActivity.class,
                chooserIntent(ResolverActivity.class)).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.resolver_grid);
        // Always stays disabled until a row is picked.
        assertFalse(chooser.mAlwaysButton.isEnabled());
        // Position 1 is this launcher, after Classic Home in title order.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        chooser.mAlwaysButton.performClick();
        assertEquals(LAUNCHER, shadowOf(chooser).getNextStartedActivity().getComponent());
        assertTrue(chooser.isFinishing());
        // The picked launcher becomes the only preferred HOME activity.
        assertEquals(Collections.singletonList(LAUNCHER), preferredHomes());

        // the list chooser (before API 16): a tap with the box ticked does the same
        ResolverListActivity list = Robolectric.buildActivity(ResolverListActivity.class,
                chooserIntent(ResolverListActivity.class)).setup().get();
        // The list chooser has a checkbox instead of an Always button; ticking it before the tap
        // makes the tap both start and remember the app.
        list.mAlwaysCheck.setChecked(true);
        ListView rows = (ListView) list.findViewById(R.id.resolver_list);
        // Row 0 here is Classic Home, so the started package and the new preferred home are that
        // app's.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("com.example.home", shadowOf(list).getNextStartedActivity().getComponent().getPackageName());
        // contains and not equality, because the launcher recorded earlier in this test may still
        // be listed.
        assertTrue(preferredHomes().contains(new ComponentName("com.example.home", "com.example.home.Home")));
    }

    /** The components the package manager holds as preferred for HOME. */
    private static List<ComponentName> preferredHomes() {
        List<IntentFilter> filters = new ArrayList<IntentFilter>();
        List<ComponentName> components = new ArrayList<ComponentName>();
        // getPreferredActivities fills both lists in parallel, so index i pairs each filter with
        // its component; a null package asks for all packages.
        RuntimeEnvironment.getApplication().getPackageManager().getPreferredActivities(filters, components, null);
        List<ComponentName> homes = new ArrayList<ComponentName>();
        for (int i = 0; i < filters.size(); i++) {
            // Only filters with the HOME category count; preferred activities for other intents
            // are skipped.
            if (filters.get(i).hasCategory(Intent.CATEGORY_HOME)) {
                homes.add(components.get(i));
            }
        }
        return homes;
    }

    /**
     * Builds a task whose topActivity alone is set, the one value the overlay tests vary.
     */
    private static ActivityManager.RunningTaskInfo task(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        return task;
    }
}
