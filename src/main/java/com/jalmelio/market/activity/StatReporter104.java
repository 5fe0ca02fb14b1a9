/*
 * Background thread that sends the ms_and_104 statistics action using the activity's application
 * context.
 */
package com.jalmelio.market.activity;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

final class StatReporter104 extends Thread {
	final MainStartRunnable owner;

	StatReporter104(MainStartRunnable owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		LauncherUtils.sendStatistics(owner.activity.getApplicationContext(),
				"actionname=ms_and_104\r\n");
	}
}
