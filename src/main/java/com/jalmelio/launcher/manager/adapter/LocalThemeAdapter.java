/*
 * Lists T_DownloadUnit entries. Each row is built by the unit's own createView, sized to match its
 * parent, given the position as its id, and wired so its operate button opens
 * DownloadListAdapter's state-based dialog. After wiring, the unit refreshes its state.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.model.download.T_DownloadUnit;

import java.util.List;

public final class LocalThemeAdapter extends BaseAdapter {

    Context context;

    private List units;

    @Override
    public final int getCount() {
        // An adapter with no units reports an empty list.
        return units == null ? 0 : units.size();
    }

    @Override
    public final Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final T_DownloadUnit unit = (T_DownloadUnit) units.get(position);

        // The recycled convertView is discarded, and a new view is built for every call.
        convertView = unit.createView(context, position);
        final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

        convertView.setLayoutParams(lp);

        // The row id equals its position in the list.
        convertView.setId(position);

        convertView.findViewById(R.id.downTextLayout);

        final ImageButton singleOpBtn = (ImageButton) convertView
                .findViewById(R.id.singleOperateBtn);

        // A new listener is bound to this unit on every call.
        singleOpBtn.setOnClickListener(new DownloadListAdapter(LocalThemeAdapter.this, unit));

        // refreshState runs after the listener is attached, just before the view is returned.
        unit.refreshState();
        return convertView;
    }

}
