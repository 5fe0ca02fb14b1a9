/*
 * Click handler that opens DigDialog for a result when the ForeignDigMore screen holds a non-empty
 * categoryInfo, then runs the screen's inAnimation on its loading image.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.view.View;

import com.jalmelio.launcher.manager.cache.PageStateCache;

final class DigMoreDialogListener implements View.OnClickListener
{
  final ForeignDigMore activity;
  
  DigMoreDialogListener(ForeignDigMore paramForeignDigMore)
  {
    this.activity = paramForeignDigMore;
  }
  
  public final void onClick(View paramView)
  {
    if ((this.activity.categoryInfo != null) && ((this.activity.categoryInfo == null) || (this.activity.categoryInfo.size() != 0)))
    {
      Intent localIntent = new Intent(this.activity, DigDialog.class);
      // The list reaches DigDialog through the shared PageStateCache, since the intent carries no
      // extras.
      PageStateCache.getInstance().setCurrentPage(this.activity.categoryInfo);
      this.activity.startActivityForResult(localIntent, 0);
      this.activity.inAnimation.setFillAfter(true);
      this.activity.loadingImage.startAnimation(this.activity.inAnimation);
    }
  }
}
