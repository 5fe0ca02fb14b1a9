/*
 * Dialog click handler that only dismisses its dialog, whichever button was pressed, and holds a
 * reference to the DownloadListAdapter that built it.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.DialogInterface;

final class DismissAlertListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final DownloadListAdapter owner;

    DismissAlertListener(DownloadListAdapter downloadlistadapter)
    {
        owner = downloadlistadapter;
    }
}
