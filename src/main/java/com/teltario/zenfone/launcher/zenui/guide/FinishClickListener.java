/*
 * Closes UpdateActivity when its finish button is tapped and replaces the default exit animation
 * with the two given ones.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.view.View;

import com.google.android.gms.R;

final class FinishClickListener implements View.OnClickListener {
    final UpdateActivity activity;
    
    FinishClickListener(UpdateActivity a){
	activity = a;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
        // This has to run right after finish so the platform uses these animations for the closing
        // transition.
        activity.overridePendingTransition(android.R.anim.slide_in_left,
                R.color.common_google_signin_btn_text_light_focused);
    }
}
