package com.jalmelio.launcher.manager.theme;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the theme archives in the themes folder: finished downloads end in lowercase ".mx",
 * while a ".tmp" partial download is left out.
 */
final class ThemeFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".mx");
    }
}
