/*
 * Click handler for the ForeignDigMore loading view that reloads the first page: with no network
 * it shows a short toast, otherwise it swaps the error text and image for the progress bar and
 * calls loadPage with the data URL plus the common request parameters.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class DigMoreReloadListener implements View.OnClickListener
{
  final ForeignDigMore activity;
  private final ImageView imageView;
  private final TextView textView;
  private final ProgressBar progressBar;
  
  DigMoreReloadListener(ForeignDigMore paramForeignDigMore, ProgressBar paramProgressBar, TextView paramTextView, ImageView paramImageView)
  {
    this.activity = paramForeignDigMore;
    this.progressBar = paramProgressBar;
    this.textView = paramTextView;
    this.imageView = paramImageView;
  }
  
  public final void onClick(View paramView)
  {
    if (!ThemeApplyUtil.isNetworkAvailable(this.activity))
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.t_market_theme_nonet_pleasecheck), 0).show();
      return;
    }
    // Visibility 0 is View.VISIBLE and 8 is View.GONE.
    this.progressBar.setVisibility(0);
    this.textView.setVisibility(8);
    this.imageView.setVisibility(8);
    // The shared parameter string is built on first need and then reused from the static field.
    if (ForeignMainActivity.commonUrlParams == null) {
      ForeignMainActivity.commonUrlParams = ThemeApplyUtil.buildRequestParams(this.activity);
    }
    String str = this.activity.dataUrl + ForeignMainActivity.commonUrlParams;
    this.activity.loadPage(str, 0, 0);
  }
}
