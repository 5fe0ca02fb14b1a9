/*
 * Dialog button handler that removes a download unit without stopping its thread, whichever button
 * is pressed. It deletes the temporary files, removes the unit from DownloadUnitManager, calls
 * queryRecord on it and asks Local to refresh its adapters.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class ConfirmDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        unit.deleteTempFiles();
        DownloadUnitManager.getInstance();
        DownloadUnitManager.remove(unit);
        DownloadUnitManager.queryRecord(unit);
        Local.refreshLocalAdapters();
    }

    final DownloadListAdapter owner;
    private final T_DownloadUnit unit;

    ConfirmDeleteListener(DownloadListAdapter downloadlistadapter, T_DownloadUnit t_downloadunit)
    {
        owner = downloadlistadapter;
        unit = t_downloadunit;
    }
}
