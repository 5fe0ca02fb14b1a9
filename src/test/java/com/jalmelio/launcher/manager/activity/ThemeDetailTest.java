/*
 * Runs one theme's online detail end to end against the local server. hotTheme fetches the
 * server's theme list with the app's own parser and picks an entry; openDetail puts it in
 * PageStateCache, builds the activity with focus and runs a second of main-looper time. The test
 * then checks the shown fields, both pictures, the view count that StoreFilesHandler records,
 * sharing, a slowed download that is paused and resumed, and a second download cancelled after
 * confirming. Download speed comes from the static StoreFilesHandler.chunkDelayMs, so the test
 * sets it before each download step and sets it to -1 at the end.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmelio.launcher.manager.StoreTestSupport;
import com.jalmelio.launcher.manager.beans.PageConfig;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.model.download.DownloadState;
import com.jalmelio.launcher.manager.net.http.HttpManager;
import com.jalmelio.launcher.manager.parser.ThemeListParser;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import server.StoreFilesHandler;
import server.StubServer;

/**
 * J33: a theme's detail shows its information and pictures, shares, and downloads with progress,
 * pause, going on, cancel after confirming, and the apply button once done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeDetailTest {

    /**
     * Before each test: the server runs, ThemeApplyUtil has the application context, and external
     * storage reports as mounted.
     */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ThemeApplyUtil.setAppContext(RuntimeEnvironment.getApplication());
        StoreTestSupport.noThemes();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A theme of the hot list (0: Ocean, 1: Sunset), as the grid hands it to the detail. */
    static T_ThemeItemInfo hotTheme(int index) throws Exception {
        // Parses the server's list ordered by dateline; the index picks an entry from topItems.
        PageConfig page = (PageConfig) new HttpManager().fetch(
                "http://themes.example/json.php?do=Api.Theme.List&order=dateline", new ThemeListParser());
        return (T_ThemeItemInfo) page.topItems.get(index);
    }

    static ActivityController<Theme_OnlineDetail> openDetail(T_ThemeItemInfo theme) {
        // The theme goes through PageStateCache; the intent carries only the from extra.
        PageStateCache.getInstance().setCurrentPage(theme);
        ActivityController<Theme_OnlineDetail> controller = Robolectric.buildActivity(
                Theme_OnlineDetail.class, new Intent().putExtra("from", "hot")).setup()
                .windowFocusChanged(true);
        // One second of simulated main-looper time lets the detail's start-up work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    @Test
    public void detailShowsTheThemeAndDownloadsWithPauseGoingOnCancelAndApply() throws Exception {
        T_ThemeItemInfo theme = hotTheme(0);
        ActivityController<Theme_OnlineDetail> controller = openDetail(theme);
        final Theme_OnlineDetail detail = controller.get();
        assertEquals("Ocean", ((TextView) detail.findViewById(R.id.wallpaper_name)).getText().toString());
        assertEquals(theme.getDescription(),
                ((TextView) detail.findViewById(R.id.wallpaper_description)).getText().toString());
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.ratingbar)).getRating(), 0f);
        assertEquals("123.5万", detail.downloadCountText.getText().toString());
        // Whole kilobytes by integer division of the score, so a score of 2048 reads 2KB and 2047
        // reads 1KB.
        assertEquals(theme.getScore() / 1024 + "KB", detail.sizeText.getText().toString());
        assertTrue(waitFor(() -> detail.firstWallPaperView.isImageLoaded()
                && detail.secondWallPaperView.isImageLoaded()));
        // The server handler must record a view for theme id 101.
        assertTrue(waitFor(() -> StoreFilesHandler.views.contains("id=101")));
        // back on the screen, the cover shows too
        controller.pause().resume();
        // After pause and resume, the cover view must have left its placeholder.
        assertTrue(waitFor(() -> !detail.wallPaperView.isPlaceholder()));

        // share offers the text
        detail.findViewById(R.id.export_button).performClick();
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying the text.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));

        // download (slowly), pause once part of the file is in, then go on from there
        StoreFilesHandler.chunkDelayMs = 300;
        detail.findViewById(R.id.buy_button).performClick();
        // The part file is named from the theme's name and id, Ocean plus 101, with .tmp;
        // circleProgress being set shows the progress view is up.
        final File part = new File(StoragePaths.themesDir + "Ocean101.tmp");
        assertTrue(waitFor(() -> part.length() > 0 && detail.circleProgress != null));
        // The same control button pauses on the first click and goes on with the second.
        detail.findViewById(R.id.control).performClick();
        assertEquals(DownloadState.Pause, detail.downloadUnit.getState());
        // The delay is dropped before going on, so the rest of the file arrives quickly.
        StoreFilesHandler.chunkDelayMs = 0;
        detail.findViewById(R.id.control).performClick();
        final File done = new File(StoragePaths.themesDir + "Ocean101.mx");
        // The finished file drops .tmp for .mx, and the apply button appears.
        assertTrue(waitFor(() -> done.exists() && detail.findViewById(R.id.apply_button) != null));
        // The file's full length equals the theme's score, the value the size text above is
        // derived from.
        assertEquals(theme.getScore(), done.length());

        // another download is cancelled after confirming
        final Theme_OnlineDetail other = openDetail(hotTheme(1)).get();
        assertEquals("Sunset", ((TextView) other.findViewById(R.id.wallpaper_name)).getText().toString());
        StoreFilesHandler.chunkDelayMs = 300;
        other.findViewById(R.id.buy_button).performClick();
        final File otherPart = new File(StoragePaths.themesDir + "Sunset103.tmp");
        assertTrue(waitFor(() -> otherPart.length() > 0));
        // Cancel asks first; the positive button confirms, and idling runs the cancellation.
        other.findViewById(R.id.downloadCancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreFilesHandler.chunkDelayMs = -1;
        // After cancelling, the buy button is back and the part file has been removed.
        assertNotNull(other.findViewById(R.id.buy_button));
        assertTrue(!otherPart.exists());
    }
}
