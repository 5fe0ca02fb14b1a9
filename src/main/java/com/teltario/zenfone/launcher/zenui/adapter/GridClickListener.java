/*
 * Click listener set on each letter group's grid; it holds its adapter and ignores clicks.
 */
package com.teltario.zenfone.launcher.zenui.adapter;

import android.view.View;

final class GridClickListener implements View.OnClickListener {
    final LetterGridAdapter owner;

    GridClickListener(LetterGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {}
}
