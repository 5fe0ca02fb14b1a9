/*
 * Dismisses the delete-selected confirmation dialog when Cancel is pressed, so nothing is deleted.
 * The owner reference is stored but not read here.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final ThemeEditClickListener owner;

    CancelDialogListener(ThemeEditClickListener themeeditclicklistener) {
        owner = themeeditclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
