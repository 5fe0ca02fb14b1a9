/*
 * Receives item clicks from MainActivity's gallery and does nothing with them, so tapping an image
 * has no effect of its own.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements  AdapterView.OnItemClickListener {
    final MainActivity activity;
    
    ItemClickListener(MainActivity a){
	this.activity = a;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position,
            long id) {};
}
