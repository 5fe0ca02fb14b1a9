/*
 * Asks the user to confirm cancelling a theme download when the cancel button or the download row
 * is tapped. The dialog's positive button gets a DeleteConfirmListener, which reaches the detail
 * screen through this listener's detail field. The negative button only closes the dialog.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener
{
    final Theme_OnlineDetail detail;
    
    DeleteClickListener(final Theme_OnlineDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.downloadCancel:
            case R.id.downloadlinearlayout: {
                new AlertDialog.Builder(this.detail).setTitle(this.detail.getResources().getString(R.string.t_market_canceldownload_dips)).setMessage(this.detail.getString(R.string.t_market_theme_cancel_message)).setPositiveButton(this.detail.getString(R.string.t_market_theme_confire_name), new DeleteConfirmListener(this)).setNegativeButton(this.detail.getString(R.string.t_market_theme_cancel_name), new DialogDismissListener(this)).show();
                break;
            }
        }
    }
}
