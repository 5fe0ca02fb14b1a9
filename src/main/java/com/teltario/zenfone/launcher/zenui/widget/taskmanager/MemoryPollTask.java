/*
 * Repeating poll: reads available memory, turns it into a usage percent against the static
 * totalMemory, hands it to the service's listener and posts itself again after pollIntervalMs.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

final class MemoryPollTask
  implements Runnable
{
    final TaskManagerService service;

    MemoryPollTask(TaskManagerService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        try
        {
            long available = MemoryUtils.getAvailableMemory(service);
            int i = service.computeMemoryPercent(available, TaskManagerService.totalMemory);
            // progressListener stays null until TaskManagerConnection sets it; the
            // NullPointerException that follows is swallowed.
            service.progressListener.onProgress(i);
        }
        catch (NullPointerException e)
        {
        }
        catch (Exception e)
        {
        }
        // The repost is outside the try, so a failed reading does not end the cycle; only
        // removeCallbacks in onDestroy stops it.
        service.handler.postDelayed(this, TaskManagerService.pollIntervalMs);
    }
}
