/*
 * Handles taps on the guide's start button. It first marks the guide as shown. It then acts on the
 * gallery position last stored in MainActivity: it opens the market screen, or stores a flag and
 * restarts the launcher, or does neither. It always ends by closing the guide.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.appcompat.R;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.jalmelio.market.activity.ActivityMarket_main;

final class ButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    ButtonClickListener(MainActivity a){
	this.activity = a;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        // Matches the id that MainActivity looks up for its start button; taps on any other view
        // fall to the default case and do nothing.
        case R.dimen.abc_action_bar_icon_vertical_padding_material:
            LauncherPrefs.setGuideShown(activity, true);

            // Position 2 opens the market screen, any other non-zero position stores the flag and
            // restarts, and position 0 only marks the guide shown before finishing.
            if (activity.selectedPosition == 2) {
                Intent i = new Intent(activity,
                        ActivityMarket_main.class);
                activity.startActivity(i);
            } else if (activity.selectedPosition != 0) {
                SharedPreferences share = activity.getSharedPreferences("nosense",
                        Activity.MODE_PRIVATE);
                // commit writes synchronously, so the "BOOLEAN" value is already stored when the
                // launcher restart below begins.
                share.edit().putBoolean("BOOLEAN", true).commit();

                LauncherUtils.restartLauncher(activity);
            }
            activity.finish();
            break;
        default:
            break;
        }

    }
}
