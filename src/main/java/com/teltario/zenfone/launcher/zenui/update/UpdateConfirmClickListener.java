/*
 * Handles the update dialog's download-on-wifi button. It stores the when-wifi flag and the
 * trigger source as the user-check value, closes the dialog and shows a toast. shouldStartDownload
 * later consumes that flag the first time the device is on wifi.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.view.View;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;

final class UpdateConfirmClickListener implements View.OnClickListener {
    final UpdateManager manager;

    UpdateConfirmClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {

        SettingsPrefs.setWhenWifi(manager.context, true);
        SettingsPrefs.setWifiUserCheck(manager.context, manager.triggerSource);
        manager.updateDialog.dismiss();
        Toast.makeText(manager.context, R.string.will_download_at_wifi, Toast.LENGTH_SHORT).show();
    }

}
