/*
 * Raw ArrayList subclass that adds nothing; only its type sets it apart.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import java.util.ArrayList;

public final class AppInfoList extends ArrayList {
    public AppInfoList() {
    }
}
