/*
 * Retry handler for ForeignSingerActivity. Offline, it shows a toast and leaves the views alone;
 * online, it swaps the status text and retry icon for the progress bar and calls
 * ForeignSingerActivity.reload with 8193, 0, 0.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmelio.launcher.manager.activity.R;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class SingerRetryClickListener implements View.OnClickListener {
	final ForeignSingerActivity singerActivity;
	private final ProgressBar progressBar;
	private final TextView statusText;
	private final ImageView retryIcon;

	SingerRetryClickListener(ForeignSingerActivity singerActivity, ProgressBar progressBar, TextView statusText, ImageView retryIcon) {
		this.singerActivity = singerActivity;
		this.progressBar = progressBar;
		this.statusText = statusText;
		this.retryIcon = retryIcon;
	}

	@Override
	public final void onClick(View view) {
		if (!ThemeApplyUtil.isNetworkAvailable(singerActivity.getActivity())) {
			Toast.makeText(singerActivity.getActivity(), singerActivity.getString(R.string.foreign_main_toast_internet), Toast.LENGTH_SHORT).show();
		} else {
			// The indicators switch before the reload call, so the progress bar is already visible
			// while that call runs.
			this.progressBar.setVisibility(View.VISIBLE);
			this.statusText.setVisibility(View.GONE);
			this.retryIcon.setVisibility(View.GONE);
			ForeignSingerActivity.reload(this.singerActivity, 8193, 0, 0);
		}
	}
}
