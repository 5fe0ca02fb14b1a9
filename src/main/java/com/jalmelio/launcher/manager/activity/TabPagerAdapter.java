package com.jalmelio.launcher.manager.activity;

import android.support.v4.app.Fragment;

final class TabPagerAdapter extends android.support.v4.app.o {

	final ForeignMainActivity activity;
	TabPagerAdapter(ForeignMainActivity paramForeignMainActivity, android.support.v4.app.i paramFragmentManager)
	{
		super(paramFragmentManager);
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final int b()
	{
		return 3;
	}

	@Override
	public final Fragment a(int paramInt)
	{
		return (Fragment)this.activity.fragments.get(paramInt);
	}
};
