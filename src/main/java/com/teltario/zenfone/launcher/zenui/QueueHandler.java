/*
 * Runs the head task of an IdleTaskQueue either as a handler message or as an idle callback, and
 * schedules the next task afterwards.
 */
package com.teltario.zenfone.launcher.zenui;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

final class QueueHandler extends Handler
  implements MessageQueue.IdleHandler
{
  final IdleTaskQueue queue;

  private QueueHandler(IdleTaskQueue paramIdleTaskQueue)
  {
    this.queue = paramIdleTaskQueue;
  }

  QueueHandler(IdleTaskQueue paramIdleTaskQueue, byte paramByte)
  {
    this(paramIdleTaskQueue);
  }

  public final void handleMessage(Message paramMessage)
  {
    Runnable localRunnable;
    synchronized (this.queue.queue)
    {
      if (this.queue.queue.size() == 0)
        return;
      // An empty queue returns at once, so a stray message or idle call does nothing.
      localRunnable = (Runnable)this.queue.queue.removeFirst();
    }
    // The task runs outside the lock, so posts from other threads are not blocked while it
    // executes.
    localRunnable.run();
    synchronized (this.queue.queue)
    {
      this.queue.scheduleNext();
    }
  }

  public final boolean queueIdle()
  {
    handleMessage(null);
    // Returning false removes this idle handler after one task; scheduleNext adds it back if the
    // next task is also a QueuedTask.
    return false;
  }
}
