package com.teltario.zenfone.launcher.zenui.main.common;

import android.util.Log;

/**
 * The launcher's log, by tag and message. The same calls are made under the names
 * main.util.Logger, main.utils.Logger and manager.download.Logger, which extend this class.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
