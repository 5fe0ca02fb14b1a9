package com.teltario.zenfone.launcher.zenui.preference;

import android.content.Context;
import android.os.Build;

/**
 * The extra top padding of the drawer pages. From KitKat on the launcher's window reaches under a
 * shown status bar, so the pages start below it; with the status bar hidden they need none.
 */
public final class DrawerInsets
{
    public static int getTopInset(final Context context) {
        if (Build.VERSION.SDK_INT < 19 || LauncherPrefs.isStatusbarHidden(context)) {
            return 0;
        }
        final int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
