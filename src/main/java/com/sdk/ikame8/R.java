package com.sdk.ikame8;

/**
 * Written by hand: the code reads the default workspace through this name (DatabaseHelper), and
 * the name clashes with the app's own label string, so aapt cannot make it as another package's R.
 */
public final class R {
    public static final class string {
        public static final int app_name = com.teltario.zenfone.launcher.zenui.R.xml.default_workspace;
    }
}
