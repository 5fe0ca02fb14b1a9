/*
 * Handler that, on message code 1 or 2 from the loader, passes the activity's preview background
 * and its top and bottom icon-label pairs to the callback. Both codes apply the same steps. Any
 * other code goes straight to the base Handler.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class FontSettingsHandler extends Handler {
	final BaseFontSettingsActivity activity;
	private FontPreviewCallback callback;

	public FontSettingsHandler(BaseFontSettingsActivity baseFontSettingsActivity, FontPreviewCallback callback) {
		// The no-argument Handler constructor binds to the Looper of the thread that creates it,
		// so messages sent from the loader thread are handled on that creating thread.
		super();
		activity = baseFontSettingsActivity;
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				callback.setPreviewBackground(activity.previewBackground);
				callback.setTopLabel(activity.topIcon, activity.topLabel);
				callback.setBottomLabel(activity.bottomIcon, activity.bottomLabel);
				FontPreviewCallback previewCallback = callback;
				Drawable extraIcon = activity.extraIcon;
				String extraLabel = activity.extraLabel;
				break;
			}
			case 2: {
				callback.setPreviewBackground(activity.previewBackground);
				callback.setTopLabel(activity.topIcon, activity.topLabel);
				callback.setBottomLabel(activity.bottomIcon, activity.bottomLabel);
				FontPreviewCallback previewCallback = callback;
				Drawable extraIcon = activity.extraIcon;
				String extraLabel = activity.extraLabel;
				break;
			}
		}
		super.handleMessage(msg);
	}
}
