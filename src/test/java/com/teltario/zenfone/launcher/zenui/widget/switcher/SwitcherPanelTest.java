/*
 * Robolectric tests that tap each tile of the switcher panel and check the system setting it
 * changes along with the tile's iconResId. Before each test, setup inflates the panel into a live
 * Activity and stores the panel so tile() can find tiles by class. Wi-Fi and mobile data change
 * off the main thread, so those tests poll with await. Brightness taps idle the main looper so the
 * settings observer runs before the next tap. The static ThemeUtils.clickEnabled flag is shared
 * across tests and is always restored to true.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.teltario.zenfone.launcher.zenui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** The switcher panel as the desktop shows it (widget type 1): each tile changes its setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitcherPanelTest {
    private Activity activity;
    private aiJalmeLioSwitcherView switcher;
    private ViewGroup panel;

    @Before
    public void inflatePanel() {
        // setup() runs the activity through create, start and resume, so it has a window whose
        // brightness attribute the tests read.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the panel binds and refreshes its tiles as it inflates; brightness needs an Activity
        switcher = (aiJalmeLioSwitcherView) LayoutInflater.from(activity)
                .inflate(R.layout.widget_switcher_preview, null);
        switcher.findContainer();
        activity.setContentView(switcher);
        // Only the direct children of this group are scanned by tile().
        panel = (ViewGroup) switcher.findViewById(R.id.switchers_panel);
    }

    /**
     * Returns the first direct child of the panel that is an instance of type. If no child
     * matches, it throws an AssertionError carrying the class's simple name.
     */
    private <T extends AbstractSwitcherView> T tile(Class<T> type) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (type.isInstance(panel.getChildAt(i))) {
                return type.cast(panel.getChildAt(i));
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Wi-Fi and mobile data change on threads of their own. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of idling the main looper and sleeping 10 ms, so it waits about
        // 5 s. The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private int brightness() {
        // Returns -1 when the brightness setting has never been written.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private void tapBrightness() {
        tile(BrightnessSwitcherView.class).performClick();
        // Runs the posted main-thread work, including the brightness observer, so the tile will
        // accept the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiTileTogglesWifiAndItsIcon() throws Exception {
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        WifySwitcherView wifiTile = tile(WifySwitcherView.class);
        boolean before = wifi.isWifiEnabled();
        // The icon reflects the state before the tap; after the toggle the expected drawable is
        // the opposite one.
        assertEquals(before ? R.drawable.wifi_on : R.drawable.wifi_off, wifiTile.iconResId);
        wifiTile.performClick();
        await(() -> wifi.isWifiEnabled() != before);
        assertEquals(before ? R.drawable.wifi_off : R.drawable.wifi_on, wifiTile.iconResId);
    }

    @Test
    public void dataTileTogglesMobileDataAndFollowsTheDataState() throws Exception {
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        // Maps the default data subscription to this same shadowed manager, so lookups by that id
        // see the data state the test reads.
        shadowOf(phone).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), phone);
        // The permission is granted before refreshState reads the data state below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ApnSwitcherView dataTile = tile(ApnSwitcherView.class);
        dataTile.refreshState();
        // Mobile data starts off under Robolectric, so the tile shows the off icon.
        assertEquals(R.drawable.data_off, dataTile.iconResId);
        dataTile.performClick();
        // Waits until the tile's background change has enabled data on the shadowed manager.
        await(phone::isDataEnabled);
        // the data-state broadcast makes the tile read the real state again
        activity.sendBroadcast(new Intent("android.intent.action.ANY_DATA_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dataTile.mobileDataOn);
        assertEquals(R.drawable.data_on, dataTile.iconResId);
    }

    @Test
    public void brightnessTileWritesTheNextLevel() {
        tapBrightness();
        // The first tap from the default setting gives the high level, 255. The window override
        // becomes 1f, which is full brightness.
        assertEquals(255, brightness());
        assertEquals(R.drawable.toggle_ic_brightness_high, tile(BrightnessSwitcherView.class).iconResId);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void soundTileSetsTheNextRingerMode() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts in normal mode, so one tap should move it to vibrate.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        tile(SoundSwitcherView.class).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void flashlightTileOpensTheWhiteScreenAtFullBrightness() {
        tile(FlashLightSwitcherView.class).performClick();
        // The tap starts an activity. The captured intent is used to build that activity, so its
        // window brightness can be checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SwitcherScreenFlashLight.class.getName(), started.getComponent().getClassName());
        Activity light = Robolectric.buildActivity(SwitcherScreenFlashLight.class, started).setup().get();
        assertEquals(1f, light.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void savingTileOpensTheBatteryAppOnlyWhenInstalled() {
        SavingSwitcherView saving = tile(SavingSwitcherView.class);
        saving.performClick();
        // While the battery package is not installed, the tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo battery = new PackageInfo();
        battery.packageName = "com.ijinshan.kbatterydoctor";
        shadowOf(activity.getPackageManager()).installPackage(battery);
        saving.performClick();
        assertEquals(new ComponentName("com.ijinshan.kbatterydoctor",
                "com.ijinshan.kbatterydoctor.ShortcutWidgetMoreActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void brightnessCyclesHighMediumAutoLow() {
        // Five taps give high 255, medium 130, auto (the stored level reads 255 then), low 30, and
        // high 255 again.
        int[] expected = {255, 130, 255, 30, 255};
        for (int level : expected) {
            tapBrightness();
            assertEquals(level, brightness());
        }
        // auto mode came third; low set the mode back to manual
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(
                activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test
    public void autoBrightnessLeavesTheWindowToTheSystem() {
        // high, medium, auto
        for (int i = 0; i < 3; i++) {
            tapBrightness();
        }
        // BRIGHTNESS_OVERRIDE_NONE is -1f. The window drops its own override and lets the system
        // brightness apply.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void brightnessTapWaitsUntilTheLastChangeIsSeen() {
        BrightnessSwitcherView tileView = tile(BrightnessSwitcherView.class);
        tileView.performClick();
        // the observer has not run yet: a second tap does nothing
        tileView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first tap was applied, so the level is high, 255, not the medium level a second
        // tap would give.
        assertEquals(255, brightness());
    }

    @Test
    public void soundCyclesVibrateSilentNormal() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SoundSwitcherView sound = tile(SoundSwitcherView.class);
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT,
                AudioManager.RINGER_MODE_NORMAL};
        // icons[i] is the drawable expected after modes[i] is set, paired exactly as the tile sets
        // them.
        int[] icons = {R.drawable.volume_button_on_ic, R.drawable.volume_button_off_ic,
                R.drawable.volume_button_vibrate_ic};
        for (int i = 0; i < modes.length; i++) {
            sound.performClick();
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(icons[i], sound.iconResId);
        }
        // a mode set elsewhere reaches the tile through the ringer broadcast
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // ringerState 0 equals RINGER_MODE_SILENT, read from the broadcast rather than from a tap.
        assertEquals(0, sound.ringerState);
    }

    @Test
    public void tilesFollowTheirBroadcastsAgainAfterAReleaseAndARefresh() {
        // as the widget colour screen does: release, refresh on a colour pick, release at close
        switcher.releaseSwitchers();
        // After the release, the refresh must register the tiles' receivers again, or the
        // broadcast below would not reach the sound tile.
        switcher.refreshSwitchers();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tile(SoundSwitcherView.class).ringerState);
        // A final release matches how the colour screen leaves the panel when it closes.
        switcher.releaseSwitchers();
    }

    @Test
    public void tapsDoNothingWhileClicksAreOff() {
        // The static flag is set on the shared class, so the finally block restores it for every
        // later test.
        com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils.clickEnabled = false;
        try {
            tile(SoundSwitcherView.class).performClick();
            assertEquals(AudioManager.RINGER_MODE_NORMAL,
                    ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        } finally {
            com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils.clickEnabled = true;
        }
    }
}
