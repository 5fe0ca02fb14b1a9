/*
 * Click handler that asks the system for an app to pick an image from external media, and shows a
 * short toast if launching that request fails.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

final class PickImageClickListener
  implements View.OnClickListener
{
  final QuickactionIconSelectActivity activity;

  PickImageClickListener(QuickactionIconSelectActivity paramQuickactionIconSelectActivity)
  {
    this.activity = paramQuickactionIconSelectActivity;
  }

  public final void onClick(View paramView)
  {
    try
    {
      Intent localIntent = new Intent("android.intent.action.PICK", null);
      localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      // Request code 7 is what the activity receives in its result callback for this pick.
      this.activity.startActivityForResult(localIntent, 7);
      return;
    }
    catch (Exception localException)
    {
      // Any exception from building or starting the intent ends here, including the case where no
      // app handles the pick action; the duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.activity.context, "请先安装图片浏览软件!", 0).show();
    }
  }
}
