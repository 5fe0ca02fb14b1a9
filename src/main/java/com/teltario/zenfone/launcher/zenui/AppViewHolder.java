package com.teltario.zenfone.launcher.zenui;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one row of the add dialog. */
final class AppViewHolder {
    final FolderItemAdapter adapter;
    TextView title;
    LinearLayout content;

    AppViewHolder(FolderItemAdapter adapter) {
        this.adapter = adapter;
    }
}
