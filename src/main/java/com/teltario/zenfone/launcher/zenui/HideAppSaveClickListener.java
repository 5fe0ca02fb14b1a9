/*
 * Starts a new save thread on each click, so writing the hide flags runs off the UI thread.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class HideAppSaveClickListener implements View.OnClickListener {
    final HideAppActivity mActivity;

    HideAppSaveClickListener(final HideAppActivity activity) {
        this.mActivity = activity;
    }

    public final void onClick(final View view) {
        new HideAppSaveThread(this).start();
    }
}
