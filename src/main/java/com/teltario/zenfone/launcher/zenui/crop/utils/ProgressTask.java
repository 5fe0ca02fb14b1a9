package com.teltario.zenfone.launcher.zenui.crop.utils;

import android.app.ProgressDialog;
import android.os.Handler;

/*
 * Runs a task while a progress dialog is shown and dismisses the dialog
 * when the task is done.
 */
public final class ProgressTask extends LifecycleAdapter implements Runnable {

    /**
     * Activity whose lifecycle the dialog follows
     */
    final MonitoredActivity activity;

    /**
     * Dialog shown while the task runs
     */
    final ProgressDialog progressDialog;

    /**
     * Work to run while the dialog is shown
     */
    private final Runnable task;

    /**
     * Handler the dismissal is posted to
     */
    private final Handler handler;

    /**
     * Dismisses the dialog upon task completion
     */
    private final Runnable dismissTask = new DismissTask(this);

    /**
     * The constructor
     *
     * @param activity
     *       - activity to provide lifecycle events to
     * @param task
     *       - task to be performed along with the progress
     *       dialog
     * @param progressDialog
     *       - dialog to keep track of
     * @param handler
     *       - thread handler
     */
    public ProgressTask(MonitoredActivity activity, Runnable task, ProgressDialog progressDialog, Handler handler) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.task = task;
        // From here on, the activity's start, stop and destroy events show, hide and dismiss the
        // dialog. The constructor does not show it itself.
        this.activity.addListener(this);
        this.handler = handler;
    }

    /**
     * Runs the dismissal now and removes any pending posted dismissal
     */
    @Override
    public final void onDestroy() {
        // Dismisses at once. Removing the posted callback keeps a pending dismissal from running a
        // second time.
        dismissTask.run();
        handler.removeCallbacks(dismissTask);
    }

    /**
     * Hides the progress dialog
     */
    @Override
    public final void onStop() {
        // hide keeps the dialog, so a later onStart can show it again.
        this.progressDialog.hide();
    }

    /**
     * Shows the progress dialog
     */
    @Override
    public final void onStart() {
        this.progressDialog.show();
    }

    /**
     * Runs the task, and dismisses the dialog when done
     */
    @Override
    public final void run() {
        // The dismissal is posted to the handler, so it runs on that handler's thread whichever
        // thread calls run.
        try {
            task.run();
        } finally {
            // Posts the dismissal even if the task throws. The exception still propagates to the
            // caller.
            handler.post(dismissTask);
        }
    }
}
