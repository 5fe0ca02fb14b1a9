/*
 * Restores the launcher database and the APP_CATALOG_ preference files from the root of external
 * storage into the app's data directory on a worker thread, with the same progress dialog and
 * toast flow as the export task. The current database is first moved aside to a .bak file. On
 * success the backup is deleted, a settings-finish broadcast is sent, and the activity is flagged
 * for restart and finished. On an IOException the backup is moved back into place.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

import java.io.File;
import java.io.IOException;

final class ImportDatabaseTask extends AsyncTask
{
    final JalmeLioDeskTopSubSettingsPreference preference;
    private final ProgressDialog progressDialog;
    
    private ImportDatabaseTask(final JalmeLioDeskTopSubSettingsPreference preference) {
        this.preference = preference;
        this.progressDialog = new ProgressDialog(preference);
    }

    ImportDatabaseTask(final JalmeLioDeskTopSubSettingsPreference preference, final byte b) {
        this(preference);
    }
    
    private String importDatabase() {
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return this.preference.getResources().getString(R.string.import_export_sdcard_unmounted);
        }
        final File file = new File(Environment.getExternalStorageDirectory(), "cm_launcher.db");
        // The source must exist and be readable before the current database is touched; otherwise
        // a specific message is returned and nothing changes.
        if (!file.exists()) {
            return this.preference.getResources().getString(R.string.dbfile_not_found);
        }
        if (!file.canRead()) {
            return this.preference.getResources().getString(R.string.dbfile_not_readable);
        }
        final File file2 = new File(Environment.getDataDirectory() + "/data/com.teltario.zenfone.launcher.zenui" + "/databases/launcher.db");
        // This is the backup path for the current database; any older backup is deleted first so
        // the rename has a free target.
        final File file3 = new File(file2.getPath() + ".bak");
        file3.delete();
        if (file2.exists()) {
            // Renaming rather than copying leaves the database path empty, so createNewFile below
            // starts a new file there.
            file2.renameTo(file3);
        }
        try {
            file2.createNewFile();
            JalmeLioDeskTopSubSettingsPreference.copyFile(file, file2);
            // Preference files are imported after the database. If one of them fails, the database
            // is rolled back, but preference files already copied stay replaced.
            importPreferenceFiles();
            file3.delete();
            // After the files are in place, a broadcast with action
            // com.jalmelio.action.settings.finish is sent and the activity is flagged for restart
            // and finished. The success string is still returned and shown by onPostExecute.
            this.preference.sendBroadcast(new Intent("com.jalmelio.action.settings.finish"));
            this.preference.setNeedsRestart(true);
            this.preference.finish();
            return this.preference.getResources().getString(R.string.dbfile_import_success);
        }
        catch (IOException ex) {
            // Rollback happens only when a backup exists, that is, when a database was present
            // before the import started.
            if (file3.exists()) {
                file2.delete();
                file3.renameTo(file2);
            }
            return this.preference.getResources().getString(R.string.dbfile_import_error);
        }
    }
    
    /**
     * Scans every name in the external storage root. Each APP_CATALOG_ file must be readable, or
     * the whole import fails with an IOException. An existing target is deleted, then recreated
     * and filled by copyFile.
     */
    private static void importPreferenceFiles() throws IOException {
        final String[] list = Environment.getExternalStorageDirectory().list();
        if (list != null) {
            final String[] array = list;
            for (int length = array.length, i = 0; i < length; ++i) {
                final String s = array[i];
                if (s.startsWith("APP_CATALOG_")) {
                    final File file = new File(Environment.getExternalStorageDirectory(), s);
                    final File file2 = new File(Environment.getDataDirectory() + "/data/com.teltario.zenfone.launcher.zenui" + "/shared_prefs" + "/" + s);
                    if (!file.canRead()) {
                        throw new IOException();
                    }
                    if (file2.exists()) {
                        file2.delete();
                    }
                    file2.createNewFile();
                    JalmeLioDeskTopSubSettingsPreference.copyFile(file, file2);
                }
            }
        }
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        return this.importDatabase();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        DensityUtils.showToast(this.preference, s, 0);
    }
    
    @Override
    protected final void onPreExecute() {
        this.progressDialog.setMessage(this.preference.getResources().getString(R.string.dbfile_import_dialog));
        this.progressDialog.show();
    }
}
