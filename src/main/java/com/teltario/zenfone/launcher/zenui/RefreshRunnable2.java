package com.teltario.zenfone.launcher.zenui;

/**
 * Posted to the UI thread by UninstallThread once a folder is removed; it reaches the view through
 * the listener chain and calls syncAppsPages(true).
 */
final class RefreshRunnable2 implements Runnable {
    final UninstallThread parent;

    RefreshRunnable2(UninstallThread uninstallThread) {
        this.parent = uninstallThread;
    }

    @Override
    public final void run() {
        this.parent.parent.view.syncAppsPages(true);
    }
}
