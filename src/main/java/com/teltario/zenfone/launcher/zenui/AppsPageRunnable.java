/*
 * A Runnable that keeps an apps paged view reference; its run method does nothing when posted.
 */
package com.teltario.zenfone.launcher.zenui;

final class AppsPageRunnable implements Runnable {

    final AppsCustomizePagedView pagedView;

    AppsPageRunnable(AppsCustomizePagedView appscustomizepagedview)
    {
        pagedView = appscustomizepagedview;
    }

    @Override
    public final void run()
    {
    }
}
