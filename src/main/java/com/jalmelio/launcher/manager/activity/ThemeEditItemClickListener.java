/*
 * Toggles the checked state of the tapped grid cell. ThemeEditClickListener reads these states to
 * build the selection when a bar button is pressed.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.AdapterView;

final class ThemeEditItemClickListener implements AdapterView.OnItemClickListener {
    final LocalThemeEdit editor;

    ThemeEditItemClickListener(LocalThemeEdit localthemeedit) {
        editor = localthemeedit;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        editor.gridAdapter.toggleChecked(i);
    }
}
