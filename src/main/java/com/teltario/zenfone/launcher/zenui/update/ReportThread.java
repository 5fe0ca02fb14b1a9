/*
 * Sends one fixed statistics record through LauncherUtils.sendStatistics, off the caller's thread.
 * Any exception is caught and dropped, so a failed report is not retried.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.content.Context;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;

final class ReportThread extends Thread {

    private final Context context;

    ReportThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            String content = "actionname=ms_and_103\r\n";
            LauncherUtils.sendStatistics(context, content);
        } catch (Exception ex) {
        }
    }

}
