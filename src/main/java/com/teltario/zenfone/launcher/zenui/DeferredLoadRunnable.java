/*
 * Deferred app update: when run, it calls updateAppsInUiThread on the view with false and the
 * animate flag fixed at construction.
 */
package com.teltario.zenfone.launcher.zenui;

final class DeferredLoadRunnable implements Runnable {
    private final boolean animate;
    final AppsCustomizePagedView view;

    DeferredLoadRunnable(AppsCustomizePagedView view, boolean animate) {
        this.view = view;
        this.animate = animate;
    }

    @Override
    public final void run() {
        view.updateAppsInUiThread(false, this.animate);
    }
}
