/*
 * Click handler for the main screen: clicks on either the local image layout or the local image
 * record the time through saveBtnToLocalTime and open the Local activity; other view ids get only
 * the garbage-collection hint.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.view.View;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class MainActivityClickListener implements View.OnClickListener
{
  final ForeignMainActivity activity;
  
  MainActivityClickListener(ForeignMainActivity paramForeignMainActivity)
  {
      this.activity = paramForeignMainActivity;
  }
  
  @Override
  public final void onClick(View v)
  {
    System.gc();
    switch (v.getId())
    {
    // Both ids run the same steps, so the image and its layout act as one button.
    case R.id.t_main_home_local_image_layout:
      ThemeApplyUtil.saveBtnToLocalTime(this.activity);
      ThemeApplyUtil.isNetworkAvailable(this.activity);
      Intent localIntent2 = new Intent();
      localIntent2.setClass(this.activity, Local.class);
      this.activity.startActivity(localIntent2);
      break;
    case R.id.t_main_home_local_image:
      ThemeApplyUtil.saveBtnToLocalTime(this.activity);
      ThemeApplyUtil.isNetworkAvailable(this.activity);
      Intent localIntent1 = new Intent();
      localIntent1.setClass(this.activity, Local.class);
      this.activity.startActivity(localIntent1);
      break;
    }
  }
}
