/*
 * Sends one usage-statistics report from a background thread, using the application context of the
 * T_SpecialMessageService that created it.
 */
package com.jalmelio.launcher.manager.services;

import android.content.Context;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

final class ActionReportThread extends Thread {

	final T_SpecialMessageService service;
	ActionReportThread(T_SpecialMessageService service) {
		this.service= service;
	}
	
	// reports the notification action
	@Override
	public final void run() {		
		Context c = service.getApplicationContext();
		StringBuilder actionsb = new StringBuilder();
		// The report body is a single key=value line ending in CRLF.
		actionsb.append("actionname=ms_and_103").append("\r\n");
		LauncherUtils.sendStatistics(c, actionsb.toString());
	}
}
