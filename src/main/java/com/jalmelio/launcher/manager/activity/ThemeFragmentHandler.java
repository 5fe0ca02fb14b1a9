/*
 * Handler bound to HotThemeFragment: message codes 273 and 274 both call showErrorView, which
 * shows the error image and a retry listener, and any other code is passed to the base handler and
 * dropped.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;

final class ThemeFragmentHandler extends Handler
{
  final HotThemeFragment activity;
  
  ThemeFragmentHandler(HotThemeFragment paramHotThemeFragment)
  {
  
    super();
	this.activity = paramHotThemeFragment;
  }
  
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default: 
      return;
    case 273: 
      HotThemeFragment.showErrorView(this.activity);
      return;
    case 274: 
      HotThemeFragment.showErrorView(this.activity);
      return;
    }
  }
}
