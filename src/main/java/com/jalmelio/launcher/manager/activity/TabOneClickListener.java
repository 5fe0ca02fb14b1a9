/*
 * Click handler that switches ForeignMainActivity's viewPager to page 1, which
 * TabPageChangeListener maps to selectFirstTab.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {

	final ForeignMainActivity activity;
	TabOneClickListener(ForeignMainActivity paramForeignMainActivity)
	{
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.activity.viewPager.setCurrentItem(1);
	}
};
