/*
 * Runnable that calls clearNeedRefresh with false on ForeignDigMore and then scrolls its grid back
 * to the first item.
 */
package com.jalmelio.launcher.manager.activity;

final class DigMoreScrollTask implements Runnable
{
  final ForeignDigMore activity;
  
  DigMoreScrollTask(ForeignDigMore paramForeignDigMore)
  {
    this.activity = paramForeignDigMore;
  }
  
  public final void run()
  {
    ForeignDigMore.clearNeedRefresh(this.activity, false);
    this.activity.gridView.setSelection(0);
  }
}
