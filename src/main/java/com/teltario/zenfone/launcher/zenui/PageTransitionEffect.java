/*
 * Nine page-switch styles; declaration order fixes each value's ordinal.
 */
package com.teltario.zenfone.launcher.zenui;

// page transition effect
public enum PageTransitionEffect {
    Standard,
    Stack,
    CubeOut,
    CubeIn,
    RotateDown,
    RotateUp,
    ZoomOut,
    ZoomIn,
    Tablet
}
