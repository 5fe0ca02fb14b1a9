package com.teltario.zenfone.launcher.zenui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J21: the settings host runs its two tabs as embedded activities; the desktop tab's items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = SettingsHostTest.ShadowSandboxAuthority.class)
public class SettingsHostTest {

    /**
     * The host's LocalActivityManager launches its tabs through ActivityThread, which asks the
     * package manager for the SDK sandbox, a call Robolectric's package manager does not answer.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class ShadowSandboxAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    static void click(PreferenceActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
    }

    @Test
    public void hostShowsDesktopAndMainMenuTabsAndSwitches() {
        JalmeLioSettingsActivity host = Robolectric.buildActivity(JalmeLioSettingsActivity.class).setup().get();
        assertEquals(2, host.pager.getAdapter().getCount());
        // opened with no SETTING: the desktop page, and its tab looks as a tap on it leaves it
        assertEquals(0, host.pager.getCurrentItem());
        int desktopColor = host.desktopTab.getCurrentTextColor();
        int mainMenuColor = host.mainMenuTab.getCurrentTextColor();
        host.desktopTab.performClick();
        assertEquals(desktopColor, host.desktopTab.getCurrentTextColor());
        assertEquals(mainMenuColor, host.mainMenuTab.getCurrentTextColor());
        host.mainMenuTab.performClick();
        assertEquals(1, host.pager.getCurrentItem());
        host.desktopTab.performClick();
        assertEquals(0, host.pager.getCurrentItem());
        // A database import closes the whole host.
        host.sendBroadcast(new Intent("com.jalmelio.action.settings.finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }

    @Test
    public void defaultLauncherChooserReturnsThroughTheHostAndAsksAgain() {
        // Another home app is the default, so this launcher is not.
        android.content.ComponentName other = new android.content.ComponentName("com.other.home", "com.other.home.Home");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        android.content.IntentFilter home = new android.content.IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.setPriority(100);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, home);
        JalmeLioSettingsActivity host = Robolectric.buildActivity(JalmeLioSettingsActivity.class).setup().get();
        LocalActivityManager manager = ReflectionHelpers.getField(host, "activityManager");
        JalmeLioDeskTopSettingPreference tab = (JalmeLioDeskTopSettingPreference) manager.getActivity("A");
        click(tab, "jalmelio_launcher_default");
        // Not the default home app: the set-default dialog; its ok opens the HOME chooser.
        tab.firstDialog.findViewById(com.teltario.zenfone.launcher.zenui.R.id.confirm_positive).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(56, chooser.requestCode);
        assertTrue(chooser.intent.hasCategory(Intent.CATEGORY_HOME));
        // Back from the chooser, still not the default: the tab asks again.
        tab.firstDialog = null;
        shadowOf(host).receiveResult(chooser.intent, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tab.firstDialog);
        assertTrue(tab.firstDialog.isShowing());
    }

    @Test
    public void desktopTabItemsOpenTheirScreens() {
        JalmeLioDeskTopSettingPreference tab = Robolectric.buildActivity(JalmeLioDeskTopSettingPreference.class).setup().get();
        String[] keys = { "desktop_settings", "animation_settings", "gesture_settings", "about_settings" };
        int[] which = { 0, 1, 2, 4 };
        for (int i = 0; i < keys.length; i++) {
            click(tab, keys[i]);
            Intent started = shadowOf(tab).getNextStartedActivity();
            assertEquals(JalmeLioDeskTopSubSettingsPreference.class.getName(), started.getComponent().getClassName());
            assertEquals(which[i], started.getIntExtra("WHICH_SETTING", -1));
        }
        click(tab, "reset_font_color");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
