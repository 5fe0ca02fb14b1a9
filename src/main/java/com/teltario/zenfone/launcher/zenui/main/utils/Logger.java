package com.teltario.zenfone.launcher.zenui.main.utils;

/** The launcher's log under this package's name: see main.common.Logger. */
public class Logger extends com.teltario.zenfone.launcher.zenui.main.common.Logger {
}
