package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A labelled drop target in the drop-target bar (delete, to desktop). It is active while a drag
 * that it can take is under way; subclasses decide what a drop does.
 */
public class ButtonDropTarget extends TextView implements DragTargetView, DragListener {
    protected Launcher launcher;
    protected boolean active;
    /** Paint that tints the drag view while it hovers over this target. */
    protected Paint hoverPaint = new Paint();
    /** The bar, told when the drag ends. */
    protected DragListener dragListener;
    protected SearchDropTargetBar searchDropTargetBar;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void setup(Launcher launcher, SearchDropTargetBar bar) {
        this.launcher = launcher;
        this.searchDropTargetBar = bar;
        this.dragListener = bar;
    }

    public boolean isDropEnabled() {
        return active;
    }

    public void onDrop(DragInfo d) {
    }

    public void onDragEnter(DragInfo d) {
    }

    public void onDragOver(DragInfo d) {
    }

    public void onDragExit(DragInfo d) {
    }

    public DragTargetView getDropTargetDelegate(DragInfo d) {
        return null;
    }

    public boolean acceptDrop(DragInfo d) {
        return false;
    }

    public void getLocationInDragLayer(int[] loc) {
        launcher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    public void onDragStart(AppsListener source, Object info, int dragAction) {
    }

    public void onDragEnd() {
    }
}
