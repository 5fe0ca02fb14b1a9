package com.jalmelio.launcher.manager.theme;

import java.io.File;
import java.io.FileFilter;

/**
 * Theme archives in the themes folder: the downloaded ".mx" files.
 */
public final class ThemeFileFilter implements FileFilter {

	@Override
	public final boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().endsWith(".mx");
	}
}
