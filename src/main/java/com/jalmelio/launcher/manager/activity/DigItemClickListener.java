/*
 * Handles a tap on a row of the dig dialog's list. If the network is unavailable it shows a toast
 * and leaves the dialog open. Otherwise it bumps a counter for the row, returns the row's path and
 * url to the calling activity with result code 1, and closes the dialog.
 */
package com.jalmelio.launcher.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalmelio.launcher.manager.beans.SimpleInfo;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class DigItemClickListener implements AdapterView.OnItemClickListener {
    final DigDialog dialog;

    DigItemClickListener(DigDialog digdialog) {
        dialog = digdialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The row index maps directly into dialog.item, the same list DigListAdapter renders.
        SimpleInfo simpleinfo = (SimpleInfo) dialog.item.get(i);
        // Checked before any work, so an offline tap neither changes the counter nor closes the
        // dialog.
        if (!ThemeApplyUtil.isNetworkAvailable(dialog)) {
            ThemeApplyUtil.showCenteredToast(dialog.getResources().getString(
                    R.string.t_market_net_set));
            return;
        }
        System.gc();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClass(dialog, ForeignDigMore.class);
        // The path goes under "data" and the url under "title"; the receiver reads these two keys.
        bundle.putString("data", simpleinfo.path);
        bundle.putString("title", simpleinfo.url);
        // The preference counter is keyed by the row's url, so rows sharing a url share one count.
        PreferenceUtils.incrementCounter(dialog, simpleinfo.url);
        intent.putExtras(bundle);
        // Result code 1 plus the extras reach the activity that started this dialog for a result
        // once finish runs.
        dialog.setResult(1, intent);
        dialog.finish();
    }
}
