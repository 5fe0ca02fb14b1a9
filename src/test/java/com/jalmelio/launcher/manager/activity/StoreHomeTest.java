/*
 * Checks the store home against the local HTTP server. Its three pages, the newest grid, the hot
 * list and the topics list, fill from the server; the tabs switch the pager, and the newest grid
 * loads a second page when a scroll ends. The hot and topics pages each show a retry view while
 * the server is down and load once it is back. The server is started once for the class; the two
 * retry tests stop it and start it again, so it is running again when each of them ends.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.view.ViewFlow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.StubServer;

/** J31: the store home's three pages list the stand-in's themes, page on, and retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreHomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Builds the home with window focus and runs 200 ms of main-looper time, so posted start-up
     * work has run before the assertions.
     */
    private static ForeignMainActivity openHome() {
        ForeignMainActivity home = Robolectric.buildActivity(ForeignMainActivity.class).setup()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return home;
    }

    @Test
    public void threeTabsListThemesAndTheEndOfTheListLoadsTheNextPage() throws Exception {
        ForeignMainActivity home = openHome();
        final ThemeListFragment newest = home.homeFragment;
        final HotThemeFragment hot = home.subscribeFragment;
        final ForeignSingerActivity digest = home.singerFragment;
        // Both first pages must hold the server's three themes.
        assertTrue(waitFor(() -> newest.dataList.size() == 3 && hot.themeList.size() == 3));
        // newest first, most downloaded first
        assertEquals("Night", ((T_ThemeItemInfo) newest.dataList.get(0)).getAuthor());
        assertEquals("Ocean", ((T_ThemeItemInfo) hot.themeList.get(0)).getAuthor());
        // the topics page: two topics under the banner header with its two banners
        final ListView topics = (ListView) digest.getView().findViewById(2131165471);
        assertTrue(waitFor(() -> topics.getAdapter() != null));
        // Two topics plus one header row: the adapter count includes the banner header.
        assertEquals(2 + 1, topics.getAdapter().getCount());
        ViewFlow banners = (ViewFlow) topics.findViewById(
                android.support.v7.appcompat.R.dimen.notification_large_icon_height);
        assertEquals(2, banners.getViewsCount());

        // the tabs switch pages: the middle tab shows the hot page
        home.findViewById(2131165523).performClick();
        // The first tab click selects pager item 2 and the next returns to item 0.
        assertEquals(2, home.viewPager.getCurrentItem());
        home.findViewById(2131165519).performClick();
        assertEquals(0, home.viewPager.getCurrentItem());
        // Idles so the work the page change posts is done before the scroll.
        shadowOf(Looper.getMainLooper()).idle();

        // scrolling to the end of the newest grid loads its second page
        GridView grid = (GridView) newest.getView().findViewById(R.id.gridView);
        // Calls the scroll listener directly with SCROLL_STATE_IDLE rather than scrolling, so the
        // check does not depend on layout.
        newest.scrollLoader.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> newest.dataList.size() == 4));
        // The second page adds one theme, giving 4, and it is appended after the first three.
        assertEquals("Ocean", ((T_ThemeItemInfo) newest.dataList.get(3)).getAuthor());
    }

    @Test
    public void withTheServerDownThePageOffersRetryAndRetryLoads() throws Exception {
        // Stopped before the home opens, so the first load fails and the retry view appears.
        StubServer.stop();
        ForeignMainActivity home = openHome();
        final HotThemeFragment hot = home.subscribeFragment;
        final View retry = hot.loadingLayout;
        final View icon = retry.findViewById(2131165603);
        assertTrue(waitFor(() -> icon.getVisibility() == View.VISIBLE));
        assertEquals(0, hot.themeList.size());
        StubServer.start();
        // A click on the retry layout itself reloads; once three themes arrive the layout is gone.
        retry.performClick();
        assertTrue(waitFor(() -> hot.themeList.size() == 3));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void withTheServerDownTheTopicsPageOffersRetryAndRetryLoads() throws Exception {
        StubServer.stop();
        ForeignMainActivity home = openHome();
        final ForeignSingerActivity digest = home.singerFragment;
        final View retry = digest.errorContainer;
        final View icon = retry.findViewById(2131165603);
        assertTrue(waitFor(() -> icon.getVisibility() == View.VISIBLE));
        StubServer.start();
        // Same pattern for the topics page: once the server is back, a click on errorContainer
        // loads the topics and hides it.
        retry.performClick();
        final ListView topics = (ListView) digest.getView().findViewById(2131165471);
        assertTrue(waitFor(() -> topics.getAdapter() != null));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void theStoreLeavesTheVolumeKeysToTheSystem() {
        // Only create(), without setup: onKeyDown needs no views, and false means the key is left
        // to default handling.
        ForeignMainActivity home = Robolectric.buildActivity(ForeignMainActivity.class).create().get();
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
