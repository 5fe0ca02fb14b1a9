/*
 * Caches the three views of one update-list row so that UpdateListAdapter can rebind a recycled
 * row without calling findViewById again.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder {
    public LinearLayout container;
    public ImageView icon;
    public TextView title;
    final UpdateActivity activity;
    
    ItemHolder(UpdateActivity a){
	this.activity = a;
    }
}
