/*
 * Dismisses the launcher's current alertDialog on any click; the clicked view is ignored.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class DismissDialogListener
  implements View.OnClickListener
{
  final Launcher launcher;
  
  DismissDialogListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void onClick(View paramView)
  {
    this.launcher.alertDialog.dismiss();
  }
}
