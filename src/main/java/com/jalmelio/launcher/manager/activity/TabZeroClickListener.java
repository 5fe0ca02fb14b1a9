/*
 * Click handler that switches ForeignMainActivity's viewPager to page 0, which
 * TabPageChangeListener maps to selectLastTab.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener {

	final ForeignMainActivity activity;
	TabZeroClickListener(ForeignMainActivity paramForeignMainActivity)
	{
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.activity.viewPager.setCurrentItem(0);
	}
};
