/*
 * Wraps an optional click listener so that each click first runs the wrapped listener, if there is
 * one, and then dismisses the controller's popup.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.view.View;

final class DismissingClickListener
  implements View.OnClickListener
{
  final QuickActionController quickAction;
  private final View.OnClickListener clickListener;

  DismissingClickListener(QuickActionController paramQuickActionController, View.OnClickListener paramOnClickListener)
  {
    this.quickAction = paramQuickActionController;
    this.clickListener = paramOnClickListener;
  }

  public final void onClick(View paramView)
  {
    // A null wrapped listener is allowed; the popup is still dismissed, and it is dismissed only
    // after the wrapped listener returns.
    if (this.clickListener != null)
      this.clickListener.onClick(paramView);
    this.quickAction.popup.dismiss();
  }
}
