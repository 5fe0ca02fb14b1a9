/*
 * Buffers IconLoadTasks and feeds them through a single QueueWorker thread to a fixed pool of
 * three threads. enqueue appends under the list's lock and may be called at any time, but nothing
 * runs until start creates the worker. stop interrupts the worker, which then shuts its pool down,
 * and installs a fresh pool for the next start.
 */
package com.teltario.zenfone.launcher.zenui.util;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IconTaskQueue {
    ExecutorService executor;
           private Thread workerThread;
           private LinkedList taskQueue;
           private int lifo;
           private int poolSize;

    public IconTaskQueue(final int capacity, int pLifo) {
        // With lifo at 0, pollTask takes tasks from the head, first in first out.
        this.lifo = 0;
        this.poolSize = 3;
        this.taskQueue = new LinkedList();
        this.executor = Executors.newFixedThreadPool(this.poolSize);
    }

    /**
     * Returns null when the list is empty, which makes the worker sleep; it locks the same list as
     * enqueue, so a task is handed out once.
     */
    IconLoadTask pollTask() {
        LinkedList taskQueue = this.taskQueue;

        IconLoadTask loadTask;

        synchronized (taskQueue) {
            if (this.taskQueue.size() > 0) {
                if (this.lifo == 0) {
                    loadTask = (IconLoadTask) taskQueue.removeFirst();
                } else {
                    loadTask = (IconLoadTask) taskQueue.removeLast();
                }
            } else loadTask = null;
                    return loadTask;
        }
    }

    public final void enqueue(IconLoadTask task) {
        synchronized (this.taskQueue) {
            this.taskQueue.addLast(task);
            Logger.log("jalmelio", "AsyncLoadTask load icon ThreadPoolTaskIconCache addAsyncTask");
        }
    }

     public final void start() {
        if (this.workerThread == null) {
            this.workerThread = new Thread(new QueueWorker(this, (byte) 0));
            this.workerThread.start();
        }
    }

       /**
        * The interrupt ends the worker loop, and the worker then shuts its pool down; the next
        * start gets a new pool. Tasks still in the queue stay there.
        */
       public final void stop() {
        if (this.workerThread != null) {
            this.workerThread.interrupt();
            this.executor = Executors.newFixedThreadPool(this.poolSize);
            this.workerThread = null;
        }
    }
}
