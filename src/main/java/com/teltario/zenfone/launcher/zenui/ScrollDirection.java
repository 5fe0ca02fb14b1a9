/*
 * Three values: scrolling left, scrolling right, or no scroll at all.
 */
package com.teltario.zenfone.launcher.zenui;

// scroll direction
enum ScrollDirection {
    Scroll_Left,
    Scroll_Right,
    Scroll_None
}
