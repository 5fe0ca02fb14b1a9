/*
 * Item click handler for the HotThemeFragment grid: with a network connection it opens
 * Theme_OnlineDetail for the tapped entry of themeList with "from" set to "hot"; offline it shows
 * a centered toast instead.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener
{
	final HotThemeFragment activity;

	ThemeItemClickListener(HotThemeFragment paramHotThemeFragment)
	{
		this.activity = paramHotThemeFragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index, long l)
	{
		if (!ThemeApplyUtil.isNetworkAvailable(this.activity.getActivity()))
		{
			this.activity.getActivity();
			ThemeApplyUtil.showCenteredToast(this.activity.getString(R.string.t_market_net_set));
		} 
		else
		{
			System.gc();
			// The position indexes themeList, the same list the adapter was given, so positions
			// match the grid.
			T_ThemeItemInfo localAppItemInfo = (T_ThemeItemInfo)this.activity.themeList.get(index);

			Bundle localBundle = new Bundle();
			Intent localIntent = new Intent();

			// The item itself goes through the shared PageStateCache; the intent carries only the
			// source tag.
			PageStateCache.getInstance().setCurrentPage(localAppItemInfo);
			localBundle.putString("from", "hot");
			localIntent.setClass(this.activity.getActivity(), Theme_OnlineDetail.class);
			localIntent.putExtras(localBundle);
			this.activity.startActivity(localIntent);
		}
	}
}
