package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The bar at the top of the desktop that shows the drop targets (delete, and "to desktop" from
 * the drawer) while an item is dragged. When a drop animates into a target, the bar stays until
 * the animation has ended.
 */
public class SearchDropTargetBar extends FrameLayout implements DragListener {
    private ButtonDropTarget mDeleteDropTarget;
    private ButtonDropTarget mDesktopDropTarget;
    private boolean mDeferOnDragEnd;

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDeleteDropTarget = (ButtonDropTarget) findViewById(R.id.delete_target_text);
        mDesktopDropTarget = (ButtonDropTarget) findViewById(R.id.desktop_target_text);
    }

    void setup(Launcher launcher, DragController dragController) {
        mDeleteDropTarget.setup(launcher, this);
        mDesktopDropTarget.setup(launcher, this);
    }

    /** The targets join the drag controller after the workspace, so that they win over it. */
    void addDropTargets(DragController dragController) {
        dragController.addDragListener(mDeleteDropTarget);
        dragController.addDragListener(mDesktopDropTarget);
        dragController.addDropTarget(mDeleteDropTarget);
        dragController.addDropTarget(mDesktopDropTarget);
    }

    public void onDragStart(AppsListener source, Object info, int dragAction) {
        setVisibility(View.VISIBLE);
    }

    /** A drop animating into a target keeps the bar until that target calls onDragEnd again. */
    void deferOnDragEnd() {
        mDeferOnDragEnd = true;
    }

    public void onDragEnd() {
        if (mDeferOnDragEnd) {
            mDeferOnDragEnd = false;
        } else {
            setVisibility(View.GONE);
        }
    }

    /** Shows the targets that fit the launcher's state now. */
    void refresh() {
        requestLayout();
    }
}
