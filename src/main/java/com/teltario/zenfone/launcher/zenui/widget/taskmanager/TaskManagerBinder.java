/*
 * Local binder that hands the TaskManagerService instance to clients in the same process;
 * TaskManagerConnection casts to it.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.os.Binder;

public final class TaskManagerBinder extends Binder
{
    final TaskManagerService service;

    public TaskManagerBinder(TaskManagerService service)
    {
        this.service = service;
    }

    public final TaskManagerService getService()
    {
        return service;
    }
}
