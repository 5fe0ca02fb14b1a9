package com.teltario.zenfone.launcher.zenui;

/** A view that DragController scrolls while a drag rests at its left or right edge. */
public interface ScrollListener {
    void scrollLeft();

    void scrollRight();

    /** direction 0 is the left edge, 1 the right; false refuses the scroll. */
    boolean onEnterScrollArea(int x, int y, int direction);

    boolean onExitScrollArea();
}
