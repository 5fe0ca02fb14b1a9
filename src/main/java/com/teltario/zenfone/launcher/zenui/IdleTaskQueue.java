/*
 * A serial task queue on one looper thread: posted runnables run one at a time, in order, each
 * through QueueHandler.
 */
package com.teltario.zenfone.launcher.zenui;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

public final class IdleTaskQueue
{
  final LinkedList queue = new LinkedList();
  /**
   * Both the queue and the handler bind to the looper of the thread that constructs this object.
   */
  private MessageQueue messageQueue = Looper.myQueue();
  private QueueHandler handler = new QueueHandler(this, (byte)0);

  // queued tasks run when the looper is idle, all others run as soon as possible
  final void scheduleNext()
  {
    if (this.queue.size() > 0)
    {
      if (this.queue.getFirst() instanceof QueuedTask)
        this.messageQueue.addIdleHandler(this.handler);
      else
        this.handler.sendEmptyMessage(1);
    }
  }

  public final void post(Runnable paramRunnable)
  {
    synchronized (this.queue)
    {
      this.queue.add(paramRunnable);
      // Only a post onto an empty queue starts the chain; later items are reached because
      // QueueHandler calls scheduleNext after each run.
      if (this.queue.size() == 1)
        scheduleNext();
    }
  }
}
