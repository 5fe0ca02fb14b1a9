package com.teltario.zenfone.launcher.zenui;

import android.view.View;

/** A drag source: told how the drag it started ended. */
public interface AppsListener {
    void onDropCompleted(View target, DragInfo d, boolean success);
}
