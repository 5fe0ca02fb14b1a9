/*
 * Applies download results to a download unit on the thread whose looper the handler was created
 * on, which with the no-argument constructor is the creating thread. Message codes drive it: 272
 * marks failure, 273 marks success, and 1280 carries progress. Any other code, including 274 for a
 * stopped download, changes nothing. Each case updates the unit's state, its progress views when
 * they exist, and its listener.
 */
package com.jalmelio.launcher.manager.model.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.callback.BaseCallback;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class DownloadHandler extends Handler
{
    final T_DownloadUnit unit;

    DownloadHandler(final T_DownloadUnit theme)
    {
        super();
        unit = theme;
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 272: // 下载失败
            unit.state = DownloadState.Err;
            if (unit.callback != null)
            {
                final BaseCallback callback = unit.callback;
            }
            if (unit.progressBar != null)
            {
                unit.progressBar.setVisibility(View.GONE);
            }
            break;
        // On success the state becomes DownloadNotInstall before onComplete runs. The notification
        // block swallows any exception, so the completion callback is still reached.
        case 273: // 下载成功
            if (ThemeApplyUtil.appContext != null && ThemeApplyUtil.checkFirstUseWindow(ThemeApplyUtil.appContext))
            {
            }
            unit.state = DownloadState.DownloadNotInstall;

            // 下载完成之后将进度条隐藏掉
            if (unit.progressBar != null)
            {
                unit.progressBar.setVisibility(View.GONE);
            }

            if (unit.progressBar != null)
            {
                unit.progressBar.setProgress(100);
            }
            if (unit.listener != null)
            {
                unit.listener.onDownloadProgress(100, 0, true, unit.themeItem);
            }

            try
            {
                Logger.debug("dawei", "downloadtheme.getName()==================" + unit.themeItem.getAuthor());

                ThemeApplyUtil.showDownloadNotification(ThemeApplyUtil.appContext, unit.themeItem.getAuthor());
                ForeignMainActivity.sessionCount++;
            }
            catch (Exception e)
            {

            }
            // 下载完成之后开始回调
            unit.onComplete();
            
            break;
        case 1280: // 下载进度更新
        {
            // The progress bundle holds an int percentage under DOWNLOAD and a size string under
            // fileprogress; a missing key yields 0 or null.
            final Bundle bundle = msg.getData();
            final int progress = bundle.getInt("DOWNLOAD");
            String size = bundle.getString("fileprogress");
            Logger.debug("test", "11>>>>>>>>>>>>progress>>>>>>>>>=================" + progress);
            unit.progress = progress;
            unit.sizeText = size;
            // The percent label is written only when a progress bar is attached, so units without
            // views keep just the stored values.
            if (unit.progressBar != null)
            {
            	unit.percentView.setText(progress+"%");
                unit.progressBar.setProgress(progress);
            }
            if (unit.listener != null)
            {
                unit.listener.onDownloadProgress(progress, 0, false, unit.themeItem);
            }
            break;
        }
        default:
            break;
        }
    }
}
