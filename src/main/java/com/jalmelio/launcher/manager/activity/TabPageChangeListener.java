package com.jalmelio.launcher.manager.activity;

import android.support.v4.view.Z;

final class TabPageChangeListener implements Z {

	final ForeignMainActivity activity;

	TabPageChangeListener(ForeignMainActivity paramForeignMainActivity)
	{
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final void b(int paramInt)
	{
	}

	@Override
	public final void a(int paramInt1, float paramFloat)
	{
	}

	@Override
	public final void a(int paramInt)
	{
		if (paramInt == 0)
		{
			this.activity.tabZero.markSelected(true);
			this.activity.onTabZeroSelected();
		}
		else if (paramInt == 1)
		{
			this.activity.tabOne.markSelected(true);
			this.activity.onTabOneSelected();
		}
		else
		{
			this.activity.tabTwo.markSelected(true);
			this.activity.onTabTwoSelected();
		}
	}
};
