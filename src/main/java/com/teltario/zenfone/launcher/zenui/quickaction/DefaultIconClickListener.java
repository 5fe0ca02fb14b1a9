/*
 * Click handler that passes the activity's defaultIcon drawable to
 * QuickactionIconSelectActivity.access$3100, the same call the alternate-icon and grid-item
 * handlers make with their own drawables.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.view.View;

final class DefaultIconClickListener
  implements View.OnClickListener
{
  final QuickactionIconSelectActivity activity;

  DefaultIconClickListener(QuickactionIconSelectActivity paramQuickactionIconSelectActivity)
  {
    this.activity = paramQuickactionIconSelectActivity;
  }

  public final void onClick(View paramView)
  {
    QuickactionIconSelectActivity.access$3100(this.activity, this.activity.defaultIcon);
  }
}
