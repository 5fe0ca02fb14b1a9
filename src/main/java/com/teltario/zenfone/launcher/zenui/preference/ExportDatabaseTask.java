/*
 * Copies the launcher database, and each shared-preferences file whose name starts with
 * APP_CATALOG_, from the app's data directory to the root of external storage on a worker thread.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground runs the copy and returns
 * a status message. onPostExecute closes the dialog and shows that message as a toast. IOException
 * and RuntimeException during the copy are turned into an error message string rather than
 * propagated.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

import java.io.File;
import java.io.IOException;

final class ExportDatabaseTask extends AsyncTask
{
    final JalmeLioDeskTopSubSettingsPreference preference;
    private final ProgressDialog progressDialog;
    
    private ExportDatabaseTask(final JalmeLioDeskTopSubSettingsPreference preference) {
        this.preference = preference;
        this.progressDialog = new ProgressDialog(preference);
    }

    /**
     * Package-visible constructor; it delegates to the private one, which creates the progress
     * dialog with the activity as its context.
     */
    ExportDatabaseTask(final JalmeLioDeskTopSubSettingsPreference preference, final byte b) {
        this(preference);
    }
    
    private String exportDatabase() {
        // Without mounted external storage nothing is copied and the unmounted message is
        // returned.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return this.preference.getResources().getString(R.string.import_export_sdcard_unmounted);
        }
        final File file = new File(Environment.getDataDirectory() + "/data/com.teltario.zenfone.launcher.zenui" + "/databases/launcher.db");
        // createNewFile returns false without error when the file already exists, so a repeated
        // export targets the same path.
        final File file2 = new File(Environment.getExternalStorageDirectory(), "cm_launcher.db");
        try {
            file2.createNewFile();
            JalmeLioDeskTopSubSettingsPreference.copyFile(file, file2);
            // Preference files are copied after the database. A failure there arrives as a
            // RuntimeException and is caught below, so the error message is returned even though
            // the database copy has already finished.
            copyPreferenceFiles();
            return this.preference.getResources().getString(R.string.dbfile_export_success);
        }
        catch (IOException ex) {
            return this.preference.getResources().getString(R.string.dbfile_export_error);
        }
        catch (RuntimeException ex) {
            return this.preference.getResources().getString(R.string.dbfile_export_error);
        }
    }
    
    /**
     * Lists the app's shared_prefs directory; a null listing, for example when the directory
     * cannot be read, copies nothing. Any exception is wrapped in a RuntimeException so that
     * exportDatabase's RuntimeException handler reports it.
     */
    private static void copyPreferenceFiles() {
        try {
            final String[] list = new File(Environment.getDataDirectory() + "/data/com.teltario.zenfone.launcher.zenui" + "/shared_prefs").list();
            if (list != null) {
                final String[] array = list;
                for (int length = array.length, i = 0; i < length; ++i) {
                    final String s = array[i];
                    if (s.startsWith("APP_CATALOG_")) {
                        JalmeLioDeskTopSubSettingsPreference.copyFile(new File(Environment.getDataDirectory() + "/data/com.teltario.zenfone.launcher.zenui" + "/shared_prefs" + "/" + s), new File(Environment.getExternalStorageDirectory(), s));
                    }
                }
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        return this.exportDatabase();
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        // Runs on the UI thread. The dialog is dismissed only if it is still showing, and the
        // message is shown with toast duration 0.
        final String s = (String)o;
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        DensityUtils.showToast(this.preference, s, 0);
    }
    
    @Override
    protected final void onPreExecute() {
        this.progressDialog.setMessage(this.preference.getResources().getString(R.string.dbfile_export_dialog));
        this.progressDialog.show();
    }
}
