/*
 * Click handler that switches ForeignMainActivity's viewPager to page 2, which
 * TabPageChangeListener maps to selectMiddleTab.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class TabTwoClickListener implements View.OnClickListener {

	final ForeignMainActivity activity;
	TabTwoClickListener(ForeignMainActivity paramForeignMainActivity)
	{
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.activity.viewPager.setCurrentItem(2);
	}
};
