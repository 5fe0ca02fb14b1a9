package com.teltario.zenfone.launcher.zenui;

/**
 * The object of one drag: where it is over the current target, what is dragged, who started it
 * and the floating view that shows it.
 */
public class DragInfo {
    /** Touch point relative to the target (DragController sets it before each callback). */
    public int x = -1;
    public int y = -1;
    /** Touch point relative to the dragged bitmap's origin. */
    public int xOffset = -1;
    public int yOffset = -1;
    /** Set once the drag has ended, dropped or cancelled. */
    public boolean dragComplete;
    public DragBounds dragView;
    /** The dragged item (ItemInfo and its subclasses). */
    public Object dragInfo;
    public AppsListener dragSource;
    /** Run by a target once its drop animation has finished. */
    public Runnable onCompleteRunnable;
    public boolean cancelled;
}
