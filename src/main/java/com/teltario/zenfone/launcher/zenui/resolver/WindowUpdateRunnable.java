/*
 * Self-repeating task that calls dismissIfNotResolver every 100 ms while the helper's handler is
 * non-null; clearing handler ends the loop.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

final class WindowUpdateRunnable implements Runnable {
    final WindowManagerUtil util;

    WindowUpdateRunnable(WindowManagerUtil util) {
        this.util = util;
    }

    public final void run()
    {
        util.dismissIfNotResolver();
        if(util.handler != null)
            util.handler.postDelayed(this, 100L);
    }
}
