package com.teltario.zenfone.launcher.zenui;

import java.util.ArrayList;

/**
 * The drawer's content as the Launcher drives it, whichever style shows it: the paged grid
 * (AppsCustomizePagedView) or the letter list (AllAppsListView). Implementors are Views.
 */
public interface AppsCallbacks {
    /** Fills the pages around the current one; page, when 0 or more, is the item to reach. */
    void loadAssociatedPage(int page);

    void attach(Launcher launcher, DragController dragController);

    void setAppsType(DrawerTab appsType);

    /** Re-sorts the apps in the given order. */
    void setMode(AppsDataSet mode);

    AppsDataSet getMode();

    /** Shows the model's apps (the first bind). */
    void loadApps(ArrayList list);

    void loadAssociated(boolean immediateAndOnly);

    /** Apps were added or changed: they join the drawer. */
    void postRemove(ArrayList list);

    void onVisibilityChanged(boolean visible);

    void reloadCurrentPage();

    /** Apps left the model: they leave the drawer's list. */
    void removeItems(ArrayList list);

    void invalidateIfNeeded();

    /** Apps were uninstalled: they leave the drawer and its folders. */
    void removeApps(ArrayList list);

    /** Rebuilds the drawer from the model's list. */
    void syncAppsPages(boolean forDrawer);

    void notifyAppsChanged();

    /** Apps were updated: they are shown again with their new data. */
    void updateAppList(ArrayList list);

    void cancelAll();

    void clearAppCache();

    void refreshScrollingLoop();

    /** Shows again the icon that a long press hid. */
    void showTouchedView();

    /** Shows or hides the remove badges of the apps that can be uninstalled. */
    void setUninstallMode(boolean uninstallMode);
}
