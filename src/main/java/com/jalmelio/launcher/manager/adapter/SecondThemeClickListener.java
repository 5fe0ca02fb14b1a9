/*
 * Handles a tap on a digest row's second preview. It stores items.get(1) as the current page in
 * the PageStateCache singleton, then, if the network is up, opens Theme_OnlineDetail with "from"
 * set to "dig". The intent carries no item, so the detail screen gets it only from that cache.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.activity.Theme_OnlineDetail;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.util.List;

final class SecondThemeClickListener implements View.OnClickListener {
    final DigestListAdapter adapter;

    private final List items;

    SecondThemeClickListener(DigestListAdapter digestListAdapter, List items) {
        super();
        this.adapter = digestListAdapter;
        this.items = items;
    }

    @Override
    public final void onClick(View arg0) {
        // Runs before the network check, so the page is stored even when offline. A list with
        // fewer than two items throws here.
        PageStateCache.getInstance().setCurrentPage(items.get(1));
        if (!ThemeApplyUtil.isNetworkAvailable(adapter.context)) {
            ThemeApplyUtil.showCenteredToast(adapter.context.getResources().getString(
                    R.string.net_fail_pleasetry));
            // Without a network, a toast is shown and no activity is started.
            return;
        }
        System.gc();
        final Bundle bundle = new Bundle();
        final Intent intent = new Intent();
        intent.setClass(adapter.context, Theme_OnlineDetail.class);
        bundle.putString("from", "dig");
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

}
