/*
 * Plain holder pairing a title with a single ItemInfo.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import com.teltario.zenfone.launcher.zenui.ItemInfo;

public final class ItemBean {
    public String title;
    public ItemInfo themeItem;
}
