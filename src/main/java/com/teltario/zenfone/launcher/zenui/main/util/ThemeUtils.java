package com.teltario.zenfone.launcher.zenui.main.util;

/** The widget colour state under this package's name: see main.common.ThemeUtils. */
public class ThemeUtils extends com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils {
}
