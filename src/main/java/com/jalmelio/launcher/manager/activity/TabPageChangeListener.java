/*
 * Keeps ForeignMainActivity's tab highlight in step with its pager; only page selection is
 * handled, and the scroll callbacks do nothing. Page 0 calls selectLastTab, page 1 calls
 * selectFirstTab, and any other page, such as 2, calls selectMiddleTab.
 */
package com.jalmelio.launcher.manager.activity;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final ForeignMainActivity activity;

	TabPageChangeListener(ForeignMainActivity paramForeignMainActivity)
	{
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt)
	{
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{
	}

	@Override
	public final void onPageSelected(int paramInt)
	{
		if (paramInt == 0)
		{
			this.activity.selectLastTab();
		}
		else if (paramInt == 1)
		{
			this.activity.selectFirstTab();
		}
		else
		{
			this.activity.selectMiddleTab();
		}
	}
};
