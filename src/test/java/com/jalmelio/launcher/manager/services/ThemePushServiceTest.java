/*
 * Tests the boot-time scheduling of T_SpecialMessageService and the rules for its single new-user
 * notification, id 1. The service is driven through the preferences named
 * jalmelio.launcher.manager.preferences. In them, firstyymmdd holds the day the notification
 * becomes due, firstnotifi turns false once it is shown, and startcheckwifi is set while the
 * service waits for a network. localTime moves the default time zone so the wall clock reads a
 * chosen hour. tearDown restores the zone kept in the zone field, so later tests see the real one.
 */
package com.jalmelio.launcher.manager.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** J40: the theme push service, scheduled at boot, and its new-user notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemePushServiceTest {
    /**
     * Captured when the test instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private SharedPreferences prefs;
    private NotificationManager notifications;

    /**
     * The service reads the wall clock; a time zone in which it is now half past the given hour
     * puts the device there. Returns that day's date as the service writes dates.
     */
    private static String localTime(int hour) {
        // Minutes since UTC midnight, 0 to 1439, taken from the epoch millis.
        int utcMinutes = (int) (System.currentTimeMillis() / 60000 % (24 * 60));
        // The offset is the wanted local minutes minus the UTC minutes. For example, at UTC 09:10
        // (550 minutes) and hour 12, it is 12*60+30-550 = 200 minutes, which makes local time
        // 12:30. The offset may be negative.
        TimeZone.setDefault(new SimpleTimeZone((hour * 60 + 30 - utcMinutes) * 60000, "test"));
        // A new SimpleDateFormat takes the new default zone, so the date returned is the local day
        // at that half hour.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("jalmelio.launcher.manager.preferences", 0);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void bootSchedulesTheServiceWhichShowsTheNewUserNotificationThatOpensTheStore() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the boot receiver queued by the broadcast, which sets the alarm.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm repeats every 30 minutes.
        assertEquals(30 * 60 * 1000L, alarm.getIntervalMs());
        // The alarm's PendingIntent carries the intent that starts the service, whose action and
        // component are checked next.
        Intent start = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.jalmelio.special.themepush.MY_SERVICE", start.getAction());
        assertEquals(T_SpecialMessageService.class.getName(), start.getComponent().getClassName());

        // the day after the first start, at noon, with a network
        prefs.edit().putString("firstyymmdd", localTime(12)).commit();
        // With firstyymmdd set to today at 12:30 the notification is due. startCommand with flags
        // 0 and start id 1 runs the service's start path.
        Robolectric.buildService(T_SpecialMessageService.class, start).create().startCommand(0, 1);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertNotNull(notification);
        // firstnotifi is read with a default of true, so false shows the service recorded the
        // post.
        assertFalse(prefs.getBoolean("firstnotifi", true));

        // Sending the content intent and then idling the looper lets the activity start reach the
        // shadow application.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ForeignMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("from", 0));
    }

    @Test
    public void notificationDateAndNetworkRules() throws Exception {
        // first start: the day is set to tomorrow, so nothing is shown today even at noon
        String today = localTime(12);
        // With no saved day, create alone writes firstyymmdd as a later day than today.
        Robolectric.buildService(T_SpecialMessageService.class).create();
        String tomorrow = prefs.getString("firstyymmdd", "");
        // yyyy-MM-dd strings sort in date order, so compareTo is enough here.
        assertTrue(tomorrow.compareTo(today) > 0);
        assertNull(shadowOf(notifications).getNotification(1));

        // on that day, but before noon
        prefs.edit().putString("firstyymmdd", localTime(11)).commit();
        // The same day at 11:30 is before noon, so nothing is posted.
        Robolectric.buildService(T_SpecialMessageService.class).create();
        assertNull(shadowOf(notifications).getNotification(1));

        // at noon without a network it waits for wifi, which comes later that day
        prefs.edit().putString("firstyymmdd", localTime(12)).commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the service sets startcheckwifi instead of posting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildService(T_SpecialMessageService.class).create();
        assertNull(shadowOf(notifications).getNotification(1));
        assertTrue(prefs.getBoolean("startcheckwifi", false));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Moves the clock to 15:30 on the same day. The connectivity broadcast that follows lets
        // the waiting path post, now that wifi reports connected.
        localTime(15);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(1));
    }
}
