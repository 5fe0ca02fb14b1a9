package com.teltario.zenfone.launcher.zenui.main.common;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row in the app pickers (hide, batch add, folder add). */
public class AppListViewHolder {
    public ImageView icon;
    public TextView title;
    public CheckBox checkBox;
}
