/*
 * Delegates view key events to page focus navigation and returns whether that handler consumed the
 * key.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.KeyEvent;
import android.view.View;

final class LauncherKeyListener implements View.OnKeyListener {
    LauncherKeyListener() {
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusNavigation.handlePageKey(v, keyCode, event);
    }
}
