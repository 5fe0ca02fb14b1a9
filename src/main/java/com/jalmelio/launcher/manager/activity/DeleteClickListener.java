package com.jalmelio.launcher.manager.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before deleting the theme's download.
 */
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
            // Both ids open the same dialog. The positive button runs DeleteConfirmListener; the
            // negative button only dismisses.
            case 2131165497:
            case 2131165498: {
                new AlertDialog.Builder(this.detail).setTitle(this.detail.getResources().getString(2131362202)).setMessage(this.detail.getString(2131362170)).setPositiveButton(this.detail.getString(2131362172), new DeleteConfirmListener(this)).setNegativeButton(this.detail.getString(2131362171), new DialogDismissListener(this)).show();
                break;
            }
        }
    }
}
