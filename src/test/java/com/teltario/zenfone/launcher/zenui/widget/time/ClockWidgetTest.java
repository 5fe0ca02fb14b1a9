package com.teltario.zenfone.launcher.zenui.widget.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/** The clock widgets (types 5 and 8): the time they show and the apps their taps open. */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    private static final TimeZone ZONE = TimeZone.getDefault();
    private Launcher launcher;
    private Activity host;

    @Before
    public void start() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // the model binds the desktop now, not during a later test
        com.teltario.zenfone.launcher.zenui.LauncherTest.idleLoader();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Inflates a widget as the desktop does and shows it, so its clock starts ticking. */
    private View place(int layout) {
        View widget = LayoutInflater.from(launcher).inflate(layout, null);
        host.setContentView(widget);
        return widget;
    }

    private LightDigitalClock digitalClock() {
        AiJalmeLioDigitalClockWeather widget = (AiJalmeLioDigitalClockWeather) place(R.layout.create_calendar_message);
        widget.setLauncher(launcher);
        return (LightDigitalClock) widget.findViewById(R.dimen.abc_text_size_body_1_material);
    }

    private static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void install(String pkg, String cls) {
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, cls));
    }

    @Test
    public void digitalClockShowsTheTimeAndDate() {
        LightDigitalClock clock = digitalClock();
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MINUTE), clock.minute);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), clock.day);
        assertEquals(now.get(Calendar.MONTH) + 1, clock.month);
        assertEquals(R.drawable.clock_color_digit_0 + clock.minute % 10,
                shadowOf(clock.minuteOnesView.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.clock_weekday_0 + now.get(Calendar.DAY_OF_WEEK) - 1,
                shadowOf(clock.weekdayView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void digitalClockFollowsAZoneChange() {
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        LightDigitalClock clock = digitalClock();
        int gmtHour = clock.hour;
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "GMT+05:00"));
        tick();
        assertEquals((gmtHour + 5) % 24, clock.hour);
    }

    /** How many of the clock's settings observers are registered. */
    private static int observersOf(LightDigitalClock clock) {
        int count = 0;
        for (ContentObserver o : shadowOf(clock.getContext().getContentResolver())
                .getContentObservers(Settings.System.CONTENT_URI)) {
            if (o instanceof SettingsObserver && ((SettingsObserver) o).clock == clock) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void digitalClockWatchesTheSettingsOnlyWhileOnScreen() {
        LightDigitalClock clock = digitalClock();
        assertEquals(1, observersOf(clock));
        ((ViewGroup) clock.getParent()).removeView(clock);
        assertEquals(0, observersOf(clock));
        host.setContentView(clock);
        assertEquals(1, observersOf(clock));
    }

    @Test
    public void hoursFollowThe12Or24HourSetting() {
        LightDigitalClock clock = digitalClock();
        // {hour of Calendar.HOUR, AM 0 / PM 1, shown in 24 h, shown in 12 h}
        int[][] cases = {{3, 1, 15, 3}, {0, 0, 0, 12}, {0, 1, 12, 12}, {11, 0, 11, 11}};
        for (int[] c : cases) {
            for (String format : new String[] {"24", "12"}) {
                Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, format);
                clock.hour = c[0];
                clock.adjustHourForAmPm(c[1]);
                assertEquals(format.equals("24") ? c[2] : c[3], clock.hour);
            }
        }
    }

    @Test
    public void clockAndWeatherAreasOpenClockAndCalendar() {
        install("com.android.deskclock", "com.android.deskclock.DeskClock");
        install("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
        View widget = place(R.layout.create_calendar_message);
        ((AiJalmeLioDigitalClockWeather) widget).setLauncher(launcher);
        widget.findViewById(R.id.clock).performClick();
        assertEquals("com.android.deskclock", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        widget.findViewById(R.id.weather_name_layout).performClick();
        assertEquals("com.google.android.calendar", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void clockTapOpensTheFirstInstalledClockInListOrder() {
        install("com.google.android.deskclock", "com.android.deskclock.DeskClock");
        install("com.android.deskclock", "com.android.deskclock.DeskClockTabActivity");
        aJalmeLioClockWeatherWidgetView widget = (aJalmeLioClockWeatherWidgetView) place(R.layout.widget_clock_weather);
        widget.setLauncher(launcher);
        widget.findViewById(R.id.jalmelio_weather_time).performClick();
        assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void analogClockTakesTheNewZone() {
        AnalogClock clock = (AnalogClock) place(R.layout.widget_clock_weather).findViewById(R.id.jalmelio_weather_time);
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asia/Tokyo", clock.time.timezone);
    }

    @Test
    public void analogClockTicksOnlyWhileOnScreen() {
        AnalogClock clock = (AnalogClock) place(R.layout.widget_clock_weather).findViewById(R.id.jalmelio_weather_time);
        clock.draw(new Canvas());
        tick();
        assertTrue(clock.handler.hasCallbacks(clock.tickRunnable));
        ((ViewGroup) clock.getParent()).removeView(clock);
        assertFalse(clock.handler.hasCallbacks(clock.tickRunnable));
        // back on the screen, its next draw starts the ticks again
        host.setContentView(clock);
        clock.draw(new Canvas());
        tick();
        assertTrue(clock.handler.hasCallbacks(clock.tickRunnable));
    }
}
