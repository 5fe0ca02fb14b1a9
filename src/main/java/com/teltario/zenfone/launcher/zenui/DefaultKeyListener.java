/*
 * Routes key events on a view to workspace focus navigation and returns whether that handler
 * consumed the key.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.KeyEvent;
import android.view.View;

final class DefaultKeyListener implements View.OnKeyListener {
    DefaultKeyListener() {
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        v.getResources().getConfiguration();
        return FocusNavigation.handleWorkspaceKey(v, keyCode, event);
    }
}
