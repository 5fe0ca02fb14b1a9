/*
 * Dialog button listener that only dismisses its dialog, whatever button index it receives.
 */
package com.jalmelio.launcher.manager.theme;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
