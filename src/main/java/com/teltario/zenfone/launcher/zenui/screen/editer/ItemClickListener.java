/*
 * Routes a plain tap on the screen grid: a tap on the spare add slot creates a screen, and any
 * other tap opens that screen.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final aiJalmeLioEditDestGridView gridView;

    ItemClickListener(aiJalmeLioEditDestGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // getIsFull also refreshes gridView.size, so it must run before size is read; a full list
        // has no add slot, so every tap opens a page.
        if (!this.gridView.getIsFull()) {
            if (position == this.gridView.size - 1) {
                this.gridView.add(position, false);
            } else {
                this.gridView.add(position, true);
            }
        } else {
            this.gridView.add(position, true);
        }
    }

}
