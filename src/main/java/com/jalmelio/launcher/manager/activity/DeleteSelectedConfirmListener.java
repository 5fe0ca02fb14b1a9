/*
 * Confirm action for the delete-selected dialog. It deletes only the themes that
 * ThemeEditClickListener collected as checked, then refreshes the local lists and closes the
 * editor.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import java.util.Iterator;
import java.util.List;

final class DeleteSelectedConfirmListener implements DialogInterface.OnClickListener {
    final ThemeEditClickListener owner;
    /**
     * Checked themes in grid order, built before the dialog is shown; it is non-empty because an
     * empty selection shows a toast instead.
     */
    private final List items;

    DeleteSelectedConfirmListener(ThemeEditClickListener themeeditclicklistener,
            List list) {
        owner = themeeditclicklistener;
        items = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The empty-bodied loop deletes each theme through its update clause.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); LocalThemeEdit
                .deleteTheme((T_LocalThemeItem) iterator.next()))
            ;
        // The refresh runs after every deletion, then the editor finishes.
        Local.refreshLocalAdapters();
        owner.editor.finish();
    }
}
