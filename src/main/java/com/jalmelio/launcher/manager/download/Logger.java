package com.jalmelio.launcher.manager.download;

/** The theme manager's log: the launcher's own, see main.common.Logger. */
public class Logger extends com.teltario.zenfone.launcher.zenui.main.common.Logger {
}
