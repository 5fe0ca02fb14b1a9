/*
 * UI-thread step PageLoadTask posts when it has no fragment: requests garbage collection, then
 * hands the task's result and page id to its listener.
 */
package com.jalmelio.launcher.manager.loader;

final class FragmentPageLoadTask implements Runnable {
    
    final PageLoadTask owner;
    
    FragmentPageLoadTask( PageLoadTask pageloadtask) {
        owner = pageloadtask;
    }

    public final void run() {
    	System.gc();
        owner.listener.notifyLoaded(owner.result, owner.pageId);
    }
}
