package com.jalmelio.launcher.manager.theme;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts names ending in lowercase ".apk"; "theme.APK" is rejected, and directories are not
 * excluded.
 */
final class ApkFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.getName().matches("^.*?\\.(apk)$");
    }
}
