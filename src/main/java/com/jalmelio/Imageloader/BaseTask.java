package com.jalmelio.Imageloader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A small AsyncTask: doInBackground runs on a shared pool of background threads, then
 * onPostExecute (or onCancelled, after cancel) runs on the main thread with its result.
 */
public abstract class BaseTask {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3,
            new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "ImageLoader");
                    t.setDaemon(true);
                    t.setPriority(Thread.MIN_PRIORITY + 1);
                    return t;
                }
            });

    protected final AtomicBoolean cancelled = new AtomicBoolean();

    /** Set once doInBackground has begun; a queued task that never started can be dropped. */
    final AtomicBoolean started = new AtomicBoolean();

    private Future<?> future;

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled(Object result) {
    }

    /** Queues the task; the params reach doInBackground. */
    public final BaseTask execute(final Object... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        future = EXECUTOR.submit(new Runnable() {
            public void run() {
                started.set(true);
                Object result = null;
                if (!cancelled.get()) {
                    result = doInBackground(params);
                }
                final Object value = result;
                main.post(new Runnable() {
                    public void run() {
                        if (cancelled.get()) {
                            onCancelled(value);
                        } else {
                            onPostExecute(value);
                        }
                    }
                });
            }
        });
        return this;
    }

    /** Marks the task cancelled; a queued task is taken off the queue and never runs. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }
}
