package com.teltario.zenfone.launcher.zenui;

/**
 * Runnable that calls ensureHardwareLayer on the view when run; it keeps no other state.
 */
final class PageUpdateRunnable implements Runnable {
    final AppsCustomizePagedView view;

    PageUpdateRunnable(AppsCustomizePagedView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.ensureHardwareLayer();
    }
}
