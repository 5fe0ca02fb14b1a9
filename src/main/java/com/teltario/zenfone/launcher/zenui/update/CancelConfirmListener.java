/*
 * Handles the confirm button of the cancel-download dialog. It picks a stop request from the
 * notice id: the main update download for 100, nothing but a log line for 101, and another
 * download for any other id. It then closes the dialog and its activity.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.jalmelio.launcher.manager.download.Logger;

final class CancelConfirmListener implements DialogInterface.OnClickListener {
    final CancelDownDialogActivity activity;

	/**
	 * Notice id of the download being cancelled, fixed when the listener is built; it alone
	 * decides which broadcast, if any, is sent.
	 */
	private final int noticeId;

    CancelConfirmListener(CancelDownDialogActivity cancelDownDialogActivity, int noticeIdC) {
        this.activity = cancelDownDialogActivity;
        this.noticeId = noticeIdC;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
            try {
                // 在主线程内，停止后台service的更新
            	this.activity.getSystemService("notification");
            	// Id 100 sends the stop-update action with fromtag 0, and every id other than 100
            	// and 101 sends the stop-other action with fromtag 1. Both carry the noticeId
            	// extra, so the receiver gets the same id back.
            	if(this.noticeId==100)
            	{
            		Logger.debug("dadi", "close Down=====100");
            		Intent notice = new Intent();
                    Bundle bundle = new Bundle();
            		bundle.putInt("fromtag", 0);
                    bundle.putInt("noticeId", this.noticeId);
                    notice.putExtras(bundle);
					notice.setAction("com.jalmelio.service.stopupdate");
                    this.activity.sendBroadcast(notice);
            	}
            	
            	else if(this.noticeId==101)
            	{
            		Logger.debug("dadi", "close Down=====101");
            	}
            	else
            	{
            		Logger.debug("dadi", "=======++++++noticeId==="+this.noticeId);
            		Intent notice = new Intent();
                    Bundle bundle = new Bundle();
            		bundle.putInt("fromtag", 1);
            		bundle.putInt("noticeId", this.noticeId);
                    notice.putExtras(bundle);
					notice.setAction("com.jalmelio.service.stopupdateother");
                    this.activity.sendBroadcast(notice);
            	}
            	
                // Dismiss and finish run on both the normal and the exception path, so a failed
                // broadcast still closes the screen.
                dialog.dismiss();
                this.activity.finish();
            } catch (Exception e) {
                dialog.dismiss();
                this.activity.finish();
            }

    }
}
