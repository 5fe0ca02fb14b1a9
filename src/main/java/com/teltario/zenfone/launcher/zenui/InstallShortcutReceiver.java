/*
 * Handles shortcut-install broadcasts from other apps. It skips shortcuts aimed at this launcher's
 * own package, finds the first free 1x1 cell on desktop screen 0, asks the model to add the
 * shortcut there, and reports the outcome with a toast.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

public class InstallShortcutReceiver extends BroadcastReceiver {
    /**
     * Reused for every broadcast; canPlaceShortcut writes the free cell's x and y here before
     * addShortcutAt reads them.
     */
    private final int[] cellPosition = new int[2];

    /**
     * Returns whether screen has a free 1x1 cell and writes that cell to outArray; only desktop
     * items, with container -100, count as occupying cells.
     */
    public static boolean canPlaceShortcut(Context context, int[] outArray, int screen) {
        boolean[][] shortcut = new boolean[LauncherModel.getCellCountX()][LauncherModel.getCellCountY()];

        int cellX;
        int cellY;

        // Mark the cells already taken on the given desktop screen
        for (ItemInfo item : (ArrayList<ItemInfo>) LauncherModel.loadWorkspaceCells(context))
            if ((item.container == -100L) && (item.screen == screen)) {
                cellX = item.cellX;
                cellY = item.cellY;
                int spanX = item.spanX;
                int spanY = item.spanY;

                // Spans are clipped at the grid edge: an item at column 3 spanning 2 columns in a
                // 4-column grid marks only column 3.
                for (int i = cellX; (i < cellX + spanX) && (i < LauncherModel.getCellCountX()); ++i)
                    for (int j = cellY; (j < cellY + spanY) && (j < LauncherModel.getCellCountY()); ++j)
                        shortcut[i][j] = true;
            }

        return CellLayout.findVacantCell(outArray, 1, 1, LauncherModel.getCellCountX(), LauncherModel.getCellCountY(), shortcut);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
            return;
        }

        Intent shortcutIntent = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        if ((shortcutIntent != null) && (shortcutIntent.getComponent() != null)) {
            String packageName = shortcutIntent.getComponent().getPackageName();
            if ((packageName != null) && (packageName.equals("com.teltario.zenfone.launcher.zenui")))
                return;
        }

        // Nothing is placed while the default screen is 0.
        if (Launcher.getDefScreen() == 0)
            return;

        String name = intent.getStringExtra("android.intent.extra.shortcut.NAME");
        if (canPlaceShortcut(context, this.cellPosition, 0)) {
            Intent intentAction = (Intent)intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
            if (intentAction != null) {
                // Shortcuts without an action default to VIEW before the duplicate check compares
                // them.
                if (intentAction.getAction() == null)
                    intentAction.setAction("android.intent.action.VIEW");
                // The duplicate extra defaults to true, so the existence check runs only when the
                // sender passes false.
                if (!intent.getBooleanExtra("duplicate", true)
                        && LauncherModel.hasShortcut(context, name, intentAction)) {
                    Toast.makeText(context, context.getString(R.string.shortcut_duplicate, name), 0).show();
                } else {
                    ItemInfo item = ((LauncherApplication)context.getApplicationContext())
                            .getModel().addShortcutAt(context, intent, -100L, 0, this.cellPosition[0], this.cellPosition[1], true);
                    if (item != null)
                        Toast.makeText(context, context.getString(R.string.shortcut_installed, name), 0).show();
                }
            }
        }else
            Toast.makeText(context, context.getString(R.string.out_of_space), 0).show();
        return;
    }
}
