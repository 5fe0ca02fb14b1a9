package com.jalmelio.launcher.manager.activity;

import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.download.Logger;

import java.util.List;

// Looks for a local copy of the shown theme and applies it if one exists.
final class ThemeApplyChecker extends Thread
{
    /**
     * The detail screen whose theme is looked up locally and whose handler receives the result.
     */
    final Theme_OnlineDetail detail;
    
    ThemeApplyChecker(Theme_OnlineDetail onlineDetail) {
        super();
        this.detail = onlineDetail;
    }
    
    @Override
    public final void run() {
        try {
            Thread.sleep(400L);
        }
        catch (InterruptedException e) {
            // An interrupt only prints the trace; the search still runs.
            e.printStackTrace();
        }
        ThemeApplyUtil.checkFirstUseWindow(ThemeApplyUtil.appContext);
        // The download saved the theme as author + name + ".mx": author "Blue" and name "12" give
        // themesDir + "Blue12.mx", with no separator between them.
        final String s = StoragePaths.themesDir + this.detail.themeItem.getAuthor() + this.detail.themeItem.getName() + ".mx";
        final List items = ForeignMainActivity.pendingItems;
        T_LocalThemeItem t_LocalThemeItem = null;
        if (items != null && items.size() > 0) {
            final int size = items.size();
            for (int n = 0; n < size; n++) {
                final T_LocalThemeItem candidate = (T_LocalThemeItem) items.get(n);
                Logger.info("jalmelio", "themeItemInfo.getThumbnail() = " + this.detail.themeItem.getThumbnail() + ", item.getCateId() = " + candidate.getCateId());
                // A match on either the full path or the package name is enough. The online item
                // keeps the theme's package in thumbnail, which must be non-null, since equals is
                // called on it.
                if (s.equals(candidate.getName()) || this.detail.themeItem.getThumbnail().equals(candidate.getCateId())) {
                    Logger.info("jalmelio", "equals " + candidate.getName());
                    t_LocalThemeItem = candidate;
                    break;
                }
            }
        }
        if (t_LocalThemeItem != null) {
            // When detail.ready is already true, a found match does nothing and no message is
            // posted.
            if (!this.detail.ready) {
                Theme_OnlineDetail.markReady(this.detail, true);
                ThemeApplyUtil.applyTheme(this.detail, t_LocalThemeItem, this.detail.messageHandler, false);
            }
        }
        else {
            this.detail.messageHandler.sendEmptyMessage(8496);
        }
    }
}
