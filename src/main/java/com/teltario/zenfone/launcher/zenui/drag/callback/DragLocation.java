package com.teltario.zenfone.launcher.zenui.drag.callback;

/**
 * Where a touch is, as DragCallback is given it.
 */
public class DragLocation {
    public float x;
    public float y;
}
