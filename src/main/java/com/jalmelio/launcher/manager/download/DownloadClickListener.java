/*
 * Switches a download row between running and paused when its action control is clicked. A running
 * download is paused and its icon switched to the start image. Any other state is retried, but
 * only when the network is available; otherwise a toast is shown and nothing changes. Before a
 * retry the row's progress timer is replaced, so a retry never leaves the previous timer running.
 */
package com.jalmelio.launcher.manager.download;

import android.view.View;
import android.widget.Toast;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.model.download.DownloadState;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.util.Timer;

final class DownloadClickListener implements android.view.View.OnClickListener {
    final DownloadingItemView holder;
    private final T_DownloadUnit downloadUnit;

    DownloadClickListener(DownloadingItemView downloadingitemview,
                          T_DownloadUnit t_downloadunit) {
        holder = downloadingitemview;
        downloadUnit = t_downloadunit;
    }

    public final void onClick(View paramView) {
        if (downloadUnit.getState() == DownloadState.Downloading) {
            // 暂停下载
            holder.actionView.setImageDrawable(ThemeApplyUtil.appContext.getResources().getDrawable(R.drawable.downding_start));
            holder.progressBar.setVisibility(View.VISIBLE);
            downloadUnit.pause();
        } else if (downloadUnit.getState() == DownloadState.Pause) {
            // 已经暂停，停止了，再试

            if (!ThemeApplyUtil.isNetworkAvailable(ThemeApplyUtil.appContext)) {
                Toast.makeText(ThemeApplyUtil.appContext, ThemeApplyUtil.appContext.getString(R.string.os_dm_net_useless3), 2000).show();
            } else {
                // Cancel any earlier timer before replacing it; otherwise two tasks would post
                // progress messages to the same handler.
                if (holder.timer != null) {
                    holder.timer.cancel();
                    holder.timer = null;
                }
                holder.timer = new Timer();
                // Fires at once, then every 500 ms; each run posts one message to the row's
                // handler.
                holder.timer.schedule(new ProgressTimerTask(holder, (byte) 0), 0, 500);
                holder.actionView.setImageDrawable(ThemeApplyUtil.appContext.getResources().getDrawable(R.drawable.downding_pause));
                holder.progressBar.setVisibility(View.VISIBLE);
                downloadUnit.retry();
            }
        } else {
            // 已经停止，再试
            if (!ThemeApplyUtil.isNetworkAvailable(ThemeApplyUtil.appContext)) {
                // Any state other than Downloading or Pause is handled exactly like a paused one:
                // with no network, only this toast is shown.
                Toast.makeText(ThemeApplyUtil.appContext, ThemeApplyUtil.appContext.getString(R.string.os_dm_net_useless3), 2000).show();
            } else {
                if (holder.timer != null) {
                    holder.timer.cancel();
                    holder.timer = null;
                }
                holder.timer = new Timer();
                holder.timer.schedule(new ProgressTimerTask(holder, (byte) 0), 0, 500);
                holder.actionView.setImageDrawable(ThemeApplyUtil.appContext.getResources().getDrawable(R.drawable.downding_pause));
                holder.progressBar.setVisibility(View.VISIBLE);
                downloadUnit.retry();
            }

        }
    }
}
