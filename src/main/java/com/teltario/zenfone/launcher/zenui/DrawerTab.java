/*
 * Declares the two drawer tabs, one for apps and one for widgets.
 */
package com.teltario.zenfone.launcher.zenui;

public enum DrawerTab {
    Apps,
    Widgets;
}
