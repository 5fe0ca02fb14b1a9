package com.jalmelio.launcher.manager.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of themes that the screen replaces as pages arrive; a null list shows
 * nothing.
 */
public abstract class BaseThemeAdapter extends BaseAdapter {

	public List items;

	public final List getItems() {
		return items;
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
