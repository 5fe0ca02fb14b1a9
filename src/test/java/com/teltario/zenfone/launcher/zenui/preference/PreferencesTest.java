/*
 * Starts the general settings screen with both Wi-Fi and mobile reported disconnected, taps its
 * update entry and expects the no-network toast. It then checks that the grid and drawer-indicator
 * entries are present. Last, it taps the indicator switch and checks that the switch wrote false
 * into the app's default shared-preferences file.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltario.zenfone.launcher.zenui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J22: the general settings screen; its update entry runs the manual update check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesTest {

    @Test
    public void updateEntryChecksAndTellsThereIsNoNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
            // Both types are set before the activity starts, so the update check finds no
            // connected network whichever type it asks about.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        Preferences preferences = Robolectric.setupActivity(Preferences.class);
        // performClick takes the screen as its argument and runs the entry's own click handling,
        // as a tap in the list would.
        preferences.findPreference("ui_update").performClick(preferences.getPreferenceScreen());
        // The expected text is read from resources, so the check holds whatever locale the strings
        // resolve to.
        assertEquals(app.getString(R.string.check_no_net), ShadowToast.getTextOfLatestToast());
        // A normal-sized screen keeps the desktop grid and the drawer's indicator.
        assertNotNull(preferences.findPreference("ui_homescreen_grid"));
        assertNotNull(preferences.findPreference("ui_drawer_indicator"));
        // The drawer reads its indicator option from this screen's file.
        preferences.findPreference("ui_drawer_indicator_enable").performClick(preferences.getPreferenceScreen());
        // The read defaults to true when the key is absent, so false proves the click stored a
        // value; mode 0 is MODE_PRIVATE on the same file name the drawer reads.
        assertFalse(app.getSharedPreferences("com.teltario.zenfone.launcher.zenui_preferences", 0)
                .getBoolean("ui_drawer_indicator_enable", true));
    }
}
