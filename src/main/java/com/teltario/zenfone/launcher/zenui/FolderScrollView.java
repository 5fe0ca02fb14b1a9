package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** Scrolls a folder's grid when it has more rows than the folder shows. */
public class FolderScrollView extends ScrollView {

    public FolderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
