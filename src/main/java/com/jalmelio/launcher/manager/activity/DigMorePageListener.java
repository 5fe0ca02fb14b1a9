/*
 * Load-more callback for ForeignDigMore: each next-page URL it receives is logged under the
 * "themeapp" tag and handed with the footer layout to ForeignDigMore.loadMore.
 */
package com.jalmelio.launcher.manager.activity;

import android.widget.LinearLayout;

import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.LoadMoreCallback;

final class DigMorePageListener
  implements LoadMoreCallback
{
  final ForeignDigMore activity;
  
  DigMorePageListener(ForeignDigMore paramForeignDigMore)
  {
    this.activity = paramForeignDigMore;
  }
  
  public final void onLoadUrl(String paramString, LinearLayout paramLinearLayout)
  {
    Logger.log("themeapp", "nextPageUrl = " + paramString);
    ForeignDigMore.loadMore(this.activity, paramString, paramLinearLayout);
  }
}
