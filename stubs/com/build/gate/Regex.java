package com.build.gate;

import android.app.Activity;

/**
 * Stand-in for an unknown third-party SDK that the theme store's splash calls before its
 * onCreate (keyed by a screen name). The SDK can't be had; this plain stand-in does nothing.
 */
public class Regex {
    public static void loadAndShow(String screen, Activity activity) {
    }
}
