/*
 * Cancel handler: returns the activity's own launching intent unchanged as the result, with code
 * 25, and closes the activity.
 */
package com.teltario.zenfone.launcher.zenui.batchadd;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final BatchAddAppActivity activity;

	CancelClickListener(BatchAddAppActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.resultIntent = activity.getIntent();
		activity.setResult(25, activity.resultIntent);
		activity.finish();
	}
}
