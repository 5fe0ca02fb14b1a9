/*
 * Closes the full-screen preview when the image on the first pager page is tapped. The task is
 * kept only to reach that activity.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class FirstImageClickListener implements View.OnClickListener {
    final FullScreenInitTask task;

    FirstImageClickListener(FullScreenInitTask fullscreeninittask) {
        task = fullscreeninittask;
    }

    @Override
    public final void onClick(View view) {
        task.screen.finish();
    }
}
