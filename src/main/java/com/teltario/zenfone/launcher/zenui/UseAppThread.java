/*
 * A thread that passes one item to the launcher's postUseAPP so the call runs off the UI thread.
 */
package com.teltario.zenfone.launcher.zenui;

final class UseAppThread extends Thread {
    final Folder folder;
    private final ShortcutInfo item;

    UseAppThread(Folder f, ShortcutInfo i) {
        folder = f;
        item = i;
    }

    @Override
    public final void run() {
        folder.launcher.postUseAPP(item);
    }
}
