package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the model asks of the launcher activity: the loader and the package tasks bind what they
 * read through these calls, always on the UI thread.
 */
interface LauncherCallbacks {
    // True when the launcher will reload itself on its next resume; the model then skips its
    // own reload.
    boolean setLoadOnResume();

    void bindSearchablesChanged();

    int getCurrentWorkspaceScreen();

    // A workspace load starts: the launcher clears its pages.
    void startBinding();

    // Desktop and hotseat items (ShortcutInfo, FolderInfo, LauncherWidgetInfo) items[start..end).
    void bindItems(ArrayList items, int start, int end);

    // Desktop folders by id, with their contents.
    void bindFolders(HashMap folders);

    void bindAppWidget(AppWidgetItemInfo info);

    void finishBindingItems();

    // The drawer's apps and folders.
    void bindAllApplications(ArrayList apps);

    void bindAppsAdded(ArrayList apps);

    void bindAppsUpdated(ArrayList apps);

    // Apps gone; permanent is false when their storage was only unmounted.
    void bindAppsRemoved(ArrayList apps, boolean permanent);

    boolean isAllAppsVisible();
}
