/*
 * Finishes the cancel-download activity whenever its dialog is dismissed, whether by a button
 * handler, the back key or any other dismiss call, so no empty activity stays on screen.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {
	final CancelDownDialogActivity activity;
    DismissFinishListener(CancelDownDialogActivity cancelDownDialogActivity) {
        this.activity = cancelDownDialogActivity;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.finish();
		
	}
}
