/*
 * Dialog button handler that calls stopThread on the download unit before anything else. It then
 * deletes the unit's temporary files, removes the unit from DownloadUnitManager, calls queryRecord
 * on it and has Local refresh its adapters.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class ConfirmDeleteAllListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The thread is stopped before the temporary files are deleted.
        unit.stopThread();
        unit.deleteTempFiles();
        DownloadUnitManager.getInstance();
        DownloadUnitManager.remove(unit);
        DownloadUnitManager.queryRecord(unit);
        Local.refreshLocalAdapters();
    }

    final DownloadListAdapter owner;
    private final T_DownloadUnit unit;

    ConfirmDeleteAllListener(DownloadListAdapter downloadlistadapter, T_DownloadUnit t_downloadunit)
    {
        owner = downloadlistadapter;
        unit = t_downloadunit;
    }
}
