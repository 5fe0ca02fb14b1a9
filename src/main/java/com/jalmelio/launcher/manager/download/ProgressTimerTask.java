/*
 * On each timer tick, sends a message with what set to 1 to the row's handler, so the work it
 * triggers runs on the handler's thread rather than the timer's.
 */
package com.jalmelio.launcher.manager.download;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final DownloadingItemView holder;

    private ProgressTimerTask(DownloadingItemView downloadingitemview) {
        holder = downloadingitemview;
    }

    /**
     * The byte argument is ignored.
     */
    ProgressTimerTask(DownloadingItemView downloadingitemview,
                      byte byte0) {
        this(downloadingitemview);
    }

    public final void run() {
        Message message = new Message();
        message.what = 1;
        holder.handler.sendMessage(message);
    }
}
