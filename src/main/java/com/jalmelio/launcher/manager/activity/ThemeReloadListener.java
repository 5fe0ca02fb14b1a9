/*
 * Click handler set on the fragment's loading view after a failed response: offline it shows a
 * short toast; otherwise it shows the progress bar, hides the error text and image, and resends
 * the fragment's stored url with its page value as request type.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class ThemeReloadListener
  implements View.OnClickListener
{
  final HotThemeFragment activity;
  private final ProgressBar progressBar;
  private final TextView textView;
  private final ImageView imageView;
  
  ThemeReloadListener(HotThemeFragment paramHotThemeFragment, ProgressBar paramProgressBar, TextView paramTextView, ImageView paramImageView)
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
    // url is set only by loadPage, so after a failed next page this resends the first-page
    // address.
    this.activity.loadUrl(this.activity.url, this.activity.page, 0);
  }
}
