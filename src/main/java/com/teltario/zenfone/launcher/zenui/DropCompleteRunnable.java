/*
 * Runs when the delete drop animation ends. In order, it tells the drag listener the drag ended,
 * takes the launcher out of spring-loaded drag mode, then completes the drop for the dragged item.
 */
package com.teltario.zenfone.launcher.zenui;

import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class DropCompleteRunnable implements Runnable {
    final DeleteDropTarget target;
    private final DragInfo dragInfo;

    DropCompleteRunnable(final DeleteDropTarget target, final DragInfo dragInfo) {
        this.target = target;
        this.dragInfo = dragInfo;
    }

    @Override
    public final void run() {
        Logger.log("acme", "delete completeDrop onAnimationEndRunnable ====== 000000 ");
        this.target.dragListener.onDragEnd();
        this.target.launcher.exitSpringLoadedDragMode();
        this.target.completeDrop(this.dragInfo);
    }
}
