/*
 * Passes each memory percent reported by the service to TaskManager's progress handler, but only
 * while TaskManager.running is true.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

final class ConnectionProgressListener  implements ProgressListener
{
    final TaskManagerConnection connection;

    ConnectionProgressListener(TaskManagerConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public final void onProgress(int progress)
    {
        TaskManager taskManager = connection.taskManager;
        taskManager.running = taskManager.running;
        // Readings are dropped while ClearTaskRunnable has running set to false.
        if (!taskManager.running)
        {
            return;
        }
        // The last percent is kept in the static currentProgress and carried to ProgressHandler in
        // arg1; pendingMessage is the same field the animation loops write, so each send obtains a
        // fresh message first.
        TaskManager.currentProgress = progress;
        taskManager.pendingMessage = taskManager.progressHandler.obtainMessage();
        taskManager.pendingMessage.arg1 = TaskManager.currentProgress;
        taskManager.progressHandler.sendMessage(taskManager.pendingMessage);
    }
}
