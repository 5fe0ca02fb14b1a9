/*
 * Click handler held by ForeignMainActivity that opens FeedbackActivity from that activity with an
 * explicit intent carrying no extras.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {

	final ForeignMainActivity activity;

	FeedbackClickListener(ForeignMainActivity paramForeignMainActivity)
	{
		this.activity = paramForeignMainActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent(this.activity, FeedbackActivity.class);
		this.activity.startActivity(localIntent);
	}
}
