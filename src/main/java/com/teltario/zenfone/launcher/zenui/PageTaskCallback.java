package com.teltario.zenfone.launcher.zenui;

/**
 * A step of a page load task (ItemLoadTask), run with the task's data.
 */
interface PageTaskCallback {
    void run(ItemLoadTask task, PageTaskData data);
}
