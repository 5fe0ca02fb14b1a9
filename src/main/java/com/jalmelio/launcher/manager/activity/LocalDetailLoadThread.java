package com.jalmelio.launcher.manager.activity;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class LocalDetailLoadThread extends Thread
{
    final LocalDetail detail;
    
    LocalDetailLoadThread(final LocalDetail detail) {
        super();
        this.detail = detail;
    }
    
    @Override
    public final void run() {
        try {
            // busy is set before applying, so later runs skip the apply. Any exception is
            // dropped without a trace.
            if (!this.detail.busy) {
                this.detail.busy = true;
                ThemeApplyUtil.applyTheme(this.detail, LocalDetail.currentItem, this.detail.dataCallback, false);
            }
        }
        catch (Exception ex) {}
    }
}
