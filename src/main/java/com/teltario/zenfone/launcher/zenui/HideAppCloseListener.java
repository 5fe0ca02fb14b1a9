/*
 * Closes the hide-app activity on click: it finishes the activity and then replaces its exit
 * transition with the two given resources, without setting a result.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class HideAppCloseListener implements View.OnClickListener {
    final HideAppActivity mActivity;

    HideAppCloseListener(final HideAppActivity activity) {
        this.mActivity = activity;
    }

    public final void onClick(final View view) {
        mActivity.finish();
        mActivity.overridePendingTransition(com.google.android.gms.R.color.common_google_signin_btn_text_light_default, com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled);
    }
}
