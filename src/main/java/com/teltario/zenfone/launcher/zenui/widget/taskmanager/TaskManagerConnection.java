/*
 * Connection that swaps TaskManager's placeholder service for the bound one and installs the
 * progress listener, after which polled readings reach the bars.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class TaskManagerConnection  implements ServiceConnection
  {
    final TaskManager taskManager;

    TaskManagerConnection(TaskManager taskManager)
    {
        this.taskManager = taskManager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder)
    {
        try
        {
            // If the cast fails the exception is swallowed and the listener goes onto the existing
            // instance.
            taskManager.service = ((TaskManagerBinder)binder).getService();
        }
        catch (Exception e)
        {
        }
        taskManager.service.setProgressListener(new ConnectionProgressListener(this));
    }

    /**
     * Nothing is reset on disconnect; the service field keeps the last instance.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName)
    {
    }
}
