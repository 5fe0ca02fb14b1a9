/*
 * Broadcast receiver that makes a sound switcher view re-read its state whenever the system ringer
 * mode changes.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeReceiver extends BroadcastReceiver
{
    final SoundSwitcherView switcherView;

    private RingerModeReceiver(SoundSwitcherView view)
    {
        this.switcherView = view;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    RingerModeReceiver(SoundSwitcherView view, byte unused)
    {
        this(view);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // The constant is compared first, so an intent without an action gives false; every other
        // action is ignored.
        if ("android.media.RINGER_MODE_CHANGED".equals(intent.getAction()))
            switcherView.refreshState();
    }
}
