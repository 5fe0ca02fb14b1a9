/*
 * Supplies the dig dialog's rows from dialog.item, one TextView per entry showing its url. Rows
 * are inflated once and reused through a DigItemHolder kept in the view's tag.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmelio.launcher.manager.beans.SimpleInfo;

final class DigListAdapter extends BaseAdapter {
    final DigDialog dialog;

    private DigListAdapter(DigDialog digdialog) {
        dialog = digdialog;
    }

    DigListAdapter(DigDialog digdialog, byte b) {
        this(digdialog);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        if (dialog.item != null) {
            return dialog.item.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i) {
        return dialog.item.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        SimpleInfo simpleinfo = (SimpleInfo) dialog.item.get(i);
        DigItemHolder diglistitemholder;
        // A fresh row is inflated and tagged with its holder; a recycled row already carries one,
        // so findViewById runs only once per row view.
        if (view == null) {
            view = LayoutInflater.from(dialog.getApplicationContext()).inflate(
                    R.layout.dig_dialog_item, null);
            diglistitemholder = new DigItemHolder(this, (byte) 0);
            view.setTag(diglistitemholder);
            diglistitemholder.label = (TextView) view.findViewById(R.id.t_poptext);
        } else {
            diglistitemholder = (DigItemHolder) view.getTag();
        }
        // The row shows the url field, which DigItemClickListener also passes back as the title.
        diglistitemholder.label.setText(simpleinfo.url);
        return view;
    }

}
