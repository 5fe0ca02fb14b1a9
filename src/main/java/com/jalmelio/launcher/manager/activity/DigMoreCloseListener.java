/*
 * Click handler that finishes the ForeignDigMore screen passed to its constructor whenever a bound
 * view is clicked.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class DigMoreCloseListener
  implements View.OnClickListener
{
  final ForeignDigMore activity;
  
  DigMoreCloseListener(ForeignDigMore paramForeignDigMore)
  {
    this.activity = paramForeignDigMore;
  }
  
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
