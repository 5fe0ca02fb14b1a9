/*
 * Closes the DigDialog activity on any click of the view it is attached to, whatever that view's
 * id.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class DigDialogCloseListener implements View.OnClickListener
{
    final DigDialog dialog;
    
    DigDialogCloseListener(final DigDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.finish();
    }
}
