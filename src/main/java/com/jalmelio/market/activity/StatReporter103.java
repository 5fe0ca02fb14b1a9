/*
 * Background thread that sends the ms_and_103 statistics action using the activity's application
 * context.
 */
package com.jalmelio.market.activity;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

final class StatReporter103 extends Thread {
	final MainStartRunnable owner;

	StatReporter103(MainStartRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		LauncherUtils.sendStatistics(owner.activity.getApplicationContext(),
				"actionname=ms_and_103\r\n");
	}
}
