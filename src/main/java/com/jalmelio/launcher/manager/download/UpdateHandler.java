/*
 * Refreshes or retires a download row on the thread that owns its handler. For message 1 it asks
 * DownloadUnitManager whether the unit's thumbnail key is still downloading. If it is not, the
 * handler cancels the owner's timer, removes the row and drops the unit; otherwise it copies the
 * current progress and size text into the widgets. Other message codes only reach the superclass.
 */
package com.jalmelio.launcher.manager.download;

import android.os.Handler;
import android.os.Message;

import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;

final class UpdateHandler extends Handler {
	final DownloadingItemView owner;

	UpdateHandler(DownloadingItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			boolean bDone=DownloadUnitManager.getInstance().isDownloading(owner.unit.getItemInfo().getThumbnail());
			if (!bDone) {
				owner.timer.cancel();				
				owner.container.removeView(owner.itemView);
				try {
					DownloadUnitManager.remove(this.owner.unit);
				} catch (Exception ex) {
				}
			} else {
				int progress = owner.unit.getProgress();				
				String sizeText = owner.unit.getSizeText();
				owner.progressBar.setProgress(progress);
				owner.percentView.setText(progress + "%");
				owner.sizeView.setText(sizeText);
			}
			break;
		}
		super.handleMessage(message);
	}
}
