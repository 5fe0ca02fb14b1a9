/*
 * Confirm action for the select-all dialog. It deletes every theme in the editor's list through
 * LocalThemeEdit.deleteTheme, refreshes the local lists and closes the editor.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import java.util.Iterator;

final class ExportAllConfirmListener implements DialogInterface.OnClickListener {
    final ThemeEditClickListener owner;

    ExportAllConfirmListener(ThemeEditClickListener themeeditclicklistener) {
        owner = themeeditclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The loop body is empty; the update clause deletes each item of themeItems, checked or
        // not.
        for (Iterator iterator = owner.editor.themeItems.iterator(); iterator
                .hasNext(); LocalThemeEdit
                .deleteTheme((T_LocalThemeItem) iterator.next()))
            ;
        // The refresh and finish run only after the whole list has been processed.
        Local.refreshLocalAdapters();
        owner.editor.finish();
    }
}
