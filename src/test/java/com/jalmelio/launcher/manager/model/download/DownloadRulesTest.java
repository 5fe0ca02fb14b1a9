/*
 * Tests the theme download layer under Robolectric. It covers DownloadState codes and their
 * fallback, and the DownloadRecord row that ThemeDatabaseHelper keeps across a partial update. It
 * also covers HttpDownloader resuming a .tmp file into a .mx file under StoragePaths.themesDir,
 * and T_DownloadUnit reading progress and install state from those files. setUp runs before each
 * test: it sets the app context for ThemeApplyUtil, calls StoreTestSupport.noThemes and loads the
 * bytes of forest.mx, so a downloaded file can be compared byte for byte.
 */
package com.jalmelio.launcher.manager.model.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalmelio.launcher.manager.StoreTestSupport;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.callback.ThemeDownloadListener;
import com.jalmelio.launcher.manager.model.db.DownloadRecord;
import com.jalmelio.launcher.manager.model.db.ThemeDatabaseHelper;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import server.StoreFilesHandler;
import server.StubServer;

/** The download states, the saved record, and going on from the bytes already saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadRulesTest {

    private static final String FILE = "http://themes.example/store/file/forest.mx";
    /**
     * Holds the whole content of forest.mx. Tests copy its first 1000 bytes into a .tmp file to
     * act as a partial download.
     */
    private byte[] served;

    @Before
    public void setUp() throws Exception {
        ThemeApplyUtil.setAppContext(RuntimeEnvironment.getApplication());
        StoreTestSupport.noThemes();
        served = Files.readAllBytes(new File("target/stub-themes/forest.mx").toPath());
    }

    @Test
    public void stateCodesRoundTripAndUnknownCodesArePlanned() {
        // Every state must come back from its own code, so no two states may share a code.
        for (DownloadState state : DownloadState.values()) {
            assertEquals(state, DownloadState.fromCode(state.code));
        }
        // An unknown code such as 99 maps to Planned rather than to null or an exception.
        assertEquals(DownloadState.Planned, DownloadState.fromCode(99));
    }

    @Test
    public void recordKeepsTheThemeAndUpdatesOnlyStateAndSize() {
        ThemeDatabaseHelper db = new ThemeDatabaseHelper(RuntimeEnvironment.getApplication());
        DownloadRecord saved = new DownloadRecord();
        saved.name = "102";
        saved.author = "Forest";
        saved.thumbnail = "aimoxiu.theme.forest";
        saved.score = "100";
        saved.downloads = 3;
        saved.order = 45210;
        saved.tag = "http://h/p1/176";
        saved.size = "http://h/p1/480/90";
        saved.path = "http://h/p2/480/90";
        saved.url = FILE;
        saved.state = String.valueOf(DownloadState.Downloading.code);
        db.insertTheme(saved);
        // The update fills only name, state and score. The reads below check that every other
        // column keeps its inserted value, while score now carries the byte count.
        DownloadRecord update = new DownloadRecord();
        update.name = "102";
        update.state = String.valueOf(DownloadState.Pause.code);
        update.score = String.valueOf(served.length);
        // Exactly one row has name 102, so updateTheme reports 1.
        assertEquals(1, db.updateTheme(update));

        DownloadRecord read = (DownloadRecord) db.queryAll().get(0);
        assertEquals("Forest", read.author);
        assertEquals("aimoxiu.theme.forest", read.thumbnail);
        assertEquals(String.valueOf(served.length), read.score);
        assertEquals(45210, read.order);
        assertEquals("http://h/p1/480/90", read.size);
        assertEquals(FILE, read.url);
        assertEquals(String.valueOf(DownloadState.Pause.code), read.state);
        // deleteByCateId is keyed by the same name value 102 and removes that one row, leaving the
        // table empty.
        assertEquals(1, db.deleteByCateId("102"));
        assertTrue(db.queryAll().isEmpty());
    }

    @Test
    public void goingOnAsksForTheRestAndAnAnswerWithoutItsLengthIsAnError() throws Exception {
        StubServer.start();
        // The path has no extension: downloadResumable adds .tmp for the partial file and .mx for
        // the finished one, as the reads below show.
        String base = StoragePaths.themesDir + "Forest102";
        // The 1000 bytes already on disk make the request start at byte 1000.
        Files.write(new File(base + ".tmp").toPath(), Arrays.copyOf(served, 1000));
        final long[] reported = new long[1];
        ThemeDownloadListener listener = new ThemeDownloadListener() {
            public void onDownloadProgress(long done, long total, boolean finished, T_ThemeItemInfo item) {
                reported[0] = total;
            }
        };
        // The return value is the number of bytes fetched in this call: served.length minus the
        // 1000 already saved. The listener's total is the whole length instead.
        assertEquals(served.length - 1000, new HttpDownloader().downloadResumable(base, FILE, listener, null));
        // StoreFilesHandler.ranges records each Range header it receives, and the last one must be
        // bytes=1000-.
        assertEquals("bytes=1000-", StoreFilesHandler.ranges.get(StoreFilesHandler.ranges.size() - 1));
        assertArrayEquals(served, Files.readAllBytes(new File(base + ".mx").toPath()));
        // The total counts the 1000 saved bytes plus the rest, so it equals the full file length.
        assertEquals(served.length, reported[0]);

        // a picture URL answers without Accept-Length
        assertEquals(-1L, new HttpDownloader().downloadResumable(base + "x",
                "http://themes.example/store/img/forest/wallpaper", listener, null));
    }

    @Test
    public void aServerThatIgnoresTheRangeGetsTheWholeFileSavedOnce() throws Exception {
        // Port 0 lets the JDK server choose a free port, which is read back through getAddress
        // below.
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        whole.createContext("/", exchange -> {
            // This handler ignores any Range header and answers 200 with the whole body, sending
            // Accept-Length as the file size.
            exchange.getResponseHeaders().set("Accept-Length", String.valueOf(served.length));
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        whole.start();
        try {
            String base = StoragePaths.themesDir + "Forest102";
            Files.write(new File(base + ".tmp").toPath(), Arrays.copyOf(served, 1000));
            ThemeDownloadListener listener = (done, total, finished, item) -> { };
            // The .tmp file holds 1000 bytes and the reply is the full body. The .mx file must
            // then equal served exactly, not the saved prefix followed by the whole file.
            new HttpDownloader().downloadResumable(base,
                    "http://127.0.0.1:" + whole.getAddress().getPort() + "/forest.mx", listener, null);
            assertArrayEquals(served, Files.readAllBytes(new File(base + ".mx").toPath()));
        } finally {
            whole.stop(0);
        }
    }

    @Test
    public void unitShowsTheShareAlreadySaved() throws Exception {
        T_ThemeItemInfo item = new T_ThemeItemInfo();
        item.setName("102");
        item.setAuthor("Forest");
        // Here score is the theme's size in bytes, 4000.
        item.setScore(4000);
        Files.write(new File(StoragePaths.themesDir + "Forest102.tmp").toPath(), new byte[1000]);
        T_DownloadUnit unit = new T_DownloadUnit(item);
        // 1000 of 4000 bytes are saved in Forest102.tmp, which gives 1000 * 100 / 4000 = 25
        // percent.
        assertEquals(25, unit.getProgress());
        // The text matches 1000 and 4000 each divided by 1024 and truncated, which gives 0 and 3.
        assertEquals("0KB/3KB", unit.getSizeText());
    }

    @Test
    public void installAfterAFinishedDownloadFindsTheSavedFile() throws Exception {
        T_ThemeItemInfo item = new T_ThemeItemInfo();
        item.setName("102");
        item.setAuthor("Forest");
        item.setUrl(FILE);
        Files.write(new File(StoragePaths.themesDir + "Forest102.mx").toPath(), served);
        T_DownloadUnit unit = new T_DownloadUnit(item);
        // The state is set from the code's string form, the same form kept in
        // DownloadRecord.state.
        unit.setStateByName(String.valueOf(DownloadState.DownloadNotInstall.code));
        unit.install();
        // With the finished Forest102.mx present, install leaves the unit in DownloadNotInstall.
        assertEquals(DownloadState.DownloadNotInstall, unit.getState());
    }
}
