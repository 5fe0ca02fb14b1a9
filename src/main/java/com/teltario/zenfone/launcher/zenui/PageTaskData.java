package com.teltario.zenfone.launcher.zenui;

/**
 * What a page load task (ItemLoadTask) runs in the background and after it.
 */
final class PageTaskData {
    PageTaskCallback backgroundCallback;
    PageTaskCallback postExecuteCallback;
}
