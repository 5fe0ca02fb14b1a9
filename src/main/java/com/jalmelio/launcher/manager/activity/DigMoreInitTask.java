/*
 * Runnable that prepares ForeignDigMore: it sets the app context, finds and sets up the views,
 * then reads the "data" URL and "title" from the launching intent and requests the first page.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class DigMoreInitTask implements Runnable
{
  final ForeignDigMore activity;
  
  DigMoreInitTask(ForeignDigMore paramForeignDigMore)
  {
    this.activity = paramForeignDigMore;
  }
  
  public final void run()
  {
    try
    {
      ThemeApplyUtil.setAppContext(this.activity);
      ForeignDigMore.findViews(this.activity);
      ForeignDigMore.setupViews(this.activity);
      Intent localIntent = this.activity.getIntent();
      this.activity.dataUrl = localIntent.getStringExtra("data");
      String str = localIntent.getStringExtra("title");
      // An absent or empty title leaves titleView unchanged.
      if ((str != null) && (!str.equals(""))) {
        this.activity.titleView.setText(str);
      }
      if ((this.activity.dataUrl != null) && (!this.activity.dataUrl.equals(""))) {
        // No request is made when the intent carries no data URL or an empty one.
        ForeignDigMore.requestWithSuffix(this.activity, this.activity.dataUrl, 0, 1);
      }
      return;
    }
    catch (Exception localException)
    {
      // A setup failure is printed and the screen is left as far as the steps got.
      localException.printStackTrace();
    }
  }
}
