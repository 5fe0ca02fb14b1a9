/*
 * Starts the local theme screen. It records the button time and reads the "from" extra. When from
 * is 4097 or 4098 it runs the activity's scanTask on a new thread; otherwise it builds the list
 * directly through Local.initThemeList. Finally it registers the activity under "local".
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Bundle;

import com.jalmelio.launcher.manager.download.ActivityStack;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class LocalInitTask implements Runnable {
	final Local localActivity;

	LocalInitTask(Local paramLocal) {
		this.localActivity = paramLocal;
	}

	public final void run() {
		ThemeApplyUtil.saveBtnToLocalTime(this.localActivity);
		try {
			Bundle bundle = this.localActivity.getIntent().getExtras();
			// A missing extras bundle throws here and is swallowed, leaving fromWhere at its prior
			// value.
			this.localActivity.fromWhere = bundle.getInt("from");
		} catch (Exception localException) {
		}
		if ((this.localActivity.fromWhere == 4097)
				|| (this.localActivity.fromWhere == 4098)) {
			Logger.log("json", "onCreate====fromwhere========fromwhere_jinshan");
			Thread localThread = new Thread(this.localActivity.scanTask);
			localThread.start();
		} else {
			Logger.log("json", "onCreate====fromwhere========zhengchang");
			Local.initThemeList(this.localActivity);
		}
		ActivityStack.getInstance().register("local", this.localActivity);
	}
}
