/*
 * Restarts the launcher from a dialog button: starts the Launcher activity as a new task hidden
 * from recents, clears theme state through ThemeApplyUtil, then kills the process whose id
 * ThemeApplyUtil.processId holds.
 */
package com.jalmelio.launcher.manager.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.jalmelio.launcher.manager.download.Logger;

final class RestartAppListener implements DialogInterface.OnClickListener {
    private final Context context;

    RestartAppListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Logger.info("diushi", "002process pid ======================= " + ThemeApplyUtil.processId);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setClass(context, Launcher.class);
            context.startActivity(intent);
            ThemeApplyUtil.clearThemeState();
            Logger.info("diushi", "003process pid = " + ThemeApplyUtil.processId);
            // Killing comes last so the start request and state clear are issued first; an
            // exception at any step skips the rest and only logs.
            android.os.Process.killProcess(ThemeApplyUtil.processId);
        } catch (Exception ex) {
            Logger.info("diushi", "004process pid ======================= " + ThemeApplyUtil.processId);
        }
    }
}
