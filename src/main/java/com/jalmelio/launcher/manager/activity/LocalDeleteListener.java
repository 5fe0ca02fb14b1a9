/*
 * Confirm button for deleting an installed theme. In order, it deletes the theme's files, drops
 * the item from the shared pending list, refreshes the local lists and closes the detail screen.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.DialogInterface;

import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

final class LocalDeleteListener implements DialogInterface.OnClickListener
{
    final LocalDetail detail;
    private final T_LocalThemeItem item;
    
    LocalDeleteListener(final LocalDetail detail, final T_LocalThemeItem t_LocalThemeItem) {
        this.detail = detail;
        this.item = t_LocalThemeItem;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        LocalDetail.deleteThemeFiles(this.item);
        ForeignMainActivity.pendingItems.remove(this.item);
        Local.refreshLocalAdapters();
        this.detail.finish();
    }
}
