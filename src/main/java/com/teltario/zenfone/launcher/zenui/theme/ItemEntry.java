/*
 * Holds the package and activity attributes of one item element while the config is parsed.
 */
package com.teltario.zenfone.launcher.zenui.theme;

public final class ItemEntry {
	private String label = null;
	String packageName = null;
	String activityName = null;
	private String iconName = null;
}
