/*
 * Acts on the check thread's results on the handler's thread. Message 1 starts the message service
 * and then either starts a download or shows the update dialog. Messages 2 and 3 show a
 * no-new-version or no-network toast.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.jalmelio.launcher.manager.services.T_SpecialMessageService;

final class UpdateHandler extends Handler {
    final UpdateManager manager;

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so the
	 * UpdateManager must be built on a thread that has one.
	 */
	UpdateHandler(UpdateManager updateManager) {
		super();
		this.manager = updateManager;
	}

	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 立即显示下载框
			boolean enable = manager.shouldStartDownload();
			Intent intent = new Intent();
			intent.setClass(manager.context, T_SpecialMessageService.class);
			manager.context.startService(intent);
			// an automatic check downloads silently when allowed; a confirmed dialog (isChecking) always downloads
			if ((enable && manager.triggerSource == 1) || manager.isChecking) {
				// The silent argument is true only when download is allowed and isChecking is
				// false. Example: enable true, source 1, isChecking false gives a silent download,
				// while isChecking true always gives a visible one.
				manager.startUpdateDownload(!enable || manager.isChecking ? false : true);
				break;
			}

			manager.showUpdateDialog();

			break;
		case 2:
		case 3:
			if (manager.context != null) {
				// Toasts appear only when the context is an Activity and the check did not come
				// from checkUpdateSilently.
				if (manager.context instanceof Activity)
				{
					if(manager.isChecking)
					{
					}
					else
					{
						Object obj ;
						if(msg.what == 3)
							obj = manager.context.getResources().getString(R.string.check_no_net);
						else
							obj = manager.context.getResources().getString(R.string.check_no_new_ver);
						Toast.makeText(manager.context, obj.toString(), Toast.LENGTH_SHORT).show();	
					}

					}
			}

			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
