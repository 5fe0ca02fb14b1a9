/*
 * Marks a runnable so IdleTaskQueue defers it until the looper is idle; run only forwards to the
 * wrapped task.
 */
package com.teltario.zenfone.launcher.zenui;

final class QueuedTask implements Runnable
{
  final IdleTaskQueue queue;
  Runnable task;

  QueuedTask(IdleTaskQueue paramIdleTaskQueue, Runnable paramRunnable)
  {
    this.queue = paramIdleTaskQueue;
    this.task = paramRunnable;
  }

  public final void run()
  {
    this.task.run();
  }
}
