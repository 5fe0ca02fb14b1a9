/*
 * Forwards a hotseat button click to the launcher's all-apps handler, and ignores the click while
 * the hotseat has no launcher.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class HotseatClickListener implements View.OnClickListener {
    final Hotseat hotseat;

    HotseatClickListener(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public final void onClick(View v) {
        if (this.hotseat.launcher != null) {
            this.hotseat.launcher.onClickAllAppsButton(v);
        }
    }
}
