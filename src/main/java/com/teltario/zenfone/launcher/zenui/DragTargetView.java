package com.teltario.zenfone.launcher.zenui;

import android.graphics.Rect;

/** A view that accepts drops. Implementors are Views; DragController hit-tests them. */
public interface DragTargetView {
    boolean isDropEnabled();

    void onDrop(DragInfo d);

    void onDragEnter(DragInfo d);

    void onDragOver(DragInfo d);

    void onDragExit(DragInfo d);

    /** Another target that takes the drop here instead, or null. */
    DragTargetView getDropTargetDelegate(DragInfo d);

    boolean acceptDrop(DragInfo d);

    void getLocationInDragLayer(int[] loc);

    void getHitRect(Rect outRect);

    int getLeft();

    int getTop();
}
