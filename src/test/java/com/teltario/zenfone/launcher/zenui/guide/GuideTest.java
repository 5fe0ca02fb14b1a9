/*
 * Checks the first-run guide (MainActivity of this package), the what's-new screen
 * (UpdateActivity) and the Launcher's choice of which to start over the desktop. Views are looked
 * up by ids from the appcompat R class imported here. Whether the guide has been passed is read
 * through LauncherPrefs.isGuideShown, and the launcher test also changes
 * LauncherApplication.isNewUser and clears the "guide" preferences file to act as an updated
 * install.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.appcompat.R;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherTest;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first-run guide and the what's-new screen (J24). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GuideTest {

    @Test
    public void theGuidePagesThroughAndItsButtonEndsItForGood() {
        MainActivity guide = Robolectric.setupActivity(MainActivity.class);
        ScrollLayout pages = guide.findViewById(R.dimen.notification_right_side_padding_top);
        LinearLayout dots = guide.findViewById(R.dimen.abc_action_bar_overflow_padding_end_material);
        myGallery gallery = guide.findViewById(R.dimen.notification_media_narrow_margin);
        Button start = guide.findViewById(R.dimen.abc_action_bar_icon_vertical_padding_material);
        // The dot of the current page is the disabled one.
        assertFalse(dots.getChildAt(0).isEnabled());

        // a slow drag to the left settles on the next page, and its dot is the current one
        long t = SystemClock.uptimeMillis();
        int width = pages.getWidth();
        // A left drag over 60% of the page width spread across a full second, so it is slow and
        // the distance alone decides the page.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, width * 0.2f, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, width * 0.2f, 100, 0));
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        // the second picture turns the button into "start", the first back into "next"
        gallery.setSelection(1);
        // Idling runs the gallery's selection callback, which rewrites the button text.
        shadowOf(getMainLooper()).idle();
        assertEquals(guide.getText(2131362055), start.getText());
        gallery.setSelection(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(guide.getText(2131362054), start.getText());

        // The flag is written only by the button, so the activity finishing and the flag flipping
        // are both checked.
        assertFalse(LauncherPrefs.isGuideShown(guide));
        start.performClick();
        assertTrue(guide.isFinishing());
        assertTrue(LauncherPrefs.isGuideShown(guide));
    }

    /** Starts the Launcher, lets it load, and names the one screen it started over the desktop. */
    private static String startedOverTheDesktop() {
        // Starts a fresh Launcher each call and runs its loader to the end before reading the
        // started activities.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        LauncherTest.idleLoader();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // A second started activity would fail here, so at most one screen goes over the desktop
        // per start.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        // Null when the launcher started nothing.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    @Config(application = LauncherApplication.class)
    public void theLauncherShowsTheGuideUntilPassedAndWhatsNewOnceAfterAnUpdate() {
        // a new user (the database is new): the guide, on every start until it is passed
        assertEquals(MainActivity.class.getName(), startedOverTheDesktop());
        // The guide has not been passed, so a second start shows it again.
        assertEquals(MainActivity.class.getName(), startedOverTheDesktop());
        // Pressing the guide's button in a fresh guide activity records that it was passed.
        Robolectric.setupActivity(MainActivity.class).findViewById(R.dimen.abc_action_bar_icon_vertical_padding_material).performClick();
        assertEquals(null, startedOverTheDesktop());

        // a version without the guide's flag updated to this one: its database was there already
        LauncherApplication.isNewUser = false;
        // Clearing the "guide" file removes the passed flag, and with isNewUser false the launcher
        // treats the install as an update.
        RuntimeEnvironment.getApplication().getSharedPreferences("guide", 0).edit().clear().commit();
        assertEquals(UpdateActivity.class.getName(), startedOverTheDesktop());
        // The what's-new screen comes only once; the first start already records it.
        assertEquals(null, startedOverTheDesktop());
    }

    @Test
    public void theWhatsNewScreenListsItsLinesAndCloses() {
        UpdateActivity news = Robolectric.setupActivity(UpdateActivity.class);
        ListView list = news.findViewById(R.id.haHa);
        // The list holds five lines; the last, at index 4, is checked against a string resource.
        assertEquals(5, list.getAdapter().getCount());
        TextView line = list.getAdapter().getView(4, null, list).findViewById(R.dimen.abc_text_size_display_4_material);
        assertEquals(news.getString(R.color.background_material_dark), line.getText().toString());
        // The finish button closes the screen.
        news.findViewById(R.id.buttonFinish).performClick();
        assertTrue(news.isFinishing());
    }
}
