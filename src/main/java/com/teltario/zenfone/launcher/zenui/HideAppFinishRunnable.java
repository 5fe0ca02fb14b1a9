/*
 * Runs on the UI thread after the save thread finishes. It reaches the activity through the thread
 * and its click listener, sets RESULT_OK (-1) with an empty intent, finishes the activity and
 * overrides the exit transition.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;

final class HideAppFinishRunnable implements Runnable {
    final HideAppSaveThread mThread;

    HideAppFinishRunnable(final HideAppSaveThread saveThread) {
        this.mThread = saveThread;
    }

    public final void run() {
        final Intent intent = new Intent();
        mThread.mOwner.mActivity.setResult(-1, intent);
        mThread.mOwner.mActivity.finish();
        mThread.mOwner.mActivity.overridePendingTransition(com.google.android.gms.R.color.common_google_signin_btn_text_light_default, com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled);
    }
}
