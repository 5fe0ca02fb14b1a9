/*
 * Item click handler for the ForeignDigMore grid: with a network connection it opens
 * Theme_OnlineDetail for the tapped entry of allItems, tagging the launch with "from" set to
 * "dig"; without one it shows a centered toast and does nothing else.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class DigMoreItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ForeignDigMore activity;
  
  DigMoreItemClickListener(ForeignDigMore paramForeignDigMore)
  {
    this.activity = paramForeignDigMore;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (!ThemeApplyUtil.isNetworkAvailable(this.activity))
    {
      ForeignDigMore localForeignDigMore = this.activity;
      ThemeApplyUtil.showCenteredToast(this.activity.getString(R.string.t_market_net_set));
      return;
    }
    System.gc();
    // The click position indexes allItems directly, so the grid must show allItems in the same
    // order.
    T_ThemeItemInfo localAppItemInfo = (T_ThemeItemInfo)this.activity.allItems.get(paramInt);
    Bundle localBundle = new Bundle();
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, Theme_OnlineDetail.class);
    // The chosen item travels through the shared PageStateCache, not the intent extras.
    PageStateCache.getInstance().setCurrentPage(localAppItemInfo);
    localBundle.putString("from", "dig");
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
