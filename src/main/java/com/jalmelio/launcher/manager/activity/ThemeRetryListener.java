/*
 * Click handler set on the loading view by showErrorView after message 273 or 274: offline it
 * shows a short toast; otherwise it shows the progress bar, hides the text and image, and calls
 * retryLoad.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class ThemeRetryListener
  implements View.OnClickListener
{
  final HotThemeFragment activity;
  private final ProgressBar progressBar;
  private final TextView textView;
  private final ImageView imageView;
  
  ThemeRetryListener(HotThemeFragment paramHotThemeFragment, ProgressBar paramProgressBar, TextView paramTextView, ImageView paramImageView)
  {
    this.activity = paramHotThemeFragment;
    this.progressBar = paramProgressBar;
    this.textView = paramTextView;
    this.imageView = paramImageView;
  }
  
  public final void onClick(View v)
  {
    if (!ThemeApplyUtil.isNetworkAvailable(this.activity.getActivity()))
    {
      Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.t_market_theme_nonet_pleasecheck), 0).show();
      return;
    }
    this.progressBar.setVisibility(0);
    this.textView.setVisibility(8);
    this.imageView.setVisibility(8);
    // retryLoad rebuilds the address through loadPage, so a changed "hoturl" preference takes
    // effect, unlike ThemeReloadListener.
    HotThemeFragment.retryLoad(this.activity, 8194, 0, 0);
  }
}
