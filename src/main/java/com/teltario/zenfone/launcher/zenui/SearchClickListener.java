/*
 * Closes any open folder, then requests search from the layout, passing null as the layout
 * argument.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener
{
  final Launcher launcher;
  
  SearchClickListener(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.launcher.closeFolder();
    this.launcher.addSearchRequestedFromLayout(null);
  }
}
