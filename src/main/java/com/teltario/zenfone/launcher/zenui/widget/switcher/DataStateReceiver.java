package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the mobile data switcher each time the data connection state changes, so its icon
 * follows the real state.
 */
final class DataStateReceiver extends BroadcastReceiver
{
    final ApnSwitcherView switcherView;

    DataStateReceiver(ApnSwitcherView view)
    {
        this.switcherView = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        switcherView.refreshState();
    }
}
