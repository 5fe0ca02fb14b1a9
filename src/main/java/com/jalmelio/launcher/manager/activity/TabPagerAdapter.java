/*
 * Supplies ForeignMainActivity's pager with a fixed three pages, each taken by index from the
 * activity's pageFragments, which must therefore hold an entry at indexes 0, 1 and 2.
 */
package com.jalmelio.launcher.manager.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabPagerAdapter extends FragmentPagerAdapter {

	final ForeignMainActivity activity;
	TabPagerAdapter(ForeignMainActivity paramForeignMainActivity, FragmentManager paramFragmentManager)
	{
		super(paramFragmentManager);
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final int getCount()
	{
		return 3;
	}

	@Override
	public final Fragment getItem(int paramInt)
	{
		return (Fragment)this.activity.pageFragments.get(paramInt);
	}
};
