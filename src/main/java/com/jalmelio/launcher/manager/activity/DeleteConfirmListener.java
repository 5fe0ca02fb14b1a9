/*
 * Runs when the user confirms cancelling a theme download. It calls queue on the screen's current
 * download unit, removes the manager's unit filed under the theme's id, then redraws the download
 * controls.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener parent;
    
    DeleteConfirmListener(final DeleteClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.parent.detail.downloadUnit != null) {
            this.parent.detail.downloadUnit.queue();
        }
        DownloadUnitManager.getInstance();
        final String themeId = this.parent.detail.themeItem.getId();
        // A null or empty id skips the lookup, so only the screen's own unit is touched before the
        // view is refreshed.
        if (themeId != null && themeId.length() != 0) {
            final T_DownloadUnit unit = DownloadUnitManager.findByName(themeId);
            if (unit != null) {
                DownloadUnitManager.remove(unit);
                DownloadUnitManager.queryRecord(unit);
            }
        }
        this.parent.detail.refreshDownloadState();
    }
}
