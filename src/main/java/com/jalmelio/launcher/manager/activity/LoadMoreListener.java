package com.jalmelio.launcher.manager.activity;

import com.jalmelio.launcher.manager.view.PageChangeListener;

final class LoadMoreListener implements PageChangeListener
{
    final Theme_OnlineDetail detail;
    
    LoadMoreListener(final Theme_OnlineDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onScroll(final int n) {
        // Wallpapers load only once, on the first scroll below the top; dataReady blocks any
        // repeat.
        if (!this.detail.dataReady && n > 0) {
            Theme_OnlineDetail.markDataReady(this.detail, true);
            this.detail.loadWallPaper();
        }
    }
}
