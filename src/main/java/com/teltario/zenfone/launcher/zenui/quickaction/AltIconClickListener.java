/*
 * Click handler that passes the activity's altIcon drawable to
 * QuickactionIconSelectActivity.access$3100, the same call the default-icon and grid-item handlers
 * make with their own drawables.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.view.View;

final class AltIconClickListener
  implements View.OnClickListener
{
  final QuickactionIconSelectActivity activity;

  AltIconClickListener(QuickactionIconSelectActivity paramQuickactionIconSelectActivity)
  {
    this.activity = paramQuickactionIconSelectActivity;
  }

  public final void onClick(View paramView)
  {
    QuickactionIconSelectActivity.access$3100(this.activity, this.activity.altIcon);
  }
}
