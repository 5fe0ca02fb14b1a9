package com.teltario.zenfone.launcher.zenui;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the drawer's list, filled on AppListLoaderThread, onto the screen from the UI thread:
 * message 1 rebuilds the pages, message 2 runs the layout that was asked for while the list was
 * empty.
 */
final class SyncHandlerCallback extends Handler {
    final AppsCustomizePagedView view;

    SyncHandlerCallback(AppsCustomizePagedView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.updateScrollingIndicator();
                view.invalidatePageData();
                view.updateIndicatorVisibility();
                break;
            case 2:
                view.relayoutPending = false;
                view.requestLayout();
                break;
            default:
                break;
        }
    }
}
