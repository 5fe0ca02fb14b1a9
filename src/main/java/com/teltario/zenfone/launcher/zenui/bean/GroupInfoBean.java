/*
 * Plain holder pairing a title with an untyped list of items.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import java.util.List;

public final class GroupInfoBean {
    public String title;
    public List items;
}
