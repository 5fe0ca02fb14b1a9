package com.teltario.zenfone.launcher.zenui.drag.callback;

/**
 * An object's position and scale; DragCallback.getPositionAndScale writes them in.
 */
public class PositionScale {
    public float x;
    public float y;
    public float scale;
}
