package com.jalmelio.launcher.manager.download;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Contains methods for checking and assuring various file operations
 */
public final class FileUtils {

    /**
     * Returns the file name part of the given URL, or null if the URL is malformed
     */
    public static String fileNameFromUrl(String url) {
        try {
            URL u = new URL(url);
            return new File(u.getFile()).getName();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Make sure this directory exists
     */
    public static void ensureDirectory(String directoryPath) {
        File directory = new File(directoryPath);
        if (!directory.exists()){
            // Missing parent folders are made too; the result is not checked.
            directory.mkdirs();
        }
    }
}
