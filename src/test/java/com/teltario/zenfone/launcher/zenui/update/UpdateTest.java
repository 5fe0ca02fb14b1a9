/*
 * Runs the self-update flow and the statistics report against the local StubServer. It covers
 * update checks through UpdateManager and UpdateCheckThread, and APK downloads through
 * ApkDownloader and HttpDownloader, including resume and cancel. It also covers the stored answer
 * and how its type decides what follows, the daily automatic-check schedule and the ReportThread
 * upload. setUp resets shared static state, stub system properties and any saved or partial APK so
 * that one test cannot affect the next. Background threads write files and post to the main
 * looper, so waitFor polls with real sleeps and optional looper idling, and network() switches the
 * connectivity shadow between Wi-Fi, mobile and none.
 */
package com.teltario.zenfone.launcher.zenui.update;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.jalmelio.launcher.manager.services.ApkDownloader;
import com.jalmelio.launcher.manager.services.T_SpecialMessageService;
import com.sun.net.httpserver.HttpServer;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.AppConstants;
import com.teltario.zenfone.launcher.zenui.main.net.download.HttpDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.AnalyticsHandler;
import server.StubServer;
import server.UpdateApiHandler;
import server.UpdateApkHandler;

/** Self-update (J27) and the statistics report (J28) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateTest {
    /**
     * The file the server sends as the update; downloaded bytes are compared with it.
     */
    private static final File APK = new File("target/stubs/update/launcher-update.apk");
    private Application app;
    private File saved;
    private File partial;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Tests set stub.update.type and stub.chunkDelay to shape the server's replies; clearing
        // them gives each test the default reply.
        System.clearProperty("stub.update.type");
        System.clearProperty("stub.chunkDelay");
        app = RuntimeEnvironment.getApplication();
        // granted at install to this targetSdk-19 app
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        network(ConnectivityManager.TYPE_WIFI);
        // Static state is reset so one test's download flag and last update type do not carry into
        // the next.
        ApkDownloader.downloading = false;
        UpdateManager.lastUpdateType = 0;
        saved = new File(AppConstants.UPDATE_DIR + "jalmelio_launcher.apk");
        partial = new File(AppConstants.UPDATE_DIR + "jalmelio_launcher.tmp");
        // Both the finished .apk and the .tmp partial file are removed, so the existence and
        // resume checks start from nothing.
        saved.delete();
        partial.delete();
    }

    @Test
    public void manualCheckShowsTheDialogAndAcceptingDownloadsUntilTheMd5Check() throws Exception {
        // 100 ms per chunk keeps the download running long enough for the progress notification to
        // be seen.
        System.setProperty("stub.chunkDelay", "100");
        Robolectric.buildService(T_SpecialMessageService.class).create().startCommand(0, 1);
        Activity activity = Robolectric.setupActivity(Activity.class);
        new UpdateManager(activity, 0).checkUpdate(0);
        assertEquals(app.getString(R.string.check_too_frequent), ShadowToast.getTextOfLatestToast());
        // Idles the looper on each try until the newest dialog is an UpdateAlertDialog, and
        // returns null until then so waitFor keeps trying.
        UpdateAlertDialog dialog = waitFor(() -> (UpdateAlertDialog) (ShadowDialog.getLatestDialog() instanceof UpdateAlertDialog
                ? ShadowDialog.getLatestDialog() : null), true);
        // The dialog body must equal the notification property of the stub data file.
        assertEquals(stubData().getProperty("notification"), dialog.messageView.getText().toString());
        // the channel of the manifest's meta-data, and the system's version
        assertTrue(last(UpdateApiHandler.checks()).contains("version_code=1&channel=vendor&"));
        assertTrue(last(UpdateApiHandler.checks()).endsWith("&sys_ver_code=" + android.os.Build.VERSION.SDK_INT));

        // Accepting closes the dialog and starts the download.
        dialog.positiveButton.performClick();
        assertFalse(dialog.isShowing());
        // Notification id 100 carries the download progress and uses a custom contentView.
        Notification progress = waitFor(() -> shadowOf(notifications()).getNotification(100), true);
        assertNotNull(progress.contentView);
        // No looper idling while waiting: the file appears through the download thread alone.
        waitFor(() -> saved.exists() ? saved : null, false);
        // The saved file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(APK.toPath()), Files.readAllBytes(saved.toPath()));
        // The download ends in Md5Util.computeFileMd5: its algorithm name and hex digits are left
        // empty in the code, so the digest is null and the install intent is never sent.
        assertThrows(NullPointerException.class, () -> shadowOf(getMainLooper()).idle());
        assertNull(shadowOf(notifications()).getNotification(100));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(application = LauncherApplication.class)
    public void theCancelScreenFromTheNotificationStopsTheDownload() throws Exception {
        // 300 ms per chunk keeps the download slow enough to cancel before it ends.
        System.setProperty("stub.chunkDelay", "300");
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(T_SpecialMessageService.class).create();
        UpdateManager manager = new UpdateManager(app, 1);
        // run() is called directly, so the check completes on the test thread and its answer is in
        // manager.updateParam before the download starts.
        new UpdateCheckThread(manager).run();
        manager.startUpdateDownload(false);
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.waring2), ShadowToast.getTextOfLatestToast());
        Notification progress = shadowOf(notifications()).getNotification(100);
        // A non-empty partial file shows that the download is under way before it is cancelled.
        waitFor(() -> partial.length() > 0 ? partial : null, false);

        // The cancel screen gets the intent saved in the progress notification's PendingIntent, as
        // a tap on the notification would send.
        Activity screen = Robolectric.buildActivity(CancelDownDialogActivity.class,
                shadowOf(progress.contentIntent).getSavedIntent()).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(notifications()).getNotification(100));
        assertFalse(ApkDownloader.downloading);
        // One second gives the download thread time to stop; afterwards no finished APK exists and
        // the partial file is shorter than the full APK.
        Thread.sleep(1000);
        assertFalse(saved.exists());
        assertTrue(partial.length() < APK.length());
    }

    @Test
    public void aPartialDownloadOfTheSameUpdateResumesFromItsLength() throws Exception {
        byte[] apk = Files.readAllBytes(APK.toPath());
        Robolectric.buildService(T_SpecialMessageService.class).create();
        UpdateManager manager = new UpdateManager(app, 1);
        new UpdateCheckThread(manager).run();
        partial.getParentFile().mkdirs();
        // A 1000-byte prefix of the real APK serves as the unfinished download.
        Files.write(partial.toPath(), Arrays.copyOf(apk, 1000));
        // the unfinished file is kept only when it belongs to the update being fetched (its MD5)
        SettingsPrefs.getEditor(app).putString("apk_md5", manager.updateParam.getMd5()).commit();
        manager.startUpdateDownload(false);
        shadowOf(getMainLooper()).idle();
        waitFor(() -> saved.exists() ? saved : null, false);
        // The last request asked for data from offset 1000, the partial file's length, and the
        // result equals the whole APK, so the prefix was kept and completed.
        assertEquals("bytes=1000-", last(UpdateApkHandler.ranges()));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aServerThatIgnoresTheRangeGetsTheWholeApkSavedOnce() throws Exception {
        byte[] apk = Files.readAllBytes(APK.toPath());
        // Port 0 lets the OS pick a free port, which is read back for the URL.
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        whole.createContext("/", exchange -> {
            // Every request is answered with 200 and the whole body, whatever Range it asked for;
            // Accept-Length gives the size.
            exchange.getResponseHeaders().set("Accept-Length", String.valueOf(apk.length));
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        whole.start();
        try {
            partial.getParentFile().mkdirs();
            // The same 1000-byte partial file as in the resume test, but here the reply restarts
            // at byte 0.
            Files.write(partial.toPath(), Arrays.copyOf(apk, 1000));
            // The path is given without an extension; the finished file gets .apk and the partial
            // .tmp, matching saved and partial.
            String base = AppConstants.UPDATE_DIR + "jalmelio_launcher";
            new HttpDownloader().downloadViaUrlConnection(base, "http://127.0.0.1:"
                    + whole.getAddress().getPort() + "/launcher-update.apk", (done, total, finished) -> { }, null);
            // Equality with the APK shows that the 1000 old bytes were not left in front of the
            // full body.
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            whole.stop(0);
        }
    }

    @Test
    public void theAnswerIsStoredAndItsTypeDecidesWhatFollows() throws Exception {
        SharedPreferences settings = SettingsPrefs.getSettings(app);
        // force2 gets an answer of type UPDATE_TYPE_SILENT_DOWN with version 2, as the stored
        // values below show.
        System.setProperty("stub.update.type", "force2");
        UpdateManager auto = new UpdateManager(app, 1);
        // With the second argument 1 the manager acts as an automatic check; with 0, used below
        // with an activity, it acts as a user check.
        new UpdateCheckThread(auto).run();
        // an automatic check acts on it (message 1: download when allowed, else the dialog)
        assertTrue(auto.handler.hasMessages(1));
        // The answer's version, type, notification text and URL are each stored under
        // update_service_* keys.
        assertEquals(2, settings.getInt("update_service_ver", 0));
        assertEquals(UpdateApkParamBean.UPDATE_TYPE_SILENT_DOWN, settings.getInt("update_service_type", 0));
        assertEquals(stubData().getProperty("notification"), settings.getString("update_service_notification", null));
        assertTrue(settings.getString("update_service_url", "").endsWith("/update/launcher-update.apk"));
        // a silent download does not count as this week's check
        assertEquals(0, settings.getInt("send", -1));
        // The static lastUpdateType also holds the latest answer's type.
        assertEquals(UpdateApkParamBean.UPDATE_TYPE_SILENT_DOWN, UpdateManager.lastUpdateType);

        // an update only for user-started checks leaves an automatic check silent
        System.setProperty("stub.update.type", "manual");
        auto = new UpdateManager(app, 1);
        new UpdateCheckThread(auto).run();
        // A manual-only update sets send to 1, so this check counts for the week, and no message 1
        // is queued.
        assertEquals(1, settings.getInt("send", -1));
        assertFalse(auto.handler.hasMessages(1));

        // the installed version is current: the server says 304 and a user check says so
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        UpdateManager user = new UpdateManager(Robolectric.setupActivity(Activity.class), 0);
        new UpdateCheckThread(user).run();
        // Idling runs the posted result, which shows the no-new-version toast.
        shadowOf(getMainLooper()).idle();
        assertEquals(UpdateApkParamBean.UPDATE_TYPE_NONE, user.updateParam.getUpdateType());
        assertEquals(app.getString(R.string.check_no_new_ver), ShadowToast.getTextOfLatestToast());

        // -1 matches neither type, so Wi-Fi and mobile are both down.
        network(-1);
        // With no network, checkUpdate shows its toast right away, before any request.
        new UpdateManager(user.context, 0).checkUpdate(0);
        assertEquals(app.getString(R.string.check_no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAutomaticCheckRunsOncePerDayAndBefore14OnlyOnWifi() throws Exception {
        // Read at the start so the expected day and hour match what the check sees, unless the
        // test crosses midnight or 14:00.
        Calendar now = Calendar.getInstance();
        SharedPreferences settings = SettingsPrefs.getSettings(app);
        // offline on a new day: the day's report waits for the next connection
        network(-1);
        // Offline, the check marks the report pending in the sendmessage file and stores today's
        // day of week under zhuomian; the 8 default lies outside Calendar's range of 1 to 7.
        UpdateManager.checkForUpdates(app);
        assertTrue(app.getSharedPreferences("sendmessage", 0).getBoolean("BOOLEAN", false));
        assertEquals(now.get(Calendar.DAY_OF_WEEK), settings.getInt("zhuomian", 8));

        network(ConnectivityManager.TYPE_WIFI);
        // With Wi-Fi back and the time gate passed, exactly one request reaches the server,
        // flagged auto_update=true.
        assertEquals(1, automaticChecks(true));
        assertTrue(last(UpdateApiHandler.checks()).contains("auto_update=true"));
        // the next check time is now 2.5 hours on
        assertEquals(0, automaticChecks(false));
        // past it, today's check is done already
        assertEquals(0, automaticChecks(true));
        // a check that did not go through is tried again, on a phone network only from 14:00
        settings.edit().putInt("send", 0).commit();
        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile the retry runs only from 14:00, so the expected count depends on the current
        // hour.
        assertEquals(now.get(Calendar.HOUR_OF_DAY) >= 14 ? 1 : 0, automaticChecks(true));
    }

    @Test
    public void theWeeklyReportCompletesTheHandshakeAndUpload() throws Exception {
        // Counted before starting, since the handler's list may already hold reports from earlier
        // tests.
        int before = AnalyticsHandler.received().size();
        Thread report = new ReportThread(app);
        report.start();
        // join waits at most 10 s; a thread still running then makes the size check fail instead
        // of hanging.
        report.join(10000);
        List<String> received = AnalyticsHandler.received();
        assertEquals(before + 1, received.size());
        // The body starts with timestamp= and ends with the actionname field followed by CRLF.
        assertTrue(last(received).startsWith("timestamp="));
        assertTrue(last(received).endsWith("actionname=ms_and_103\r\n"));
    }

    /**
     * Runs the automatic check and counts the update requests it makes. The time gate reads the
     * wall clock, so passing it sets its private next-check hour to midnight.
     */
    private int automaticChecks(boolean pastNextCheckTime) throws Exception {
        // Both static fields are forced only when the caller wants the gate passed; otherwise the
        // next-check time left by the previous call stands.
        if (pastNextCheckTime) {
            setStatic("firstRun", false);
            setStatic("nextCheckHour", -1f);
        }
        int before = UpdateApiHandler.checks().size();
        UpdateManager.checkForUpdates(app);
        // A one-second sleep lets any request started by the check reach the server before the
        // count is taken.
        Thread.sleep(1000);
        return UpdateApiHandler.checks().size() - before;
    }

    private static void setStatic(String name, Object value) throws Exception {
        // getDeclaredField finds private fields; the target object is null because they are
        // static.
        Field field = UpdateManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Marks one network type connected and the others down (-1: none). */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int t : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // A type is set CONNECTED only when it equals type, so -1 leaves both disconnected.
            boolean up = t == type;
            shadowOf(cm).setNetworkInfo(t, ShadowNetworkInfo.newInstance(
                    up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Properties stubData() throws Exception {
        Properties props = new Properties();
        // The relative path resolves against the directory the tests run in.
        try (FileInputStream in = new FileInputStream("stubs/data/update/update.properties")) {
            props.load(in);
        }
        return props;
    }

    private static <T> T last(List<T> list) {
        // An empty list throws IndexOutOfBoundsException, which fails the test.
        return list.get(list.size() - 1);
    }

    /** Polls for up to 10 s, running the main looper's messages between tries when asked. */
    private static <T> T waitFor(Callable<T> check, boolean idle) throws Exception {
        // 200 tries with 50 ms sleeps make the 10 s bound; idling first lets posted work produce
        // the value.
        for (int i = 0; i < 200; i++) {
            if (idle) {
                shadowOf(getMainLooper()).idle();
            }
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        // Reached only when every try returned null.
        throw new AssertionError("timed out");
    }
}
