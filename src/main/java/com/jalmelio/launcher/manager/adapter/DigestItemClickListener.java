/*
 * Handles a tap on a digest row. With no network it shows a toast and stops. Otherwise it
 * increments a preference counter keyed by the entry's url, then opens ForeignDigMore with the
 * entry's desc as "data", its url as "title" and "from" set to "dig".
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.activity.ForeignDigMore;
import com.jalmelio.launcher.manager.beans.PageEntry;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class DigestItemClickListener implements View.OnClickListener {
    /**
     * Supplies the context for the network check, the toast, the preferences and the activity
     * start.
     */
    final DigestListAdapter adapter;

    private final PageEntry entry;

    DigestItemClickListener(DigestListAdapter digestListAdapter, PageEntry entry) {
        super();
        this.adapter = digestListAdapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(View arg0) {
        if (!ThemeApplyUtil.isNetworkAvailable(adapter.context)) {
            ThemeApplyUtil.showCenteredToast(adapter.context.getResources().getString(
                    R.string.net_fail_pleasetry));
            return;
        }
        System.gc();
        final Bundle bundle = new Bundle();
        final Intent intent = new Intent();
        intent.setClass(adapter.context, ForeignDigMore.class);
        bundle.putString("data", entry.desc);
        // The url is sent as the title; DigestListAdapter also shows entry.url as the row title.
        bundle.putString("title", entry.url);
        bundle.putString("from", "dig");

        // The counter is incremented only after the network check passes, before the activity
        // starts.
        PreferenceUtils.incrementCounter(adapter.context, entry.url);

        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }

}
