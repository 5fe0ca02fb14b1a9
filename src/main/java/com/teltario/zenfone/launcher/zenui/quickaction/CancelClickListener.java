/*
 * Click handler that closes the icon selection activity by calling finish, without passing any
 * drawable to access$3100.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final QuickactionIconSelectActivity activity;

  CancelClickListener(QuickactionIconSelectActivity paramQuickactionIconSelectActivity)
  {
    this.activity = paramQuickactionIconSelectActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
