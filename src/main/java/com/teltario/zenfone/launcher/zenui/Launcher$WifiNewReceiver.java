package com.teltario.zenfone.launcher.zenui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Parcelable;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;
import com.teltario.zenfone.launcher.zenui.update.SettingsPrefs;
import com.teltario.zenfone.launcher.zenui.update.UpdateManager;

public class Launcher$WifiNewReceiver extends BroadcastReceiver
{
    final Launcher launcher;

    public Launcher$WifiNewReceiver(Launcher launcher)
    {
        super();
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("android.net.wifi.STATE_CHANGE")) {
            Parcelable networkInfoExtra = intent.getParcelableExtra("networkInfo");
            NetworkInfo.State state;

            // Without a networkInfo extra, nothing else in this branch runs.
            if (networkInfoExtra == null)
                return;

            state = ((NetworkInfo)networkInfoExtra).getState();
            Logger.info("nimei", "......................" + state);
            if (state == NetworkInfo.State.CONNECTED) {
                SharedPreferences prefs = context.getSharedPreferences("sendmessage", 0);

                // The flag is cleared before the thread starts, so one pending send starts only
                // one thread.
                if (prefs.getBoolean("BOOLEAN", false)) {
                    prefs.edit().putBoolean("BOOLEAN", false).commit();
                    Thread thread = new StatsSendThread(this);
                    // Priority 3 is below Thread.NORM_PRIORITY, which is 5.
                    thread.setPriority(3);
                    thread.start();
                }
            }

            // Check for updates once connected, unless the drawer or an update dialog is showing
            if (!this.launcher.isAllAppsVisible()
                    && (this.launcher.updateDialog == null || !this.launcher.updateDialog.isShowing())
                    && state == NetworkInfo.State.CONNECTED) {
                Logger.info("nimei", "......................");

                boolean whenWifi = SettingsPrefs.isWhenWifi(this.launcher);
                // Defaults to 2 when the setting is absent; the value is passed to UpdateManager
                // as its check mode.
                int checkMode = SettingsPrefs.getSettings(this.launcher).getInt("when_wifi_and_user_check", 2);

                // When whenWifi is set, the check runs silently with checkMode; otherwise the
                // static checkForUpdates path runs.
                if (whenWifi) {
                    UpdateManager updateManager = new UpdateManager(this.launcher, checkMode);

                    updateManager.checkUpdateSilently(true);

                } else {
                    UpdateManager.checkForUpdates(this.launcher);
                }
            }
        }else if (action.equals("com.cm.default")) {
            // This action is handled regardless of Wi-Fi state.
            this.launcher.showDefault();
        }
    }
}
