package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;

/**
 * Posted by the letter list to show the model's apps again, after apps were added, removed or
 * changed.
 */
final class RefreshRunnable implements Runnable {
    final AllAppsListView listView;

    RefreshRunnable(AllAppsListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.loadApps((ArrayList) LauncherModel.holder.data.clone());
    }
}
