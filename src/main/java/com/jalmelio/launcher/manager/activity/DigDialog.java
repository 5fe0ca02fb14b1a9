/*
 * Activity that shows a list dialog. It inflates its layout, wires a close control and an
 * item-click handler, and fills the list through DigListAdapter. The page currently held in
 * PageStateCache is read into item as an ItemList, so a current page must be stored there before
 * launch.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalmelio.launcher.R;
import com.jalmelio.launcher.manager.beans.ItemList;
import com.jalmelio.launcher.manager.cache.PageStateCache;

public class DigDialog extends Activity {
	private ListView listView;
	private LinearLayout closeLayout;
	ItemList item;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dig_dialog);
		closeLayout = (LinearLayout) findViewById(android.support.v7.appcompat.R.dimen.abc_text_size_display_4_material);
		closeLayout.setOnClickListener(new DigDialogCloseListener(DigDialog.this));
		item = (ItemList) PageStateCache.getInstance().getCurrentPage();
		listView = (ListView) findViewById(R.id.t_dig_dialog);
		listView.setOnItemClickListener(new DigItemClickListener(DigDialog.this));
		listView.setAdapter(new DigListAdapter(this, (byte) 0));
		
	}
}
