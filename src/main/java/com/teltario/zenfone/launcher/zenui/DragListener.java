/*
 * Notified when a drag starts, with its source, data and action, and when it ends.
 */
package com.teltario.zenfone.launcher.zenui;

interface DragListener {
    void onDragEnd();

    void onDragStart(AppsListener source, Object dragData, int dragAction);
}
