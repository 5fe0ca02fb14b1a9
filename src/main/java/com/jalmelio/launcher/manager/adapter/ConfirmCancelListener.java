/*
 * Dialog button handler that discards one download unit, whichever button index is passed. It
 * deletes the unit's temporary files, removes the unit from DownloadUnitManager, calls queryRecord
 * on it and then asks Local to refresh its adapters so the lists no longer show the entry.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class ConfirmCancelListener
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

    ConfirmCancelListener(DownloadListAdapter downloadlistadapter, T_DownloadUnit t_downloadunit)
    {
        owner = downloadlistadapter;
        unit = t_downloadunit;
    }
}
