/*
 * Holds theme settings from the config XML; of these, the parser sets only version.
 */
package com.teltario.zenfone.launcher.zenui.theme;

import java.util.ArrayList;

public final class LauncherConfig {
	private int columns = 0;
	private int rows = 0;
	int version = 0;
	private String name = null;
	private String wallpaper = null;
	private ArrayList items = new ArrayList();
}
