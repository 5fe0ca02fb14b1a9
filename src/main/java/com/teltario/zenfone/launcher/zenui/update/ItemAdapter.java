/*
 * Supplies update option rows to an adapter view, one per ItemInfo in the given list, each showing
 * an icon, a title and an optional description.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import com.teltario.zenfone.launcher.zenui.R;

final class ItemAdapter extends BaseAdapter {

	final UpdateManager dialog;

	private Context context;
	private List items;

	public ItemAdapter(UpdateManager updatemanager, Context context1,
			List list) {
		super();
		dialog = updatemanager;
		context = context1;
		items = list;
	}

	/**
	 * The list is raw, so each element is cast to ItemInfo here, and any other element type throws
	 * ClassCastException.
	 */
	private ItemInfo itemAt(int i) {
		return (ItemInfo) items.get(i);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return itemAt(i);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {

		// A fresh row is inflated on every call and the recycled view is ignored, so hiding one
		// row's description never carries over to another row.
		View view1 = LayoutInflater.from(context).inflate(
				R.layout.update_option_item,
				null);
		ImageView imageview = (ImageView) view1.findViewById(R.id.update_chl_icon);
		TextView textview = (TextView) view1.findViewById(R.id.update_chl_name);
		TextView textview1 = (TextView) view1.findViewById(R.id.update_chl_desc);
		ItemInfo iteminfo = itemAt(i);
		imageview.setImageResource(iteminfo.iconRes);
		textview.setText(iteminfo.title);
		// A null or empty description hides its view with View.GONE, so it takes no space.
		if (iteminfo.description == null || iteminfo.description.equals(""))
			textview1.setVisibility(8);
		else
			textview1.setText(iteminfo.description);
		return view1;
	}

}
