/*
 * Applies the percent carried in arg1 to TaskManager's three progress bars and lets
 * updateVisibility pick the one shown. Messages from the service listener and from the clearing
 * animation both end up here, so all bar updates run on the looper of the thread that constructed
 * the TaskManager.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler
  extends Handler
{
    final TaskManager taskManager;

    ProgressHandler(TaskManager taskManager)
    {
        this.taskManager = taskManager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        taskManager.updateVisibility(message.arg1);
        taskManager.lowProgressBar.setProgress(message.arg1);
        taskManager.midProgressBar.setProgress(message.arg1);
        taskManager.highProgressBar.setProgress(message.arg1);
        super.handleMessage(message);
    }
}
