/*
 * Drives a theme download through a pause and a simulated restart against the local stub server.
 * Slowed chunks let the unit be paused with a partial .tmp file. The download manager singleton is
 * then rebuilt, and the detail screen's control button resumes the download. The test checks the
 * restored state and progress, the Range header of the resumed request, and that the finished file
 * matches the served one byte for byte.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.StoreTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.jalmelio.launcher.manager.StoreTestSupport;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.model.download.DownloadState;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import server.StoreFilesHandler;
import server.StubServer;

/** J34: a download paused before a restart goes on from the saved bytes and completes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadResumeTest {

    @Test
    public void pausedDownloadSurvivesARestartAndGoesOnFromItsOffset() throws Exception {
        StubServer.start();
        ThemeApplyUtil.setAppContext(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears leftover theme files and the download list, so the partial file and the unit
        // lookup below see only this test's download.
        StoreTestSupport.noThemes();
        // The assertions below expect this theme's unit to be found as 102 with author Forest.
        T_ThemeItemInfo theme = ThemeDetailTest.hotTheme(2);

        // started as the detail starts it, then paused half-way
        StoreFilesHandler.chunkDelayMs = 300;
        T_DownloadUnit unit = new T_DownloadUnit(theme);
        DownloadUnitManager.add(unit);
        unit.start();
        final File part = new File(StoragePaths.themesDir + "Forest102.tmp");
        // waitFor idles the main looper up to 200 times with 50 ms sleeps and returns false if no
        // bytes arrived by then.
        assertTrue(waitFor(() -> part.length() > 0));
        unit.pause();
        // Sleeping longer than the 300 ms chunk delay lets a chunk already in flight land, so the
        // length read next is the settled offset.
        Thread.sleep(400);
        long saved = part.length();
        StoreFilesHandler.chunkDelayMs = 0;

        // the restarted process reads its downloads back from the database
        DownloadUnitManager.instance = null;
        DownloadUnitManager.getInstance();
        T_DownloadUnit restored = DownloadUnitManager.findByName("102");
        assertEquals(DownloadState.Pause, restored.getState());
        assertEquals("Forest", restored.getItemInfo().getAuthor());
        // Progress is the saved bytes as a truncated percentage of getScore: 3000 saved of 10000
        // gives 30.
        assertEquals(saved * 100 / theme.getScore(), restored.getProgress());

        // the detail's pause button goes on from the saved bytes
        final Theme_OnlineDetail detail = ThemeDetailTest.openDetail(theme).get();
        detail.findViewById(R.id.control).performClick();
        final File done = new File(StoragePaths.themesDir + "Forest102.mx");
        assertTrue(waitFor(() -> done.exists()));
        // The last request must ask for the rest from the saved offset, so 4096 saved bytes give
        // bytes=4096-.
        assertEquals("bytes=" + saved + "-", StoreFilesHandler.ranges.get(StoreFilesHandler.ranges.size() - 1));
        // Equal bytes show the resumed part was appended at the right offset.
        assertArrayEquals(Files.readAllBytes(new File("target/stub-themes/forest.mx").toPath()),
                Files.readAllBytes(done.toPath()));
    }
}
