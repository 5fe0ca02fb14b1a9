/*
 * Declares an empty final class with no constants or members.
 */
package com.teltario.zenfone.launcher.zenui;

public final class LauncherConstants {
}
