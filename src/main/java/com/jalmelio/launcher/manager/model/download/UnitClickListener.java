/*
 * Turns a tap on a download unit's action button into the next step for its current state. It
 * swaps the button image so the button shows the action a following tap will take.
 */
package com.jalmelio.launcher.manager.model.download;

import android.view.View;

import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.teltario.zenfone.launcher.zenui.R;

final class UnitClickListener implements View.OnClickListener
{
    final T_DownloadUnit unit;

    UnitClickListener(final T_DownloadUnit theme)
    {
        unit = theme;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (unit.state)
        {
        // Tapping while downloading pauses, and the start image marks that the next tap resumes.
        case Downloading:
            // 点击下载时按钮样式切换
            unit.actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources().getDrawable(R.drawable.download_unit_start));
            DownloadUnitManager.getInstance();
            unit.themeItem.getName();
            unit.pause();
            break;
        case Pause:
        case Err:
            if (unit.state == DownloadState.Err)
            {
                boolean flag = ThemeApplyUtil.isNetworkAvailable(ThemeApplyUtil.appContext);
            }
            unit.actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources().getDrawable(R.drawable.download_unit_pause));
            unit.retry();
            break;
        // A finished but uninstalled download is handed to install, and the button image stays as
        // it is.
        case DownloadNotInstall:
            unit.install();
            break;
        // Planned and Update start from a visible, zeroed progress bar. States not listed fall
        // through the switch without effect.
        case Planned:
        case Update:
            // 点击下载时按钮样式切换
            unit.actionButton.setImageDrawable(ThemeApplyUtil.appContext.getResources().getDrawable(R.drawable.download_unit_pause));
            unit.progressBar.setProgress(0);
            unit.progressBar.setVisibility(View.VISIBLE);
            unit.resume();
            break;
        }
    }
}
