/*
 * Closes the full-screen preview when the second page's image is tapped. The task serves only to
 * reach that activity.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;

final class SecondImageClickListener implements View.OnClickListener {
    final FullScreenInitTask task;

    SecondImageClickListener(FullScreenInitTask fullscreeninittask) {
        task = fullscreeninittask;
    }

    @Override
    public final void onClick(View view) {
        task.screen.finish();
    }
}
