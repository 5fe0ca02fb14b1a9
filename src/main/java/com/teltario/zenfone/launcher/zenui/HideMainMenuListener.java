/*
 * Closes the launcher's main menu popup if it is showing, making it unfocusable before the
 * dismiss. When the popup is hidden, clicks do nothing.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class HideMainMenuListener
  implements View.OnClickListener
{
  final Launcher launcher;
  
  HideMainMenuListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void onClick(View paramView)
  {
    if (this.launcher.mainmenuPopup.isShowing())
    {
      this.launcher.mainmenuPopup.setFocusable(false);
      this.launcher.mainmenuPopup.dismiss();
    }
  }
}
