package com.teltario.zenfone.launcher.zenui;

/** The drawer: it starts drags and is scrolled during them. */
public interface DragSource extends AppsListener, ScrollListener {
}
