/*
 * UI-thread step PageLoadTask posts when it has a fragment: requests garbage collection, then
 * hands the task's result and page id to its listener.
 */
package com.jalmelio.launcher.manager.loader;

final class ActivityPageLoadTask implements Runnable {
    
    final PageLoadTask owner;
    
    ActivityPageLoadTask( PageLoadTask pageloadtask) {
        owner = pageloadtask;
    }

    public final void run() {
    	System.gc();
        owner.listener.notifyLoaded(owner.result, owner.pageId);
    }
}
