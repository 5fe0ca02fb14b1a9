/*
 * Toggles an app's checkbox when its row is clicked, stores the new state in the adapter's checked
 * map under the row position, refreshes the list and rewrites the title with the checked count.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;
import android.widget.AdapterView;

import com.teltario.zenfone.launcher.zenui.main.common.AppListViewHolder;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class HideAppItemClickListener implements AdapterView.OnItemClickListener {
    final HideAppActivity mActivity;

    HideAppItemClickListener(final HideAppActivity activity) {
        this.mActivity = activity;
    }

    public final void onItemClick(final AdapterView adapterView, final View view, final int position, long id) {
        Logger.log("launcher", "mListener position = " + position);
        ((AppListViewHolder) view.getTag()).checkBox.toggle();
        mActivity.adapter.getCheckedMap().put(position, ((AppListViewHolder) view.getTag()).checkBox.isChecked());
        mActivity.adapter.notifyDataSetChanged();
        // The title is the selection label followed by the count in parentheses; with three
        // checked it ends in " ( 3 ) ".
        mActivity.title.setText(new StringBuilder(String.valueOf(mActivity.getResources().getString(R.string.hide_app_select))).append(" ( ").append(mActivity.adapter.countChecked()).append(" ) ").toString());
    }
}
