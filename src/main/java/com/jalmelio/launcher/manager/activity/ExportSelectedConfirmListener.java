/*
 * Confirm action for the share-button dialog. It calls LocalThemeEdit.deleteTheme on each checked
 * theme passed in, then refreshes the local lists and closes the editor.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import java.util.Iterator;
import java.util.List;

final class ExportSelectedConfirmListener implements DialogInterface.OnClickListener {
    final ThemeEditClickListener owner;
    /**
     * Checked themes collected by ThemeEditClickListener; it is never empty here, because an empty
     * selection shows a toast instead of this dialog.
     */
    private final List items;

    ExportSelectedConfirmListener(ThemeEditClickListener themeeditclicklistener,
            List list) {
        owner = themeeditclicklistener;
        items = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The loop body is empty; each theme is deleted in the update clause.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); LocalThemeEdit
                .deleteTheme((T_LocalThemeItem) iterator.next()))
            ;
        // The refresh follows all the deletions, and then the editor closes.
        Local.refreshLocalAdapters();
        owner.editor.finish();
    }
}
