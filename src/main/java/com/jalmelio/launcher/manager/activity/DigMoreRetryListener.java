/*
 * Click handler for the ForeignDigMore error view that retries the first request: without network
 * it shows a short toast; otherwise it shows the progress bar, hides the text and image, and, when
 * the screen's mode is 1, calls requestWithSuffix on dataUrl.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class DigMoreRetryListener implements View.OnClickListener
{
  final ForeignDigMore activity;
  private final TextView textView;
  private final ProgressBar progressBar;
  private final ImageView imageView;
  
  DigMoreRetryListener(ForeignDigMore paramForeignDigMore, ProgressBar paramProgressBar, TextView paramTextView, ImageView paramImageView)
  {
    this.activity = paramForeignDigMore;
    this.progressBar = paramProgressBar;
    this.textView = paramTextView;
    this.imageView = paramImageView;
  }
  
  public final void onClick(View v)
  {
    if (!ThemeApplyUtil.isNetworkAvailable(this.activity))
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.t_market_theme_nonet_pleasecheck), 0).show();
      return;
    }
    this.progressBar.setVisibility(0);
    this.textView.setVisibility(8);
    this.imageView.setVisibility(8);
    // For any other mode the views are switched but no request starts here.
    if (this.activity.mode == 1)
    {
      ForeignDigMore.requestWithSuffix(this.activity, this.activity.dataUrl, 0, 0);
    }
  }
}
