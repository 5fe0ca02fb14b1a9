/*
 * Worker loop behind IconTaskQueue: until its thread is interrupted it polls the queue and sleeps
 * 200 ms when it is empty. Otherwise it hands the task to the pool it captured at construction,
 * and it shuts that pool down on exit.
 */
package com.teltario.zenfone.launcher.zenui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

final class QueueWorker implements Runnable
{
  final IconTaskQueue loader;
  // The pool of the queue when this worker started; a stop gives the queue a new one.
  final ExecutorService executor;

  private  QueueWorker(IconTaskQueue queue)
  {
    this.loader = queue;
    this.executor = queue.executor;
  }

  QueueWorker(IconTaskQueue queue, byte unused)
  {
    this(queue);
  }

  public final void run()
  {
    try
    {
        while (!Thread.currentThread().isInterrupted()) {
            IconLoadTask task = this.loader.pollTask();
            if (task == null)
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    // A thrown sleep clears the interrupt flag, so it is set again here for the
                    // loop condition to see and end the loop.
                    Thread.currentThread().interrupt();
                }
            else {
                executor.execute(task);
            }
        }
    } catch (RejectedExecutionException e) {
        executor.shutdown();
    } catch (Exception e) {
        executor.shutdown();
    }finally {
        executor.shutdown();
    }

  }
}
