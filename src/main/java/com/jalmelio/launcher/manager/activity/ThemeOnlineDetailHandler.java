/*
 * Updates the online theme detail screen from download messages. 528 marks the item as
 * downloading, toasts the start and gives the button the download style. 530 clears that flag,
 * toasts the cancel and gives the button the continue style. 529 and 531 only toast the "dip"
 * string from the message data, and other codes are ignored.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class ThemeOnlineDetailHandler extends Handler {
	final Theme_OnlineDetail detailActivity;

	ThemeOnlineDetailHandler(Theme_OnlineDetail paramTheme_OnlineDetail) {
		this.detailActivity = paramTheme_OnlineDetail;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 528:
			this.detailActivity.themeItem.setDownloading(true);
			ThemeApplyUtil.showCenteredToast(this.detailActivity.getString(R.string.download_start));
			this.detailActivity.actionButton.setBackgroundResource(R.drawable.detail_download_selector);
			// Called after the flag and background change, so the refresh runs with the new
			// downloading state.
			this.detailActivity.refreshDownloadState();
			return;
		case 529:
			// The sender must put a "dip" string in the message's data bundle for this toast to
			// have text.
			ThemeApplyUtil.showCenteredToast(paramMessage.getData().getString("dip"));
			return;
		case 530:
			this.detailActivity.themeItem.setDownloading(false);
			ThemeApplyUtil.showCenteredToast(this.detailActivity.getString(R.string.download_canel));
			this.detailActivity.actionButton.setBackgroundResource(R.drawable.detail_continue_selector);
			this.detailActivity.refreshDownloadState();
			return;
		case 531:
			ThemeApplyUtil.showCenteredToast(paramMessage.getData().getString("dip"));
			return;
		}
	}
}
