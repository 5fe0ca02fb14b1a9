/*
 * Handles the menu key (code 82, KeyEvent.KEYCODE_MENU) while the main menu popup is showing by
 * closing the popup and consuming the key. Any other key, or a hidden popup, returns false.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener
  implements View.OnKeyListener
{
  final Launcher launcher;
  
  MenuKeyListener(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 82) && (this.launcher.mainmenuPopup.isShowing()))
    {
      this.launcher.mainmenuPopup.setFocusable(false);
      this.launcher.mainmenuPopup.dismiss();
      return true;
    }
    return false;
  }
}
