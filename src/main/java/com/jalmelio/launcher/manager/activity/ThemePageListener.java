/*
 * Load-more callback for HotThemeFragment: each next-page URL is logged under the "themeapp" tag
 * and passed with the footer layout to HotThemeFragment.loadNextPage, which handles empty URLs.
 */
package com.jalmelio.launcher.manager.activity;

import android.widget.LinearLayout;

import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.LoadMoreCallback;

final class ThemePageListener
  implements LoadMoreCallback
{
  final HotThemeFragment activity;
  
  ThemePageListener(HotThemeFragment paramHotThemeFragment)
  {
    this.activity = paramHotThemeFragment;
  }
  
  @Override
public final void onLoadUrl(String url, LinearLayout paramLinearLayout)
  {
    Logger.log("themeapp", "nextPageUrl = " + url);
    HotThemeFragment.loadNextPage(this.activity, url, paramLinearLayout);
  }
}
