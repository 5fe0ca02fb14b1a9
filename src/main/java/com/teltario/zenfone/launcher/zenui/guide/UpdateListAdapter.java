/*
 * Renders UpdateActivity's items as list rows. Each row comes from one layout, with an ItemHolder
 * stored in its tag. The row count and texts are read live from the activity's items list. Padding
 * comes from the activity's sideMargin and density.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class UpdateListAdapter extends BaseAdapter {
    final UpdateActivity activity;
    LayoutInflater inflater = null;
    private Context context;

    public UpdateListAdapter(UpdateActivity a, Context context) {
        activity = a;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the string, so callers need activity.items to get the text.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        
        // Only a new row inflates the layout and looks up its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.guide_update_list_item, null);
            itemHolder = new ItemHolder(this.activity);

            itemHolder.title = (TextView) convertView.findViewById(R.dimen.abc_text_size_display_4_material);
            itemHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            itemHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // Padding, text and icon are set on every call, so a recycled row never keeps data from
        // the row it showed before.
        itemHolder.container.setPadding(activity.sideMargin, (int) (8 * activity.density), activity.sideMargin, 0);
        itemHolder.title.setText((CharSequence) activity.items.get(position));
        itemHolder.icon.setBackgroundResource(R.drawable.update_note_icon);
        return convertView;
    }
}
