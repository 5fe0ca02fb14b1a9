/*
 * Click handler for an online theme cell. With no network it shows a centred toast and stays put.
 * Otherwise it stores the tapped item in the PageStateCache singleton and starts
 * Theme_OnlineDetail with "from" set to "new". The position is fixed when the listener is made and
 * indexes the adapter's items at click time.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmelio.launcher.manager.activity.Theme_OnlineDetail;
import com.jalmelio.launcher.manager.cache.PageStateCache;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;
import com.teltario.zenfone.launcher.zenui.R;

final class ThemeItemClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        if(!ThemeApplyUtil.isNetworkAvailable(owner.context))
        {
            ThemeApplyUtil.showCenteredToast(owner.context.getString(R.string.t_market_net_set));
        } else
        {
            System.gc();
            Bundle bundle = new Bundle();
            Intent intent1 = new Intent();
            // The item itself travels through PageStateCache, not in the extras, and is stored
            // before the activity starts.
            PageStateCache.getInstance().setCurrentPage(owner.items.get(position));
            intent1.setClass(owner.context, Theme_OnlineDetail.class);
            bundle.putString("from", "new");
            intent1.putExtras(bundle);
            owner.context.startActivity(intent1);
        }
    }

    final ThemeGridAdapter owner;
    private final int position;

    ThemeItemClickListener(ThemeGridAdapter themegridadapter, int i)
    {
        owner = themegridadapter;
        position = i;
    }
}
