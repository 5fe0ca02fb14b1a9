package com.teltario.zenfone.launcher.zenui.main.common;

import android.os.Build;

/** Facts about the device the launcher runs on. */
public class DeviceInfo {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
}
