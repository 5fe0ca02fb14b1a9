package com.teltario.zenfone.launcher.zenui.guide;

/**
 * ScrollLayout calls this with the new page index when it starts scrolling to a different page.
 */
public interface PageChangeListener {
    void onPageSelected(int position);
}
