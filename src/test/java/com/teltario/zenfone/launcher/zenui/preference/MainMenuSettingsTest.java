/*
 * Robolectric tests for the main-menu settings activity: drawer style, looping, the page
 * transition, the rows-and-columns dialog and the drawer transparency. Each test seeds shared
 * preferences, builds a fresh activity with start, drives its preferences, and checks the stored
 * values through LauncherPrefs. The "drawer_style" entry in the "launcher.preferences.almostnexus"
 * file, as found on the first visit, decides whether the style item is shown. choose taps a list
 * entry and then closes the dialog by hand, and idle runs the main looper's queued work.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.ListPreference;

import com.jalmelio.launcher.manager.activity.ThemeApplyTest;
import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherTest;
import com.teltario.zenfone.launcher.zenui.PageTransitionEffect;
import com.teltario.zenfone.launcher.zenui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J21: the main-menu tab's preferences and what each one changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainMenuSettingsTest {

    /**
     * Reassigned in a test whose configuration sets a different application class.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private JalmeLioMainMenuSettingPreference start() {
        // Each call builds a new activity, which reads the stored preferences again during setup.
        return Robolectric.buildActivity(JalmeLioMainMenuSettingPreference.class).setup().get();
    }

    /** Picks an entry of a list preference the way its dialog does. */
    private static void choose(JalmeLioMainMenuSettingPreference tab, ListPreference list, int index) {
        list.performClick(tab.getPreferenceScreen());
        AlertDialog d = (AlertDialog) list.getDialog();
        // The row is clicked with both position and id set to index, so index 1 picks the list's
        // second entry.
        d.getListView().performItemClick(null, index, index);
        // The preference closes its dialog through a post to the dialog's window, which
        // Robolectric does not attach; the dismissal it posts is done here.
        d.dismiss();
        idle();
    }

    /**
     * Runs every task queued on the main looper, including posts that preference changes leave
     * behind.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerStyleZeroDisablesLoopingGridAndEffect() {
        // A user whose drawer was the one-list style on the first visit keeps the style item.
        app.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawer_style", "0").commit();
        // With "drawer_style" stored as "0", the first visit keeps the style item, and the
        // looping, grid and transition items start disabled.
        JalmeLioMainMenuSettingPreference tab = start();
        assertFalse(tab.findPreference("mainmenuLooping").isEnabled());
        assertFalse(tab.findPreference("RanksPreferences").isEnabled());
        assertFalse(tab.findPreference("ui_drawer_scrolling_transition_effect").isEnabled());
        // Entry 1 moves the drawer to style 1, which enables looping and the transition and
        // changes the summary to the category text.
        choose(tab, tab.drawerStylePreference, 1);
        // The style item's first tap also showed its new-feature dialog, once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2);
        // The flag in the "newfunction" file records that the new-feature dialog has been shown,
        // so it is not shown again.
        assertTrue(app.getSharedPreferences("newfunction", 0).getBoolean("newfunctionwithdrawerstyle", false));
        assertEquals(1, LauncherPrefs.getDrawerStyle(app));
        assertTrue(tab.findPreference("mainmenuLooping").isEnabled());
        assertTrue(tab.findPreference("ui_drawer_scrolling_transition_effect").isEnabled());
        assertEquals(app.getString(R.string.text_categ), tab.drawerStylePreference.getSummary());
        assertTrue(DrawerOptions.isEnabled(app));
    }

    @Test
    @Config(application = LauncherApplication.class)
    public void aNewDrawerStyleRestartsTheLauncherWhenTheDesktopComesBack() {
        // Read again because this test's configuration sets LauncherApplication.
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawer_style", "0").commit();
        ActivityController<Launcher> desktop = Robolectric.buildActivity(Launcher.class).setup();
        // The loader is idled so the desktop's model has finished loading before the style
        // changes.
        LauncherTest.idleLoader();
        // The model's restart ends the process (System.exit), here the test JVM: as in ThemeApplyTest
        // the restart broadcast is only recorded, the test ending before the looper delivers it.
        desktop.pause();
        JalmeLioMainMenuSettingPreference tab = start();
        choose(tab, tab.drawerStylePreference, 1);
        // Changing the style while the desktop is paused requests no restart; the request comes
        // only when the desktop resumes.
        assertFalse(ThemeApplyTest.restartRequested(app));
        desktop.resume();
        assertTrue(ThemeApplyTest.restartRequested(app));
    }

    @Test
    public void styleItemIsHiddenWhenTheFirstVisitFindsTheCategoryStyle() {
        JalmeLioMainMenuSettingPreference tab = start();
        // With no stored style, the first visit removes the style item, so looking it up by key
        // gives null.
        assertEquals(null, tab.findPreference("drawer_style"));
        // Still hidden after the style changes: the first visit decided.
        app.getSharedPreferences("launcher.preferences.almostnexus", 0).edit().putString("drawer_style", "0").commit();
        assertEquals(null, start().findPreference("drawer_style"));
    }

    @Test
    public void loopingAndTransitionAreStoredForTheDrawer() {
        JalmeLioMainMenuSettingPreference tab = start();
        // Looping starts off, and one click of its item stores it as on.
        assertFalse(LauncherPrefs.isMainmenuLooping(app));
        tab.findPreference("mainmenuLooping").performClick(tab.getPreferenceScreen());
        assertTrue(LauncherPrefs.isMainmenuLooping(app));
        // Entry 3 of the transition list is stored as CubeIn; "Standard" is the default passed in
        // case nothing is stored.
        choose(tab, (ListPreference) tab.findPreference("ui_drawer_scrolling_transition_effect"), 3);
        assertEquals(PageTransitionEffect.CubeIn, LauncherPrefs.getDrawerScrollingTransitionEffect(app, "Standard"));
    }

    @Test
    public void gridDialogStoresRowsAndColumns() {
        JalmeLioMainMenuSettingPreference tab = start();
        // The defaults before the dialog are 5 rows and 4 columns in landscape.
        assertEquals(5, LauncherPrefs.getDrawerRowsLandscape(app));
        assertEquals(4, LauncherPrefs.getDrawerColumnsLandscape(app));
        tab.ranksPreferenceScreen.performClick(tab.getPreferenceScreen());
        // The stored 5 x 4 is checked; pick 4 x 5 and confirm.
        assertTrue(tab.styleRadioButton3.isChecked());
        tab.styleRadioButton2.setChecked(true);
        tab.positiveButton.performClick();
        idle();
        assertEquals(4, LauncherPrefs.getDrawerRowsLandscape(app));
        assertEquals(5, LauncherPrefs.getDrawerColumnsLandscape(app));
        assertEquals("Grid (rows x columns):4 x 5", tab.ranksPreferenceScreen.getSummary());
        // Closing the dialog lets the next tap open it again.
        assertTrue(tab.pendingSetup);
    }

    @Test
    public void transparencyFollowsTheWhichFirstStateAndSetsTheDrawerAlpha() {
        JalmeLioMainMenuSettingPreference tab = start();
        DialogSeekBarPreference alpha = (DialogSeekBarPreference) tab.findPreference("allapp_alpha_param");
        // Without the which-first state, the item is disabled and holds 63.
        assertFalse(alpha.isEnabled());
        assertEquals(63, alpha.getValue());
        // Both asserted pairs fit an alpha byte of 255 × (100 − value) / 100, truncated: 63 gives
        // 94 (0x5e), and progress 0 gives 255 (0xff).
        assertEquals(0x5e000000, LauncherPrefs.getAllAppAlphaColor(app));
        // Setting the state and building a new activity lets the next visit enable the item.
        com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setWhichFirstState(app, true);
        tab = start();
        alpha = (DialogSeekBarPreference) tab.findPreference("allapp_alpha_param");
        assertTrue(alpha.isEnabled());
        // The dialog's seek bar runs 0..100; confirming stores the value the drawer reads.
        alpha.performClick(tab.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = findSeekBar(dialog.getWindow().getDecorView());
        assertEquals(100, bar.getMax());
        bar.setProgress(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xff000000, LauncherPrefs.getAllAppAlphaColor(app));
        // 250 is above the range, and the stored value is held at the maximum of 100.
        alpha.setValue(250);
        assertEquals(100, alpha.getValue());
    }

    /**
     * Searches the view tree depth first and returns the first SeekBar found in child order, or
     * null if there is none.
     */
    private static android.widget.SeekBar findSeekBar(android.view.View view) {
        if (view instanceof android.widget.SeekBar) {
            return (android.widget.SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.SeekBar bar = findSeekBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
