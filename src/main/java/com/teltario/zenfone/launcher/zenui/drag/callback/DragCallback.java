/*
 * Interface a drag controller calls to find the object under a touch, read its current position
 * and scale, select it, and apply a new position and scale with a boolean result.
 */
package com.teltario.zenfone.launcher.zenui.drag.callback;

public interface DragCallback {
    public abstract Object getDraggableObjectAtPoint(DragLocation touch);

    public abstract void getPositionAndScale(Object object, PositionScale positionScale);

    public abstract void selectObject(Object object, DragLocation touch);

    public abstract boolean setPositionAndScale(Object object, PositionScale positionScale, DragLocation touch);

}
