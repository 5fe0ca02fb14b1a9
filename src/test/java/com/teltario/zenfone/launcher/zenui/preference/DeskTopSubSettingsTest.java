/*
 * Robolectric tests for the desktop sub-settings activity, which chooses its screen from the
 * "WHICH_SETTING" extra: 1 shows the transition effect, 2 the gestures and the database backup and
 * import, and 4 the translation help link. screen builds and fully sets up the activity, and click
 * taps a preference by key. Tests that check the desktop itself switch to LauncherApplication and
 * start the Launcher first. The backup test points the data directory at a temporary folder and
 * runs AsyncTasks inline, so export and import finish within a looper idle. ShadowStatusBar
 * records whether the notification panel was pulled down.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.StatusBarManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherTest;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.Workspace;
import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J21: the desktop tab's sub-screens: gestures, the database backup and import, the help page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = DeskTopSubSettingsTest.ShadowDataEnvironment.class)
public class DeskTopSubSettingsTest {

    /** Backup and import name the app's files under Environment.getDataDirectory() + "/data/<package>". */
    @Implements(Environment.class)
    public static class ShadowDataEnvironment extends ShadowEnvironment {
        /**
         * Static and null unless a test sets it, so getDataDirectory returns null in tests that
         * never assign it.
         */
        static File dataDirectory;

        @Implementation
        protected static File getDataDirectory() {
            return dataDirectory;
        }
    }

    /** Records the status bar pulled down, which Robolectric's status bar service ignores. */
    @Implements(value = StatusBarManager.class, isInAndroidSdk = false)
    public static class ShadowStatusBar extends ShadowStatusBarManager {
        /**
         * Static, so each swipe round clears it before checking it.
         */
        static boolean expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<JalmeLioDeskTopSubSettingsPreference> screen(int which) {
        Intent intent = new Intent(app, JalmeLioDeskTopSubSettingsPreference.class).putExtra("WHICH_SETTING", which);
        // setup runs create, start and resume, so the preferences exist and their summaries are
        // filled in when the test reads them.
        return Robolectric.buildActivity(JalmeLioDeskTopSubSettingsPreference.class, intent).setup();
    }

    private static Preference click(JalmeLioDeskTopSubSettingsPreference screen, String key) {
        Preference preference = screen.findPreference(key);
        // Clicking through the preference screen runs the preference's own click handling, as a
        // tap would; the preference is returned for later checks.
        preference.performClick(screen.getPreferenceScreen());
        return preference;
    }

    @Test
    public void gestureScreenShowsTheGestureAndTogglesTheStatusBarFlag() {
        // Screen 2 carries the gesture preferences, and the same screen also holds the backup and
        // import items used below.
        ActivityController<JalmeLioDeskTopSubSettingsPreference> controller = screen(2);
        JalmeLioDeskTopSubSettingsPreference gestures = controller.get();
        assertEquals(app.getString(R.string.two_fingers_open_preferences),
                gestures.findPreference("gestrue_open_desktop_menue").getSummary());
        // The gesture screen stores a new choice; back here the summary follows.
        click(gestures, "gestrue_open_desktop_menue");
        assertEquals(com.teltario.zenfone.launcher.zenui.setting.font.GestureSettingsActivity.class.getName(),
                shadowOf(gestures).getNextStartedActivity().getComponent().getClassName());
        // The value 3 is written directly, standing for what the gesture screen would store;
        // pausing and resuming makes the settings screen read it again into the summary.
        com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setGestureSettings(app, 3);
        controller.pause().resume();
        assertEquals(app.getString(R.string.two_fingers_open_none),
                gestures.findPreference("gestrue_open_desktop_menue").getSummary());
        // The status-bar flag starts on, and one click of its item turns it off.
        assertTrue(LauncherPrefs.getGestureFlag(app, "isOpenDown"));
        click(gestures, "gestrue_open_desktop_status_bar");
        assertFalse(LauncherPrefs.getGestureFlag(app, "isOpenDown"));
        // Auto start is stored inverted by the change listener, which runs before the new value.
        click(gestures, "auto_start_jalmelio_launcher");
        assertFalse(LauncherPrefs.isAutoStartLauncher(app));
    }

    /** A touch of the desktop's empty middle with the fingers side by side. */
    private static MotionEvent touch(int action, int fingers, float y) {
        // One pointer id and one position for each finger, with ids 0 to fingers-1.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            // Fingers sit 20 px apart on one row, at x 100, 120, 140 and so on, all at the given
            // y.
            at[i].x = 100 + 20 * i;
            at[i].y = y;
        }
        // The pointers come with zero times, meta state, button state, device, edge flags, source
        // and flags, and precision 1 on both axes.
        return MotionEvent.obtain(0, 0, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    @Config(application = LauncherApplication.class, shadows = ShadowStatusBar.class)
    public void theDesktopCarriesOutTheChosenGestures() {
        Launcher launcher = LauncherTest.start();
        JalmeLioDeskTopSubSettingsPreference gestures = screen(2).get();
        click(gestures, "gestrue_open_desktop_menue");
        // The gesture screen opened by the click is built from its recorded intent, and the radio
        // button is tapped there, so the choice is stored as the user would store it.
        Robolectric.buildActivity(com.teltario.zenfone.launcher.zenui.setting.font.GestureSettingsActivity.class,
                shadowOf(gestures).getNextStartedActivity()).setup().get().findViewById(R.id.check_radiobtn_two).performClick();
        // Five fingers were picked: the desktop menu opens with the fifth, not before.
        View desktop = launcher.getDragLayer();
        View menu = launcher.findViewById(R.id.desktop_menu_rl);
        for (int fingers = 1; fingers <= 5; fingers++) {
            // The new finger's index goes into the action's pointer bits; for the third finger, 2
            // << 8 gives 0x200, which is combined with ACTION_POINTER_DOWN.
            int index = (fingers - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            desktop.dispatchTouchEvent(touch(fingers == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN | index, fingers, 240));
            // The menu must stay hidden for one to four fingers and show only when the fifth
            // finger lands.
            assertEquals(fingers == 5, menu.getVisibility() == View.VISIBLE);
        }
        // A swipe down pulls down the status bar, until the gesture screen turns that off.
        for (boolean on : new boolean[] {true, false}) {
            ShadowStatusBar.expanded = false;
            // A single finger goes down at y 220, moves to 300 and lifts, a drag of 80 px
            // downward.
            desktop.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 220));
            desktop.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 300));
            desktop.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 300));
            assertEquals(on, ShadowStatusBar.expanded);
            // The click comes after the check, so the first round runs with the status-bar flag on
            // and expects a pull-down, and the second runs with it off and expects none.
            click(gestures, "gestrue_open_desktop_status_bar");
        }
    }

    @Test
    @Config(application = LauncherApplication.class)
    public void desktopPagesTurnWithTheChosenTransitionEffect() {
        Launcher launcher = LauncherTest.start();
        ((ListPreference) screen(1).get().findPreference("ui_homescreen_scrolling_transition_effect")).setValue("CubeOut");
        Workspace desktop = launcher.getWorkspace();
        int page = desktop.getCurrentPage();
        // After scrollRight, the scroll is set halfway between the two pages, so the effect is
        // read at its midpoint.
        desktop.scrollRight();
        // Halfway there, the next page has turned half of its quarter turn.
        desktop.scrollTo(desktop.getScrollX() + desktop.getWidth() / 2, 0);
        // The next page's rotation about the y axis is expected to be 45 degrees, within half a
        // degree.
        assertEquals(45f, desktop.getChildAt(page + 1).getRotationY(), 0.5f);
    }

    @Test
    public void backupWritesTheCopyAndImportReadsItBack() throws Exception {
        // The app's data folder under the path the tasks name.
        File root = Files.createTempDirectory("data").toFile();
        new File(root, "data").mkdirs();
        // The link makes <root>/data/<package> reach the app's real data folder, so paths built
        // from the redirected data directory find the real database and preference files.
        Files.createSymbolicLink(new File(root, "data/" + app.getPackageName()).toPath(), app.getDataDir().toPath());
        ShadowDataEnvironment.dataDirectory = root;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask bodies run at once on the calling thread, so a later looper idle only has to
        // deliver their results, such as the toasts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("launcher.db"), null);
        db.execSQL("CREATE TABLE favorites (title TEXT)");
        db.execSQL("INSERT INTO favorites VALUES ('Phone')");
        db.close();
        // A preference file named APP_CATALOG_1 exists, so the export has an XML file to copy
        // beside the database.
        app.getSharedPreferences("APP_CATALOG_1", 0).edit().putString("app", "Phone").commit();
        // Three screens are stored before the backup; the value is changed to 5 afterwards, and
        // import must bring back 3.
        LauncherPrefs.setDesktopScreens(app, 3);

        JalmeLioDeskTopSubSettingsPreference settings = screen(2).get();
        click(settings, "db_export");
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Idling delivers the task's result, which shows the success toast checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.dbfile_export_success), ShadowToast.getTextOfLatestToast());
        File copy = new File(Environment.getExternalStorageDirectory(), "cm_launcher.db");
        assertTrue(copy.length() > 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "APP_CATALOG_1.xml").exists());

        // The desktop changes after the backup; importing brings back the copy.
        db = SQLiteDatabase.openDatabase(app.getDatabasePath("launcher.db").getPath(), null, 0);
        db.execSQL("DELETE FROM favorites");
        db.close();
        LauncherPrefs.setDesktopScreens(app, 5);
        // A fresh settings screen is built, and its controller is kept so the screen can be paused
        // after the import.
        ActivityController<JalmeLioDeskTopSubSettingsPreference> controller = screen(2);
        click(controller.get(), "db_import");
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.dbfile_import_success), ShadowToast.getTextOfLatestToast());
        db = SQLiteDatabase.openDatabase(app.getDatabasePath("launcher.db").getPath(), null, 0);
        // The table was emptied after the backup, so one row shows that the copied database
        // replaced it.
        assertEquals(1, db.rawQuery("SELECT * FROM favorites", null).getCount());
        db.close();
        assertEquals(3, LauncherPrefs.getDesktopScreenCount(app));
        // The import closes the settings and, as the screen pauses, restarts the process.
        assertTrue(controller.get().isFinishing());
        controller.pause();
        // Pausing the finishing screen is what ends the process, which the shadow records as
        // killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void importWithoutACopyTellsSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // No backup copy was written in this test, so the import finds nothing on external
        // storage.
        click(screen(2).get(), "db_import");
        ((ConfirmDialog2) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.dbfile_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translationOpensTheHelpPage() {
        JalmeLioDeskTopSubSettingsPreference about = screen(4).get();
        click(about, "TranslationPreferences");
        Intent help = shadowOf(about).getNextStartedActivity();
        // The override is set before the help page is built, so any AsyncTask it starts during
        // setup runs inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SettingsHelpActivity page = Robolectric.buildActivity(SettingsHelpActivity.class, help).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The web view's last loaded address must be the translation string resource itself.
        assertEquals(app.getString(R.string.translation), shadowOf(page.helpWebView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.menu_out),
                ((android.widget.TextView) page.findViewById(android.support.v7.appcompat.R.id.text_title)).getText().toString());
        // The close button in the title bar must finish the help page.
        page.findViewById(android.support.v7.appcompat.R.id.close_button).performClick();
        assertTrue(page.isFinishing());
    }
}
