/*
 * A horizontal LinearLayout that, once given an AppPageAdapter, builds every adapter item as a
 * child right away. Each child is padded on both sides by 1/32 of the display width and gets an
 * ItemClickListener holding that item's T_AppPageInfo.
 */
package com.jalmelio.launcher.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.jalmelio.launcher.manager.adapter.AppPageAdapter;
import com.jalmelio.launcher.manager.beans.T_AppPageInfo;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

public class T_HotAppLayout extends LinearLayout {

	private AppPageAdapter adapter;

	private int pageIndex = 0;

	private T_AppPageInfo pageInfo;

	private boolean visible = true;

	Context context;

	public T_HotAppLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private boolean loaded = false;

	public final void setAdapter(AppPageAdapter adapter) {
		this.adapter = adapter;
		// Children are appended without removing existing ones, so calling setAdapter a second
		// time adds a second set.
		for (int i = 0; i < adapter.getCount(); i++) {
			// pageInfo ends up holding the last item, but each listener receives the reference
			// taken on its own pass.
			pageInfo = (T_AppPageInfo) adapter.getItem(i);
			View view = adapter.getView(i, null, this);
			Display display = ThemeApplyUtil.getDisplay(context);
			// 0.03125 is 1/32, so a 720 px display gives 22 px of padding on each side after
			// truncation.
			int hotThemePadding = (int) ((float) display.getWidth() * 0.03125F);
			view.setPadding(hotThemePadding, 0, hotThemePadding, 0);
			view.setOnClickListener(new ItemClickListener(this,pageInfo));
			setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams params = new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, -2);
			addView(view, params);
		}
	}
}
