package com.teltario.zenfone.launcher.zenui;

/**
 * Marks the classes that hold the content URIs of the launcher provider's tables.
 */
interface ContentContract {
}
