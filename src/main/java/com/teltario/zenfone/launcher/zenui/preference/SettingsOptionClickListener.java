/*
 * Runs one of four actions chosen by the which index after dismissing the confirm dialog whose
 * button was clicked: opening the system screen for setting a new lock password, showing a
 * ConfirmDialog, exporting, or importing. Export and import run as asynchronous tasks, so onClick
 * returns before they finish.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.content.Intent;
import android.support.v7.appcompat.R;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog;
import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

final class SettingsOptionClickListener implements View.OnClickListener
{
    final JalmeLioDeskTopSubSettingsPreference preference;
    private int which;
    private ConfirmDialog2 dialog;
    
    public SettingsOptionClickListener(final JalmeLioDeskTopSubSettingsPreference preference, final int which, final ConfirmDialog2 dialog) {
        this.preference = preference;
        this.which = which;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        switch (this.which) {
            // Starts the ChooseLockGeneric settings screen with the SET_NEW_PASSWORD action. If
            // the activity cannot be started, the exception is swallowed and nothing else happens.
            case 0:
                try {
                    final Intent intent = new Intent();
                    intent.setAction("android.app.action.SET_NEW_PASSWORD");
                    intent.setClassName("com.android.settings", "com.android.settings.ChooseLockGeneric");
                    this.preference.startActivity(intent);
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            case 1:
                // Shows a ConfirmDialog whose message is loaded from string resources.
                new ConfirmDialog().show(this.preference, this.preference.getResources().getString(R.color.material_grey_50));
                break;
            case 2:
                // Before exporting, the desktop screen count is saved under the copy key. Both
                // sides apply the minus-one offset, so 5 screens are stored as 4 and copied as 4.
                LauncherPrefs.setCopyDesktopScreens(this.preference, LauncherPrefs.getDesktopScreenCount(this.preference));
                new ExportDatabaseTask(this.preference, (byte)0).execute(new Void[0]);
                break;
            case 3:
                // Before importing, the desktop screen count is restored from the copy saved at
                // export time, with the same offset handling.
                LauncherPrefs.setDesktopScreens(this.preference, LauncherPrefs.getCopyDesktopScreenCount(this.preference));
                new ImportDatabaseTask(this.preference, (byte)0).execute(new Void[0]);
                break;
            default:
        }
    }
}
