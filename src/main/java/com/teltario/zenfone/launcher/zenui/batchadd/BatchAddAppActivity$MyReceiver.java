/*
 * Broadcast receiver tied to one BatchAddAppActivity: on any broadcast it reloads the activity's
 * adapter, swaps the loading spinner for the grid and rebinds the adapter.
 */
package com.teltario.zenfone.launcher.zenui.batchadd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatchAddAppActivity$MyReceiver extends BroadcastReceiver
{
  final BatchAddAppActivity activity;

  public BatchAddAppActivity$MyReceiver(BatchAddAppActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    this.activity.adapter.reload();
    // 4 is View.INVISIBLE and 0 is View.VISIBLE.
    this.activity.progressBar.setVisibility(4);
    this.activity.gridView.setVisibility(0);
    this.activity.gridView.setAdapter(this.activity.adapter);
  }
}
