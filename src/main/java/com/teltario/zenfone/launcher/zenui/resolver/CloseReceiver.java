/*
 * Receives the chooser-close broadcast for a WindowManagerUtil, which registers it. On that action
 * it turns off the show-window preference and removes the owner's overlay.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloseReceiver extends BroadcastReceiver {
  final WindowManagerUtil owner;

  public CloseReceiver(WindowManagerUtil context) {
    super();
    this.owner = context;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.cm.action.MY_RESOLVER".equals(intent.getAction())) {
      ResolverUtils.setShowWindowPref(owner.context, false);
      owner.dismiss();
    }
  }

}
