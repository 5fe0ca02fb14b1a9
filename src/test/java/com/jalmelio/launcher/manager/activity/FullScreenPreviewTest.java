/*
 * Follows a theme's online detail into the full-screen preview. The detail is opened through
 * ThemeDetailTest's helpers with the first hot theme, after the server starts and ThemeApplyUtil
 * gets the application context. Clicking the second picture records an intent whose imageposition
 * extra is 1, and the preview built from it pages over two pictures, starting at that index and
 * showing the drawable the detail had already loaded. A click on the full image closes the
 * preview.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.jalmelio.launcher.manager.StoreTestSupport;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.StubServer;

/** J36: the full-screen previews page between the theme's two pictures; a tap closes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FullScreenPreviewTest {

    @Test
    public void previewOpensFullScreenPagesAndATapCloses() throws Exception {
        StubServer.start();
        ThemeApplyUtil.setAppContext(RuntimeEnvironment.getApplication());
        StoreTestSupport.noThemes();
        final Theme_OnlineDetail detail = ThemeDetailTest.openDetail(ThemeDetailTest.hotTheme(0)).get();
        // Waits for the second picture so its drawable exists for the comparison with the preview.
        assertTrue(waitFor(() -> detail.secondWallPaperView.isImageLoaded()));
        detail.findViewById(R.id.wallpaper_second).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // Index 1 is the second of the two pictures; -1 is the default, so a missing extra fails
        // the check.
        assertEquals(1, open.getIntExtra("imageposition", -1));

        LocalFullScreen screen = Robolectric.buildActivity(LocalFullScreen.class, open).setup()
                .windowFocusChanged(true).get();
        // Lets posted main-thread work run for 100 ms of simulated time before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewPager pager = (ViewPager) screen.findViewById(2131165530);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the pictures the detail had loaded, the second shown first
        assertEquals(detail.secondWallPaperView.getDrawable(), screen.thumbImageView.getDrawable());
        // Paging back to index 0 must still leave fullImageView with a drawable, which the tap
        // below then uses to close.
        pager.setCurrentItem(0);
        assertNotNull(screen.fullImageView.getDrawable());
        screen.fullImageView.performClick();
        assertTrue(screen.isFinishing());
    }
}
