/*
 * Declares an empty final class with no members.
 */
package com.teltario.zenfone.launcher.zenui.crop.utils;

public final class Placeholder {
}
