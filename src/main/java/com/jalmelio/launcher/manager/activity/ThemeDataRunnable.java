/*
 * Passes the shown theme's report URL, converted to a string, to ThemeApplyUtil.checkResponseCode,
 * and does nothing else.
 */
package com.jalmelio.launcher.manager.activity;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class ThemeDataRunnable implements Runnable
{
    final Theme_OnlineDetail detail;
    
    ThemeDataRunnable(final Theme_OnlineDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void run() {
        ThemeApplyUtil.checkResponseCode(this.detail.themeItem.getReportUrl().toString());
    }
}
