package com.jalmelio.launcher.manager.theme;

import java.io.File;
import java.io.FileFilter;

/**
 * Theme files saved under the older ".apk" name, which the theme scan renames to ".mx". Accepts
 * names ending in lowercase ".apk"; "theme.APK" is rejected, and directories are not excluded.
 */
final class ImageFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.getName().matches("^.*?\\.(apk)$");
    }
}
