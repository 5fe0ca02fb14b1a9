/*
 * Asks the shared static workspace to build its page hardware layers when run, and does nothing if
 * no workspace exists yet.
 */
package com.teltario.zenfone.launcher.zenui;

final class BuildHardwareLayersRunnable implements Runnable {
    final Launcher launcher;

    BuildHardwareLayersRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (Launcher.mWorkspace != null) {
            Launcher.mWorkspace.buildPageHardwareLayers();
        }
    }
}
