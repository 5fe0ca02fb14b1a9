/*
 * Click handler for the reset confirmation dialog. It writes defaults through the device-level
 * LauncherPrefs using the activity's context, sets a flag in another preferences file, then
 * restarts the launcher and cancels the dialog, in that order.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

final class ResetColorClickListener implements View.OnClickListener
{
    final JalmeLioDeskTopSettingPreference preference;
    private final AlertDialog dialog;
    
    ResetColorClickListener(final JalmeLioDeskTopSettingPreference preference, final AlertDialog dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        // Restore the default font size and highlight color, then restart the launcher
        com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setTextFontSize(this.preference.context, 13.0f);
        // The menu position is reset to -1, and the color to the platform white resolved from the
        // activity's resources.
        com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setMenuInt(this.preference.context, "selected_position", -1);
        com.teltario.zenfone.launcher.zenui.device.LauncherPrefs.setMenuInt(this.preference.context, "selected_color", this.preference.context.getResources().getColor(android.R.color.white));
        // The BOOLEAN flag in the nosense file is committed synchronously before the restart, so
        // the write has finished when the launcher comes back.
        final SharedPreferences.Editor edit = this.preference.getSharedPreferences("nosense", 0).edit();
        edit.putBoolean("BOOLEAN", true);
        edit.commit();
        LauncherUtils.restartLauncher(this.preference);
        // The dialog is cancelled only after restartLauncher returns.
        this.dialog.cancel();
    }
}
