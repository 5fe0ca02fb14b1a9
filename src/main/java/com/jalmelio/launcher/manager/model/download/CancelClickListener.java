/*
 * Click listener tied to one download unit; a click reads the unit's theme item name and changes
 * no state.
 */
package com.jalmelio.launcher.manager.model.download;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final T_DownloadUnit unit;

    CancelClickListener(final T_DownloadUnit theme)
    {
        unit = theme;
    }

    @Override
    public final void onClick(final View v)
    {
        final String name = unit.themeItem.getName();
    }
}
