/*
 * Calls the launcher's showSetDefault with 101 and 1, then dismisses its alertDialog.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class SetDefaultClickListener
  implements View.OnClickListener
{
  final Launcher launcher;
  
  SetDefaultClickListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void onClick(View paramView)
  {
    this.launcher.showSetDefault(101, 1);
    this.launcher.alertDialog.dismiss();
  }
}
